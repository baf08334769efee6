/*
 * Adds app-wide headers, query parameters and form-body fields to every outgoing OkHttp request,
 * using values registered once through the nested Builder. intercept first rebuilds the headers,
 * then rewrites the URL query, then rewrites form-urlencoded POST bodies. Each step reads the
 * shared maps and sets that the Builder fills and the getters expose. The URL and body steps also
 * copy every parameter name and value they handle into one TreeMap borrowed from TreeMapPool. That
 * map is handed back to the pool before the request proceeds. A URL listed as ignored, or one that
 * starts with an ignored host prefix, keeps its original query and body but still gets the
 * headers.
 */
package com.talbera.basic.data.http.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talbera.basic.data.http.helper.TreeMapPool;
import com.talbera.basic.data.network.AcceptLanguageResolver;
import com.talbera.basic.helper.URLEncoderUtil;
import com.talbera.libutil.commonutil.Clog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The type Global api param interceptor.
 *
 */
public class GlobalApiParamInterceptor implements Interceptor {
    /**
     * Headers added to every request; an Accept-Language entry here is skipped because that header
     * is always rebuilt from AcceptLanguageResolver.
     */
    private Map<String, String> headerParamsMap = new ConcurrentHashMap<>();
    /**
     * Raw "name: value" header lines passed to Headers.Builder.add(String), which throws if a line
     * has no colon.
     */
    private List<String> headerLinesList = new ArrayList<>();
    /**
     * Query parameters for any method other than POST, including PUT and DELETE.
     */
    private Map<String, String> getQueryParamsMap = new ConcurrentHashMap<>();
    private Map<String, String> postQueryParamsMap = new ConcurrentHashMap<>();
    private Map<String, String> bodyParamsMap = new ConcurrentHashMap<>();
    /**
     * Matched against the full URL string, query included, so an entry must be exactly equal to
     * apply.
     */
    private Set<String> ignoredUrls = new HashSet<>();
    private Set<String> ignoredHosts = new HashSet<>();
    /**
     * Keys whose query values are URL-encoded by URLEncoderUtil and added as already encoded.
     */
    private Set<String> urlEncodeKey = new HashSet<>();

    /**
     * Instances come only from Builder.
     */
    private GlobalApiParamInterceptor() {
    }

    /**
     * Gets header params map.
     *
     * @return the header params map
     */
    public Map<String, String> getHeaderParamsMap() {
        // Returns the live map, so entries changed here apply from the next intercepted request.
        return headerParamsMap;
    }

    /**
     * Gets post query params map.
     *
     * @return the post query params map
     */
    public Map<String, String> getPostQueryParamsMap() {
        return postQueryParamsMap;
    }

    /**
     * Gets query params map.
     *
     * @return the query params map
     */
    public Map<String, String> getQueryParamsMap() {
        return getQueryParamsMap;
    }

    /**
     * Only POST requests whose body is an OkHttp FormBody with subtype x-www-form-urlencoded are
     * changed; JSON, multipart and bodyless requests pass through unchanged.
     */
    private void injectBody(Request originalRequest, Request.Builder builder, TreeMap<String, String> treeMap) {
        Clog.d("OkHttp_Logger", "injectBody request.method():" + originalRequest.method());
        if ("POST".equals(originalRequest.method())) {
            if (originalRequest.body() == null) {
                return;
            }

            MediaType mediaType = originalRequest.body().contentType();

            if (mediaType == null) {
                return;
            }

            String mediaSubtype = mediaType.subtype();
            if (mediaSubtype == null) {
                return;
            }
            Clog.d("OkHttp_Logger", "injectBody mediaSubtype:" + mediaSubtype);
            Clog.d("OkHttp_Logger", "injectBody mediaType.type:" + mediaType.type());
            Clog.d("OkHttp_Logger", "injectBody mediaType:" + mediaType);

            if (mediaSubtype.equals("x-www-form-urlencoded") && originalRequest.body() instanceof FormBody) {
                injectFormBody(originalRequest, builder, treeMap);
            }
        }
    }

