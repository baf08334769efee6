package com.talbera.message.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager

class OptUploadManageDataSource {

    /**
     * Sends the phone number to the same group-detail endpoint that getPreInstallGroupDetail2
     * uses.
     */
    suspend fun getUploadGroupDetail(userPhone: String) =
        BasicApiManager.getApi<BasicApiInterface>().getPreInstallGroupDetail(userPhone)

    suspend fun getPreInstallUploadUrl2() =
        BasicApiManager.getApi<BasicApiInterface>().getPreInstallUploadUrl()

}
