/*
 * Turns any throwable from a network call into an ApiException with a code and message. The checks
 * run top to bottom and the first match wins, so a subclass must be tested before its superclass.
 * HTTP statuses listed in API_ERROR get localized text, while other statuses keep the server's own
 * code and reason phrase.
 */
package com.talbera.basic.data.network.error

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException

object ExceptionHandler {
    fun handleException(e: Throwable): ApiException {
        // An existing ApiException is wrapped again with the same code and text, and the original
        // becomes the cause.
        return if (e is ApiException) {
            ApiException(e.errCode, e.errMsg, e)
        } else if (e.cause is ApiException) {
            ApiException((e.cause as ApiException).errCode, (e.cause as ApiException).errMsg, e.cause)
        } else if (e is NoNetWorkException) {
            ApiException(API_ERROR.HTTP_NETWORK_ERROR, e)
        } else if (e is HttpException) {
            when (e.code()) {
                API_ERROR.UNAUTHORIZED.code -> {
                    ApiException(API_ERROR.UNAUTHORIZED, e)
                }
                API_ERROR.FORBIDDEN.code -> {
                    ApiException(API_ERROR.FORBIDDEN, e)
                }
                API_ERROR.NOT_FOUND.code -> {
                    ApiException(API_ERROR.NOT_FOUND, e)
                }
                API_ERROR.REQUEST_TIMEOUT.code -> {
                    ApiException(API_ERROR.REQUEST_TIMEOUT, e)
                }
                API_ERROR.GATEWAY_TIMEOUT.code -> {
                    ApiException(API_ERROR.GATEWAY_TIMEOUT, e)
                }
                API_ERROR.INTERNAL_SERVER_API_ERROR.code -> {
                    ApiException(API_ERROR.INTERNAL_SERVER_API_ERROR, e)
                }
                API_ERROR.BAD_GATEWAY.code -> {
                    ApiException(API_ERROR.BAD_GATEWAY, e)
                }
                API_ERROR.SERVICE_UNAVAILABLE.code -> {
                    ApiException(API_ERROR.SERVICE_UNAVAILABLE, e)
                }
                else -> {
                    // A status that is not listed, such as 429, keeps its number as errCode and
                    // the response reason phrase as errMsg.
                    ApiException(e.code(), e.message(), e)
                }
            }
        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException
            || e is MalformedJsonException
        ) {
            e.printStackTrace()
            ApiException(API_ERROR.HTTP_PARSE_ERROR, e)
        } else if (e is ConnectException) {
            ApiException(API_ERROR.HTTP_NETWORK_ERROR, e)
        } else if (e is SSLException) {
            ApiException(API_ERROR.HTTP_SSL_ERROR, e)
        } else if (e is SocketException) {//协议类错误
            ApiException(API_ERROR.HTTP_SOCKET_ERROR, e)
        } else if (e is SocketTimeoutException) {
            ApiException(API_ERROR.HTTP_TIMEOUT_ERROR, e)
        } else if (e is UnknownHostException) {
            ApiException(API_ERROR.HTTP_HOST_ERROR, e)
        } else if (e is UnknownServiceException) {
            ApiException(API_ERROR.HTTP_UNKNOWN_SERVICE_ERROR, e)
        } else if (!e.message.isNullOrEmpty()) {
            ApiException(1000, e.message!!, e)
        } else {
            ApiException(API_ERROR.HTTP_UNKNOWN_ERROR, e)
        }
    }
}
