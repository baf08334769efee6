/*
 * Stateless suspend wrappers that fetch brand info, version data and user reminders through
 * BasicApiManager.api, returning the nullable ApiBaseResult exactly as received.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.BrandInfoBean
import com.talbera.basic.bean.ReminderPopupBean
import com.talbera.basic.bean.VersionBean

class TenantDataSourceIml {

    suspend fun getAboutUsData(): ApiBaseResult<BrandInfoBean>? {
        return BasicApiManager.api.getAboutUsData()
    }

    suspend fun checkVersion(): ApiBaseResult<VersionBean>? {
        return BasicApiManager.api.checkVersion()
    }

    /**
     * remindTypes travels as one string, and the reply wraps a list of popups.
     */
    suspend fun getUserReminder(remindTypes: String): ApiBaseResult<List<ReminderPopupBean>>? {
        return BasicApiManager.api.getUserReminder(remindTypes)
    }
}
