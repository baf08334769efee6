/*
 * Forwards a push token to BasicApiManager.api.bindPushInfo and returns its nullable result
 * unchanged.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult

class PushDataSource {

    suspend fun bindPushInfo(token: String): ApiBaseResult<Any>? {
        return BasicApiManager.api.bindPushInfo(token)
    }
}
