/*
 * Wraps suspend calls for one preinstall group's apps: listing and removing go through the message
 * API, while group detail goes through the basic API.
 */
package com.talbera.message.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.message.api.MsgApiInterface
import com.talbera.message.api.MsgApiManager

class OptPreInstallAppManageDataSource {

    suspend fun queryPreInstallApp(preinstallGroupId: String) =
        MsgApiManager.getApi<MsgApiInterface>().getPreInstallApps(preinstallGroupId)

    /**
     * Unlike the other two calls here, this one reads from the basic API, not the message API.
     */
    suspend fun getPreInstallGroupDetail2(preinstallGroupId: String) =
        BasicApiManager.getApi<BasicApiInterface>().getPreInstallGroupDetail(preinstallGroupId)

    suspend fun removePreInstallApp(preinstallAppId: String) =
        MsgApiManager.getApi<MsgApiInterface>().deletePreInstallApp(preinstallAppId)

}
