/*
 * Wraps the sign-in endpoints of BasicApiInterface. Sign-in and token refresh both return a
 * LoginBean, while the bind check takes no arguments. Results and exceptions pass through to the
 * caller untouched.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.HasBindMobileBean
import com.talbera.basic.bean.LoginBean

class LoginDataSource {
    suspend fun signIn(
        loginType: String, account: String, authContent: String, captcha: String,
    ): ApiBaseResult<LoginBean> {
        return (BasicApiManager.api as BasicApiInterface).signIn(
            loginType, account, authContent, captcha
        )
    }

    suspend fun refreshToken(refreshToken: String): ApiBaseResult<LoginBean> {
        // Only the refresh token is sent, and storing the returned tokens is left to the caller.
        return (BasicApiManager.api as BasicApiInterface).refreshToken(refreshToken)
    }

    suspend fun checkBindMobile(): ApiBaseResult<HasBindMobileBean> {
        return (BasicApiManager.api as BasicApiInterface).checkBindMobile()
    }
}
