/*
 * Maps each error case to a numeric code and a string resource id, which ApiException and
 * NoNetWorkException turn into display text. The HTTP entries reuse the status number itself, so
 * ExceptionHandler can match a Retrofit response code directly against them. The other entries use
 * codes well outside the HTTP range, so the two groups do not overlap.
 */
package com.talbera.basic.data.network.error

import androidx.annotation.StringRes
import com.talbera.bizlibrary.R

/**
 * errMsg is a resource id, not text, and several entries share one id; for example 500, 502, 503
 * and 504 all show base_server_no_answer.
 */
enum class API_ERROR(val code: Int, @StringRes val errMsg: Int) {
    IMAGE_CAPTCHA(1009000004, R.string.base_graphic_captcha_required),
    CAPTCHA_VERIFICATION_ERROR(1009000003, R.string.base_verify_error),
    /**
     * RESULT_DATA_EMPTY and REQUEST_DATA_EMPTY have different codes but show the same message.
     */
    RESULT_DATA_EMPTY(801001, R.string.base_return_data_exception),
    REQUEST_DATA_EMPTY(801002, R.string.base_return_data_exception),
    UNAUTHORIZED(401, R.string.base_login_verify),//未认证
    FORBIDDEN(403, R.string.base_server_unusable_resource),//正在访问的资源不可用
    NOT_FOUND(404, R.string.base_server_not_found),//请求资源不存在
    REQUEST_TIMEOUT(408, R.string.base_server_timeout),//请求超时
    INTERNAL_SERVER_API_ERROR(500, R.string.base_server_no_answer),//服务器内部错误，无法完成请求
    BAD_GATEWAY(502, R.string.base_server_no_answer),//网关错误
    SERVICE_UNAVAILABLE(503, R.string.base_server_no_answer),//服务不可用
    GATEWAY_TIMEOUT(504, R.string.base_server_no_answer),//网关超时

    /**
     * The 8020xx codes describe client-side failures such as parsing, sockets, SSL and host
     * lookup, not HTTP statuses.
     */
    HTTP_UNKNOWN_ERROR(802000, R.string.base_server_exception),//未知错误
    HTTP_PARSE_ERROR(802001, R.string.base_server_exception),//解析错误
    HTTP_NETWORK_ERROR(802002, R.string.base_network_exception),//网络错误
    HTTP_SOCKET_ERROR(802003, R.string.base_server_exception),//SOCKET错误
    HTTP_SSL_ERROR(802004, R.string.base_server_exception),
    HTTP_API_ERROR(802005, R.string.base_server_exception),//服务器请求API错误
    HTTP_TIMEOUT_ERROR(802006, R.string.base_server_timeout),//服务器响应超时错误
    HTTP_HOST_ERROR(802007, R.string.base_server_exception),
    HTTP_BIND_ERROR(802008, R.string.base_server_exception),
    HTTP_ROUTE_ERROR(802009, R.string.base_server_exception),
    HTTP_IO_ERROR(802010, R.string.base_server_exception),
    HTTP_FORMAT_ERROR(802011, R.string.base_server_exception),
    HTTP_UNKNOWN_SERVICE_ERROR(802013, R.string.base_server_exception),
    CODE_APP_DECRYPT_ERROR(802014, R.string.base_decryption_error),
}
