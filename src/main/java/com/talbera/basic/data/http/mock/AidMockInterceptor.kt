package com.talbera.basic.data.http.mock

import okhttp3.Interceptor
import okhttp3.Response

/**
 * HTTP mock 拦截器：当前直接放行请求。
 *
 * @see Interceptor 实现接口
 */
class AidMockInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Forwards the original request untouched; AidMockStore is not consulted here.
        return chain.proceed(chain.request())
    }
}
