/*
 * Forwards a write-off to the API's bindPhone call, passing mobile twice.
 */
package com.talbera.user.datasource

import com.talbera.user.api.UserApiManager

class WriteOffDataSource {

    suspend fun writeOffAccount(mobile: String, verifyCode: String) =
        UserApiManager.api.bindPhone(mobile, mobile, verifyCode)

}