    private void injectFormBody(Request originalRequest, Request.Builder builder, TreeMap<String, String> treeMap) {
        // Only form-urlencoded POST bodies that are OkHttp FormBody instances reach this cast.
        FormBody originalFormBody = (FormBody) originalRequest.body();
        if (originalFormBody == null && bodyParamsMap.size() == 0) {
            return;
        }
        //保存原有的Body参数
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (originalFormBody != null) {
            for (int i = 0; i < originalFormBody.size(); i++) {
                // The original fields stay first and are kept even for ignored URLs; only the
                // global fields depend on the ignore check.
                treeMap.put(originalFormBody.encodedName(i), originalFormBody.encodedValue(i));
                // Already encoded: addEncoded keeps them as they are (add would encode the % again).
                formBodyBuilder.addEncoded(originalFormBody.encodedName(i), originalFormBody.encodedValue(i));
            }
        }

        String url = originalRequest.url().toString();
        if (!ignoredUrls.contains(url) && !isContainIgnoreHost(url)) {
            for (Map.Entry<String, String> entry : bodyParamsMap.entrySet()) {
                // Encoded here and added with addEncoded, so FormBody does not encode the value a
                // second time.
                String value = URLEncoderUtil.getUrlEncode(entry.getValue());
                treeMap.put(entry.getKey(), value);
                formBodyBuilder.addEncoded(entry.getKey(), value);
            }
        }
        // Replaces the body on the request builder; the original body is not reused.
        builder.post(formBodyBuilder.build());
    }

