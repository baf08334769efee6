package com.talbera.user.datasource

import com.talbera.user.api.UserApiManager

/**
 * Thin wrappers: each call passes its arguments unchanged to UserApiManager.api.
 */
class PasswordDataSource {

    suspend fun changePassword(oldPwd: String, newPwd: String) =
        UserApiManager.api.updatePassword(oldPwd, newPwd)

    suspend fun resetPassword(
        resetKey: String, verifyCode: String, password: String, confirmPassword: String
    ) = UserApiManager.api.setAccountPassword(
        resetKey, verifyCode, password, confirmPassword
    )

    suspend fun checkPassword(password: String) =
        UserApiManager.api.setMemberPassword(password)

}
