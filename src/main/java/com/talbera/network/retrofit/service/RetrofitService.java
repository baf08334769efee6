/*
 * Declares Retrofit endpoints that take a full URL on each call. One is a multipart POST upload
 * that returns the body as a string. The other is a streamed GET download whose RANGE header asks
 * for a byte range.
 */
package com.talbera.network.retrofit.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitService {
    @Multipart
    @POST
    Observable<String> upload(@Url String url, @PartMap Map<String, RequestBody> map);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String range, @Url String url);
}
