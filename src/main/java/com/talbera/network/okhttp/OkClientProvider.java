/*
 * Keeps one shared OkHttpClient and derives other clients from it. setClient installs the shared
 * client with a cookie jar that uses the manager's context. If nothing was installed,
 * getSharedClient builds a default client on first use. getClient and createFollowRedirectClient
 * return new clients built from the shared one, while createDownloadClient builds a standalone
 * client with a progress interceptor.
 */
package com.talbera.network.okhttp;

import com.talbera.network.NetworkManager;
import com.talbera.network.okhttp.cookie.PersistentCookieJar;
import com.talbera.network.okhttp.cookie.cache.SetCookieCache;
import com.talbera.network.okhttp.cookie.persistence.SharedPrefsCookiePersistor;
import com.talbera.network.okhttp.download.listener.ResponseBodyProgressListener;
import com.talbera.network.okhttp.interceptor.DownloadInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient客户端提供者
 *
 */
public class OkClientProvider {

    private static OkHttpClient client;

    public static  OkHttpClient getClient() {
        // A client made with newBuilder copies the shared client's settings and, in OkHttp, also
        // shares its connection pool and dispatcher.
        return getSharedClient().newBuilder().build();
    }

    public static OkHttpClient getSharedClient() {
        if (client == null) {
            client = getClientBuilder().build();
        }
        return client;
    }


    public static OkHttpClient createDownloadClient(ResponseBodyProgressListener listener) {
        OkHttpClient downloadClient;
        DownloadInterceptor downloadInterceptor = new DownloadInterceptor(listener);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // This client starts from a fresh builder, so it has none of the shared client's cookie
        // jar or settings; connect timeout is 10 s, read and write are 90 s each.
        clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(90000, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(90000, TimeUnit.MILLISECONDS);
        clientBuilder.addInterceptor(downloadInterceptor);
        downloadClient = clientBuilder.build();
        return downloadClient;
    }

    public static OkHttpClient.Builder getClientBuilder() {
        if (client == null) {
            return new OkHttpClient.Builder();
        }
        return client.newBuilder();
    }

    public static void setClient(OkHttpClient okHttpClient) {
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(NetworkManager.getInstance().getContext()));
        client = okHttpClient.newBuilder().cookieJar(cookieJar).build();
        // The limit is set on the dispatcher after build, and clients derived through newBuilder
        // reuse that dispatcher, so the cap of 5 concurrent requests per host also covers them.
        client.dispatcher().setMaxRequestsPerHost(5);
    }

    public static OkHttpClient createFollowRedirectClient() {
        OkHttpClient.Builder builder = getClient().newBuilder();
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.readTimeout(90000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(90000, TimeUnit.MILLISECONDS);
        builder.followRedirects(true);
        return builder.build();
    }
}
