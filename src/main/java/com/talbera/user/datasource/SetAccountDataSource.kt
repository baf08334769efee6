/*
 * Forwards account requests to UserApiManager.api: setAccount calls setMail and bindAccount calls
 * setMobile, each with a verification code.
 */
package com.talbera.user.datasource

import com.talbera.user.api.UserApiManager

class SetAccountDataSource {

    suspend fun setAccount(mobile: String, verifyCode: String) =
        UserApiManager.api.setMail(mobile, verifyCode)

    suspend fun bindAccount(thirdLoginKey: String, verifyCode: String) =
        UserApiManager.api.setMobile(thirdLoginKey, verifyCode)

}
