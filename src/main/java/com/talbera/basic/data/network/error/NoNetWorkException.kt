/*
 * An IOException that carries an API_ERROR's code and its text, read from resources through
 * SingletonHolder.APPLICATION when it is created.
 */
package com.talbera.basic.data.network.error

import com.talbera.basic.SingletonHolder
import java.io.IOException

class NoNetWorkException : IOException {
    var errCode: Int
    var errMsg: String

    constructor(APIError: API_ERROR, e: Throwable? = null) : super(e) {
        errCode = APIError.code
        errMsg = SingletonHolder.APPLICATION.resources.getString(APIError.errMsg)
    }
}
