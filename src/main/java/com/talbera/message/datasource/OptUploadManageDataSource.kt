/*
 * Reads a group's detail and the preinstall upload URL from the basic API; neither call depends on
 * the other.
 */
package com.talbera.message.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager

class OptUploadManageDataSource {

    /**
     * The same group-detail endpoint that OptPreInstallAppManageDataSource.getPreInstallGroupDetail2
     * uses.
     */
    suspend fun getUploadGroupDetail(preinstallGroupId: String) =
        BasicApiManager.getApi<BasicApiInterface>().getPreInstallGroupDetail(preinstallGroupId)

    /**
     * Takes no argument, so the URL is not tied to any group id here.
     */
    suspend fun getPreInstallUploadUrl2() =
        BasicApiManager.getApi<BasicApiInterface>().getPreInstallUploadUrl()

}
