/*
 * Wraps each response body in a DownloadResponseBody that carries the listener given at
 * construction, so reads of the body can report progress; the request and the rest of the response
 * pass through unchanged.
 */
package com.talbera.network.okhttp.interceptor;

import com.talbera.network.okhttp.download.listener.ResponseBodyProgressListener;
import com.talbera.network.okhttp.download.responsebody.DownloadResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {

    private ResponseBodyProgressListener progressListener;

    public DownloadInterceptor(ResponseBodyProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new DownloadResponseBody(originalResponse.body(), progressListener)).build();
    }
}
