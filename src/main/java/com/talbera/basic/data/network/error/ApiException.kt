/*
 * Carries an error code and display text, taken either from an API_ERROR entry or passed in
 * directly, and keeps the original throwable as the cause.
 */
package com.talbera.basic.data.network.error

import com.talbera.basic.SingletonHolder

open class ApiException : Exception {
    var errCode: Int
    var errMsg: String

    constructor(APIError: API_ERROR, e: Throwable? = null) : super(e) {
        errCode = APIError.code
        // The text is looked up at construction through SingletonHolder.APPLICATION, so that
        // holder must already be set.
        errMsg = SingletonHolder.APPLICATION.resources.getString(APIError.errMsg)
    }

    constructor(code: Int, msg: String, e: Throwable? = null) : super(e) {
        errCode = code
        errMsg = msg
    }
}
