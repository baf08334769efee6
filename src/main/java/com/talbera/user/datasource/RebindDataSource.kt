package com.talbera.user.datasource

import com.talbera.user.api.UserApiManager

/**
 * Binds the account to a new phone number or email once the current one was verified: the same
 * set_mail / set_mobile calls SetAccountDataSource makes.
 */
class RebindDataSource {

    /**
     * id is the screen's login method: 2 rebinds the email, any other value the phone number.
     * captcha is the code sent to the new account.
     */
    suspend fun rebindAccount(id: Int, newUsername: String, captcha: String) =
        if (id == 2) {
            UserApiManager.api.setMail(newUsername, captcha)
        } else {
            UserApiManager.api.setMobile(newUsername, captcha)
        }

}
