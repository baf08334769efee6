/*
 * A process-wide singleton that wraps one RetrofitProvider and turns its Retrofit instances into
 * RetrofitService proxies. getService builds a fresh Retrofit on each call, using the given URL or
 * the stored base URL when the argument is empty. getDownloadService chooses its Retrofit by the
 * file's origin.
 */
package com.talbera.network.retrofit.service;

import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.retrofit.RetrofitProvider;

public class ServiceProvider {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ServiceProvider instance;
    private RetrofitProvider retrofitProvider;

    private ServiceProvider(){
        retrofitProvider=new RetrofitProvider();
    }

    public static ServiceProvider getInstance(){
        if (null==instance){
            synchronized (RetrofitProvider.class){
                if (null==instance){
                    instance=new ServiceProvider();
                }
            }
        }
        return instance;
    }

    public RetrofitService getService(String baseUrl) {
        return retrofitProvider.createRetrofitForUrl(baseUrl).create(RetrofitService.class);
    }

    public RetrofitService getDownloadService(DownloadInfo info){
        return retrofitProvider.getDownloadRetrofit(info).create(RetrofitService.class);
    }

    public void setBaseUrl(String baseUrl){
        retrofitProvider.setBaseUrl(baseUrl);
    }

}
