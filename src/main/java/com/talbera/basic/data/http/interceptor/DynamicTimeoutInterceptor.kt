/*
 * Gives multipart POST uploads longer timeouts on the OkHttp chain. A POST whose body content type
 * starts with multipart/form-data proceeds with 30-second connect, read and write timeouts. Every
 * other request proceeds with the chain's existing timeouts.
 */
package com.talbera.basic.data.http.interceptor

import com.talbera.libutil.commonutil.Clog
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 动态超时拦截器
 *
 * @see Interceptor - 实现接口
 */
class DynamicTimeoutInterceptor : Interceptor {

    /**
     * 拦截请求并根据请求类型动态设置超时时间
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Clog.d("UploadTimeout","DynamicTimeoutInterceptor")

        // 判断是否为上传请求（POST + multipart）
        val isPost = request.method.equals("POST", ignoreCase = true)
        // This is null when there is no body or the body has no content type, and then isMultipart
        // is false; "multipart/form-data; boundary=abc" matches by prefix.
        val contentType = request.body?.contentType()?.toString()
        val isMultipart = contentType?.startsWith("multipart/form-data") == true

        Clog.d("UploadTimeout","DynamicTimeoutInterceptor contentType："+contentType)
        Clog.d("UploadTimeout","DynamicTimeoutInterceptor isMultipart："+isMultipart)

        // Both checks must pass, so a multipart PUT keeps the default timeouts.
        return if (isPost && isMultipart) {
            // 检测到上传请求，应用上传专用超时
            Clog.d("UploadTimeout","检测到上传请求(POST + multipart)，应用上传超时设置")
            // Each with*Timeout returns a chain carrying the override, so the 30000 ms limits
            // apply only to this proceed call.
            chain.withReadTimeout(30000, TimeUnit.MILLISECONDS)
                .withWriteTimeout(30000, TimeUnit.MILLISECONDS)
                .withConnectTimeout(30000, TimeUnit.MILLISECONDS)
                .proceed(request)
        } else {
            // 普通请求，使用默认超时
            chain.proceed(request)
        }
    }
}