    private void injectHeaders(Request originalRequest, Request.Builder builder) {
        Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
        Clog.d("OkHttp_Logger", "injectHeaders headerParamsMap：" + headerParamsMap.size());
        for (Map.Entry<String, String> entry : headerParamsMap.entrySet()) {
            if ("Accept-Language".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            Clog.d("OkHttp_Logger", "entry.getKey() :" + entry.getKey());
            headersBuilder.add(entry.getKey(), entry.getValue());
        }
        // 删除server可能传递的多余的Accept-Language
        headersBuilder.removeAll("Accept-Language");
        // removeAll runs after the map loop, so any Accept-Language from the request or the map is
        // replaced by exactly one resolver value.
        headersBuilder.add("Accept-Language", AcceptLanguageResolver.forHttpHeader());

        // Added after the Accept-Language reset, so a line carrying that header adds a second one.
        for (String headerLine : headerLinesList) {
            headersBuilder.add(headerLine);
        }
        builder.headers(headersBuilder.build());
        // Added after builder.headers(), which replaces the whole header set and would otherwise
        // drop it.
        builder.addHeader("Connection", "close");
    }

    private HttpUrl.Builder injectUrl(Request originalRequest, TreeMap<String, String> treeMap) {
        // Copies the request's own query with decoded values, so the oaid check below can see
        // whether the caller already sent one.
        for (int i = 0; i < originalRequest.url().querySize(); i++) {
            String key = originalRequest.url().queryParameterName(i);
            String value = originalRequest.url().queryParameterValue(i);
            Clog.d("OkHttp_Logger", "injectUrl :" + value);
            treeMap.put(key, value);
        }
        String urlStr = originalRequest.url().toString();
        Clog.d("OkHttp_Logger", "url:" + urlStr);

        Map<String, String> queryParamsMap = getQueryParamsMap;

        if ("POST".equals(originalRequest.method())) {//post request
            queryParamsMap = postQueryParamsMap;
        }

        // Written into the shared map, so each request overwrites the last "ts" value, and the
        // getters return it too.
        queryParamsMap.put("ts", String.valueOf(System.currentTimeMillis()));

        HttpUrl.Builder builder = originalRequest.url().newBuilder();
        if (!ignoredUrls.contains(urlStr) && !isContainIgnoreHost(urlStr)) {
            for (Map.Entry<String, String> entry : queryParamsMap.entrySet()) {
                // An "os" entry equal to "android" is never added; any other "os" value is.
                if ("os".equals(entry.getKey()) && "android".equals(entry.getValue())) {
                    continue;
                }

                // Skips the global oaid only when the request's own query, or an earlier loop
                // entry, already holds that key.
                if ("oaid".equals(entry.getKey()) && treeMap.containsKey(entry.getKey())) {//外部已传入
                    continue;
                }

                String encodeValue = entry.getValue();
                // An encoded value goes through addEncodedQueryParameter so OkHttp leaves its %
                // escapes alone; other values go through addQueryParameter, which encodes once,
                // for example "a b" becomes "a%20b".
                if (urlEncodeKey.contains(entry.getKey())) {
                    Clog.d("OkHttp_Logger", "key:" + entry.getKey() + " value:" + entry.getValue());
                    encodeValue = URLEncoderUtil.getUrlEncode(entry.getValue());
                    Clog.d("OkHttp_Logger", "key:" + entry.getKey() + " encode value:" + encodeValue);
                    builder.addEncodedQueryParameter(entry.getKey(), encodeValue);
                } else {
                    builder.addQueryParameter(entry.getKey(), encodeValue);
                }
                // Records the encoded form for keys in urlEncodeKey and the raw value otherwise.
                treeMap.put(entry.getKey(), encodeValue);
            }
        }

        return builder;
    }

    private boolean isContainIgnoreHost(String url) {
        for (String host : ignoredHosts) {
            if (url.startsWith(host)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Clog.d("OkHttp_Logger", "intercept");
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        injectHeaders(originalRequest, builder);

        // The URL step runs before the body step, so the TreeMap holds query entries first and
        // body fields overwrite any same-named keys.
        TreeMap<String, String> treeMap = TreeMapPool.instance().retrieveTreeMap();
        HttpUrl.Builder injectUrl = injectUrl(originalRequest, treeMap);
        injectBody(originalRequest, builder, treeMap);
        builder.url(injectUrl.build());
        // The map is returned before proceed, so it is not held during the network call.
        TreeMapPool.instance().revertTreeMap(treeMap);
        //拦截
        Response originalResponse = chain.proceed(builder.build());
        return originalResponse;
    }

    /**
     * The type Builder.
     */
    public static class Builder {
        /**
         * The one instance that every add call writes into and build hands out.
         */
        private GlobalApiParamInterceptor interceptor;

        /**
         * Instantiates a new Builder.
         */
        public Builder() {
            Clog.d("OkHttp_Logger", "GlobalApiParamInterceptor Builder");
            interceptor = new GlobalApiParamInterceptor();
        }

        /**
         * Add form body param builder.
         *
         * @param key   the key
         * @param value the value
         * @return the builder
         */
        public Builder addFormBodyParam(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // A null value is stored as "" because ConcurrentHashMap rejects null values; an empty
            // key is silently ignored.
            interceptor.bodyParamsMap.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * Add get query param builder.
         *
         * @param key   the key
         * @param value the value
         * @return the builder
         */
        public Builder addGetQueryParam(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            interceptor.getQueryParamsMap.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * Add header builder.
         *
         * @param key   the key
         * @param value the value
         * @return the builder
         */
        public Builder addHeader(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            interceptor.headerParamsMap.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * Add header line builder.
         *
         * @param line the line
         * @return the builder
         */
        public Builder addHeaderLine(String line) {
            if (TextUtils.isEmpty(line)) {
                return this;
            }
            interceptor.headerLinesList.add(line);
            return this;
        }

        /**
         * Add ignore global param host builder.
         *
         * @param host the host
         * @return the builder
         */
        public Builder addIgnoreGlobalParamHost(String host) {
            if (TextUtils.isEmpty(host)) {
                return this;
            }
            // Only a prefix of the URL string is needed; see isContainIgnoreHost.
            interceptor.ignoredHosts.add(host);
            return this;
        }

        /**
         * Add ignore global param url builder.
         *
         * @param url the url
         * @return the builder
         */
        public Builder addIgnoreGlobalParamUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            interceptor.ignoredUrls.add(url);
            return this;
        }

        /**
         * Add post query param builder.
         *
         * @param key   the key
         * @param value the value
         * @return the builder
         */
        public Builder addPostQueryParam(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            interceptor.postQueryParamsMap.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * Add encode key builder.
         *
         * @param key the key
         * @return the builder
         */
        public Builder addUrlEncodeKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            interceptor.urlEncodeKey.add(key);
            return this;
        }

        /**
         * Build global api param interceptor.
         *
         * @return the global api param interceptor
         */
        public GlobalApiParamInterceptor build() {
            // Returns the same instance each time, so later add calls on this Builder still change
            // an interceptor already in use.
            return interceptor;
        }
    }
}
