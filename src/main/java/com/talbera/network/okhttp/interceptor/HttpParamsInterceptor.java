/*
 * Rewrites each outgoing request before it proceeds: it adds configured headers and then removes
 * the listed header names, appends configured query parameters to the URL, and for POST requests
 * merges configured form fields into an existing form or multipart body. The steps run in that
 * order on one Request.Builder, so each later step builds on the earlier changes. The maps and the
 * list hold untyped entries that are cast to String when used.
 */
package com.talbera.network.okhttp.interceptor;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class HttpParamsInterceptor implements Interceptor {

    /**
     * Names here are removed after the additions, so a name listed both here and in headers ends
     * up absent.
     */
    private List removedHeaders;
    private Map headers;
    private Map params;
    private Map formFields;

    /**
     * Adds every entry of p as a query parameter, sets the resulting URL on requestBuilder and
     * returns the built request; it returns null when p is empty, which intercept avoids by
     * checking the size first.
     */
    private Request appendParams(HttpUrl.Builder httpUrl, Request.Builder requestBuilder, Map p) {
        if(p.size() > 0) {
            Set newParmsSet = p.entrySet();
            Iterator iterator = newParmsSet.iterator();
            while(iterator.hasNext()) {
                Entry newParmsEntry = (Entry) iterator.next();
                httpUrl.addQueryParameter((String) newParmsEntry.getKey(), (String) newParmsEntry.getValue());
            }
            requestBuilder.url(httpUrl.build());
            return requestBuilder.build();
        }
        return null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        // Starts from the request's existing headers, and add keeps existing values, so a
        // configured header with an existing name yields two values.
        Headers.Builder headerBuilder = request.headers().newBuilder();
        if(headers.size() > 0){
            Set newHeadersSet = headers.entrySet();
            Iterator iterator = newHeadersSet.iterator();
            while(iterator.hasNext()) {
                Entry newHeadersEntry = (Entry) iterator.next();
                headerBuilder.add((String) newHeadersEntry.getKey(), (String) newHeadersEntry.getValue());
            }
        }

        if(removedHeaders.size() > 0) {
            for (Object key : removedHeaders) {
                headerBuilder.removeAll((String) key);
            }
        }

        requestBuilder.headers(headerBuilder.build());
        // The request is rebuilt so later steps see the updated headers; requestBuilder is reused
        // for every later build.
        request = requestBuilder.build();

        if (params.size() > 0) {
                request = appendParams(request.url().newBuilder(), requestBuilder, params);
        }
        // Non-POST methods, and bodies that are neither form nor multipart, leave the body
        // untouched.
        if (formFields != null && formFields.size() > 0 && "POST".equals(request.method())) {
            if(request.body() instanceof FormBody) {
                // Configured fields go in before the original ones, so a configured token=a and an
                // original name=b produce token=a&name=b.
                FormBody.Builder formBuilder = new FormBody.Builder();
                if (formFields.size() > 0) {
                    Set fomeFieldsSet = formFields.entrySet();
                    Iterator iterator = fomeFieldsSet.iterator();
                    while (iterator.hasNext()) {
                        Entry formFieldsEntry = (Entry) iterator.next();
                        formBuilder.add((String)formFieldsEntry.getKey(), (String)formFieldsEntry.getValue());
                    }
                }
                FormBody formBody = (FormBody) request.body();
                if (formBody != null){
                    int size = formBody.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            formBuilder.add(formBody.name(i), formBody.value(i));
                        }
                    }
                }
                requestBuilder.post(formBuilder.build());
                request = requestBuilder.build();
            } else if(request.body() instanceof MultipartBody) {
                // Rebuilt as multipart/form-data with the configured fields first and the original
                // parts after them; a new builder gets its own boundary, so the original boundary
                // is not carried over.
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                Set formFieldsSet = formFields.entrySet();
                Iterator iterator = formFieldsSet.iterator();
                while (iterator.hasNext()) {
                    Entry formFieldsEntry = (Entry) iterator.next();
                    multipartBuilder.addFormDataPart((String)formFieldsEntry.getKey(), (String)formFieldsEntry.getValue());
                }
                List<MultipartBody.Part> parts = ((MultipartBody) request.body()).parts();
                if (parts != null && parts.size() > 0) {
                    for (MultipartBody.Part part : parts) {
                        multipartBuilder.addPart(part);
                    }
                }
                requestBuilder.post(multipartBuilder.build());
                request = requestBuilder.build();
            }
        }
        return chain.proceed(request);
    }

    public static class Builder {
    }
}
