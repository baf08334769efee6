/*
 * Suspend wrappers that forward a password change, a reset for an account identified by type and
 * auth content, and a member password set straight to UserApiManager.api, returning the raw API
 * result.
 */
package com.talbera.user.datasource

import com.talbera.user.api.UserApiManager

class PasswordDataSource {

    suspend fun changePassword(oldPwd: String, newPwd: String) =
        UserApiManager.api.updatePassword(oldPwd, newPwd)

    suspend fun resetPassword(
        account: String, password: String, authContent: String, accountType: String
    ) = UserApiManager.api.setAccountPassword(
        account, password, authContent, accountType
    )

    suspend fun setPassword(password: String) =
        UserApiManager.api.setMemberPassword(password)

}
