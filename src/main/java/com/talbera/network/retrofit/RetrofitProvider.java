/*
 * Builds and hands out Retrofit instances that turn bodies into strings and return RxJava 2
 * observables. getRetrofit caches instances by base URL, and each of them runs on the shared
 * OkHttp client. createRetrofitForUrl builds an uncached instance on a redirect-following client.
 * getDownloadRetrofit builds an uncached instance on a download client when the file's origin
 * differs from the stored base URL, and otherwise falls back to the cached default. The stored
 * base URL, set through setBaseUrl, is used whenever a call gets an empty URL or a download shares
 * that origin.
 */
package com.talbera.network.retrofit;

import android.text.TextUtils;
import android.util.LruCache;

import com.talbera.network.okhttp.OkClientProvider;
import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.retrofit.converter.StringConverterFactory;
import com.talbera.network.util.URLUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitProvider {
    private String baseUrl;
    /**
     * Holds at most three instances keyed by base URL, and the least recently used one is evicted
     * when a fourth is added.
     */
    private LruCache retrofitCache = new LruCache(3);

    public RetrofitProvider() {
    }

    private static Retrofit createDefaultRetrofit(String baseUrl) {
        return createRetrofit(baseUrl,null);
    }

    /**
     * A null client selects the shared client from OkClientProvider, and every instance registers
     * the string converter and the RxJava 2 call adapter.
     */
    private static Retrofit createRetrofit(String baseUrl,OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient == null ? OkClientProvider.getSharedClient() : okHttpClient)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        return retrofit;
    }

    public Retrofit getDownloadRetrofit(DownloadInfo info){
        String baseUrl= URLUtil.getOriginUrl(info.getFileUrl());
        // A fresh instance bound to this download's listener is built only for a non-empty origin
        // that differs from the stored base URL; otherwise the cached default for the stored base
        // URL serves the download.
        if (!TextUtils.isEmpty(baseUrl)&&!baseUrl.equals(this.baseUrl)){
            Retrofit retrofit = new Retrofit.Builder()
                    .client(OkClientProvider.createDownloadClient(info.getDownloadListener()))
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
            return retrofit;
        }else {
            return getRetrofit(this.baseUrl);
        }
    }

    public Retrofit getRetrofit(String baseUrl) {
        // An empty argument falls back to the stored base URL.
        if (TextUtils.isEmpty(baseUrl)){
            baseUrl = this.baseUrl;
        }
        Retrofit retrofit = null;
        if (baseUrl != null) {
            retrofit = (Retrofit) retrofitCache.get(baseUrl);
        }
        if (retrofit != null) {
            return retrofit;
        }
        // On a cache miss a new instance is built on the shared client and cached under its base
        // URL.
        retrofit = createDefaultRetrofit(baseUrl);
        retrofitCache.put(baseUrl, retrofit);
        return retrofit;
    }


    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Retrofit createRetrofitForUrl(String url){
        String tempUrl= TextUtils.isEmpty(url)?baseUrl:url;
        // Nothing is cached here: each call builds a new Retrofit on the client returned by
        // createFollowRedirectClient.
        return createRetrofit(tempUrl, OkClientProvider.createFollowRedirectClient());
    }
}
