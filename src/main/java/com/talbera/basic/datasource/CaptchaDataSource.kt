/*
 * Thin suspend wrappers over BasicApiInterface for captcha work: fetching an image body by type,
 * and sending or verifying a captcha for an account. Each call casts BasicApiManager.api, so a
 * mismatched type throws ClassCastException, and network errors propagate to the caller.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import okhttp3.ResponseBody

class CaptchaDataSource {
    suspend fun loadImage(type: String): ResponseBody {
        return (BasicApiManager.api as BasicApiInterface).loadImage(type)
    }

    suspend fun sendCaptcha(
        account: String,
        accountType: String,
        scene: String,
        captcha: String,
    ): ApiBaseResult<Any> {
        return (BasicApiManager.api as BasicApiInterface).sendCaptcha(
            account, accountType, scene, captcha
        )
    }

    suspend fun verifyCaptcha(
        account: String,
        accountType: String,
        scene: String,
        captcha: String,
    ): ApiBaseResult<Any> {
        return (BasicApiManager.api as BasicApiInterface).verifyCaptcha(
            account, accountType, scene, captcha
        )
    }
}
