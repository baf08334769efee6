package com.talbera.message.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.message.api.MsgApiInterface
import com.talbera.message.api.MsgApiManager

class OptPreInstallAppManageDataSource {

    suspend fun queryPreInstallApp(appName: String) =
        MsgApiManager.getApi<MsgApiInterface>().queryPreInstallApp(appName)

    /**
     * Goes through BasicApiManager, unlike the other calls in this class, which use MsgApiManager.
     */
    suspend fun getPreInstallGroupDetail2(preinstallGroupId: String) =
        BasicApiManager.getApi<BasicApiInterface>().getPreInstallGroupDetail(preinstallGroupId)

    /**
     * The download URL is passed through as-is.
     */
    suspend fun fetchPreInstallAppInfo(appDownloadUrl: String) =
        MsgApiManager.getApi<MsgApiInterface>().fetchPreInstallAppInfo(appDownloadUrl)

}
