/*
 * OkHttp interceptor that signs each outgoing request and rewraps its response. Before sending,
 * injectEncrypt gathers URL query parameters and form or multipart fields into a sorted pooled
 * map, buildStringParams joins them, plus any raw JSON body, into one string, and the headers from
 * EncryptUtil.encrypt are added. After the call, decryptResponse reads the whole body and rewraps
 * it as application/json, replacing it with an error JSON only when reading fails with something
 * other than a JSON syntax error. Builder hands out one instance.
 */
package com.talbera.basic.data.http.interceptor;

import androidx.annotation.NonNull;

import com.talbera.basic.SingletonHolder;
import com.talbera.basic.data.http.encrypt.EncryptBean;
import com.talbera.basic.data.http.encrypt.EncryptUtil;
import com.talbera.basic.data.http.helper.TreeMapPool;
import com.talbera.basic.data.network.error.API_ERROR;
import com.talbera.bizlibrary.utils.SystemPrintUtil;
import com.talbera.libutil.commonutil.Clog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ApiEncryptInterceptor implements Interceptor {

    /**
     * If signing throws, the unsigned request proceeds and its response is returned as is,
     * skipping decryptResponse.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            request = injectEncrypt(request);
        } catch (Exception e) {
            SystemPrintUtil.out("加密错误：" + e.getMessage());
            return chain.proceed(request);
        }
        Response response = chain.proceed(request);
        return decryptResponse(request, response);
    }

    /**
     * Joins entries in key order as k=v with &, dropping the leading &; e.g. {b=2, a=1} gives
     * a=1&b=2. For a JSON body the raw JSON is appended with no separator, so a=1 plus {"x":1}
     * gives a=1{"x":1}, and an empty map gives just the JSON.
     */
    private String buildStringParams(final Request request, final TreeMap<String, String> stringParams) {
        String p = "";
        // a null value reuses the previous entry's value
        String value = "";
        for (Map.Entry<String, String> entry : stringParams.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            if (entry.getValue() != null) {
                value = entry.getValue();
            }

            p += "&" + key + "=" + value;
        }

        Clog.d("OkHttp_Logger", "stringParams1:" + p);
        if (!p.isEmpty()) {
            p = p.substring(1);
        }
        Clog.d("OkHttp_Logger", "stringParams2:" + p);
        Clog.d("OkHttp_Logger", "getMediaSubtype(request):" + getMediaSubtype(request));
        if ("json".equals(getMediaSubtype(request))) {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            try {
                // An IOException here is rethrown unchecked and caught in intercept, which then
                // sends the request unsigned.
                requestBody.writeTo(buffer);
                String jsonString = buffer.readUtf8();
                Clog.d("OkHttp_Logger", "jsonString:" + jsonString);
                p += jsonString;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        Clog.d("OkHttp_Logger", "stringParams3:" + p);
        return p;
    }

    /**
     * Does not decrypt: it checks that the text parses as JSON, returns the original response on a
     * JSON syntax error, and on success builds a new body with the same text. Any other failure
     * replaces the body with {code, msg} taken from API_ERROR.CODE_APP_DECRYPT_ERROR.
     */
    private Response decryptResponse(Request request, Response response) {
        String url = request.url().toString();
        if (response.body() == null) {
            return response;
        }
        if (shouldSkipDecryptForBinaryDownload(request)) {
            // apk 下载不做解密
            return response;
        }
        String result = "";
        try {
            BufferedSource source = response.body().source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            // Clone the existing buffer is the only way to read the response body twice
            Buffer bufferClone = buffer.clone();
            Charset charset = Charset.forName("UTF-8");
            result = bufferClone.readString(charset);
            // Parsed only to test that the text is JSON; the result is discarded.
            new Gson().fromJson(result, Object.class);
        } catch (JsonSyntaxException jsonException) {
            return response;
        } catch (Exception e) {
            JsonObject jsonObject = new JsonObject();
            API_ERROR errorData = API_ERROR.CODE_APP_DECRYPT_ERROR;
            jsonObject.addProperty("code", errorData.getCode());
            jsonObject.addProperty("msg", SingletonHolder.APPLICATION.getResources().getString(errorData.getErrMsg()));
            SystemPrintUtil.out("解密失败：" + e.getMessage());
            result = jsonObject.toString();
        }
        // The new body is always typed application/json, whatever type the server sent.
        return response.newBuilder().body(ResponseBody.create(MediaType.parse("application/json"), result)).build();
    }

    /**
     * Returns the subtype of the body's content type, or "" when the request, body, type or
     * subtype is missing; e.g. application/json; charset=utf-8 gives json and multipart/form-data
     * gives form-data.
     */
    @NonNull
    private String getMediaSubtype(final Request request) {
        if (request == null) {
            return "";
        }
        if (request.body() == null) {
            return "";
        }
        MediaType mediaType = request.body().contentType();
        if (mediaType == null) {
            return "";
        }
        String subtype = mediaType.subtype();
        if (subtype == null) {
            return "";
        }
        return subtype;
    }

    /**
     * Order matters: query parameters go in first, then body fields overwrite any key with the
     * same name, then the string is built and signed. Only headers are added to the returned
     * request; its URL and body stay as they were.
     */
    private Request injectEncrypt(Request request) throws Exception {
        HttpUrl url = request.url();
        if (url == null) {
            return request;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        Request.Builder requestBuilder = request.newBuilder();
        // The pooled map arrives empty, so only this request's parameters are signed.
        TreeMap<String, String> stringParams = TreeMapPool.instance().retrieveTreeMap();
        // Inject GET parameters and build new URL
        injectEncryptUrl(url, urlBuilder, stringParams);
        injectEncryptBody(request, stringParams);
        String stringParm = buildStringParams(request, stringParams);
        EncryptBean encrypt = EncryptUtil.instance().encrypt(stringParm);
        Map<String, String> headerMap = encrypt.getHeaderMap();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            requestBuilder.addHeader(key, value);
        }
        return requestBuilder.build();
    }

    /**
     * A POST with subtype form-data is read as multipart; everything else is tried as a FormBody,
     * which adds nothing for JSON or other bodies, nor for requests without a body.
     */
    private void injectEncryptBody(final Request request, final TreeMap<String, String> stringParams) throws IOException {
        if ("POST".equals(request.method())) {
            String mediaSubtype = getMediaSubtype(request);
            switch (mediaSubtype) {
                case "form-data":
                    injectMultipartEncryptBody(request, stringParams);
                    break;
                default:
                    injectFromEncryptBody(request, stringParams);
            }
        } else {
            injectFromEncryptBody(request, stringParams);
        }
    }

    /**
     * Names and values are both URL-encoded before insertion; a name repeated in the query keeps
     * only its last value, e.g. ?a=1&a=2 signs a=2.
     */
    private void injectEncryptUrl(HttpUrl url, HttpUrl.Builder urlBuilder, TreeMap<String, String> stringParams) {
        for (int index = 0; index < url.querySize(); index++) {
            String key = url.queryParameterName(index);
            String value = url.queryParameterValue(index);
            try {
                stringParams.put(URLEncoder.encode(key, java.nio.charset.StandardCharsets.UTF_8.name()),
                        URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        for (int index = 0; index < url.querySize(); index++) {
            urlBuilder.removeAllQueryParameters(url.queryParameterName(index));
        }
    }

    /**
     * OkHttp returns FormBody names and values decoded, so they are re-encoded here to match the
     * form of the query entries.
     */
    private void injectFromEncryptBody(Request request, TreeMap<String, String> stringParams) throws IOException {
        RequestBody body = request.body();
        if (!(body instanceof FormBody)) {
            return;
        }
        FormBody formBody = (FormBody) body;
        // Copy form body parameters
        for (int index = 0; index < formBody.size(); index++) {
            stringParams.put(
                    URLEncoder.encode(formBody.name(index), java.nio.charset.StandardCharsets.UTF_8.name()),
                    URLEncoder.encode(formBody.value(index), java.nio.charset.StandardCharsets.UTF_8.name()));
        }
    }

    /**
     * Casts the body to MultipartBody, so it relies on the caller's form-data check. Parts that
     * carry a filename are skipped; each named part's body is read as UTF-8 into the shared
     * buffer, cleared first, and stored under its raw name with only the value URL-encoded.
     */
    private void injectMultipartEncryptBody(final Request request, TreeMap<String, String> stringParams) throws IOException {
        Buffer buffer = new Buffer();
        if (request == null) {
            return;
        }
        if (request.body() == null) {
            return;
        }
        MultipartBody body = (MultipartBody) request.body();
        for (MultipartBody.Part part : body.parts()) {
            if (part.headers() == null) {
                continue;
            }
            if (part.headers().values("Content-Disposition") == null) {
                continue;
            }
            if (part.headers().values("Content-Disposition").isEmpty()) {
                continue;
            }
            Map<String, String> headMap = parseContentDisposition(part.headers().values("Content-Disposition").get(0));
            Clog.d("EncryptBody", "part:" + part.body().toString());
            if (headMap.containsKey("filename")) {
                //文件部分不参与签名
                continue;
            }
            if (headMap.containsKey("name")) {
                String name = headMap.get("name");
                buffer.clear();
                if (part.body() != null) {
                    part.body().writeTo(buffer);
                }
                String value = buffer.readString(Charset.forName("UTF-8"));
                stringParams.put(name, URLEncoder.encode(value, "UTF-8"));
            }
        }
    }

    /**
     * Splits on ; and keeps segments holding a non-empty quoted value, keyed by the text before =
     * with spaces removed; e.g. form-data; name="title"; filename="a.png" gives {name=title,
     * filename=a.png}, while form-data and name="" are dropped. A ; inside quotes splits the
     * value.
     */
    private Map<String, String> parseContentDisposition(String contentDisposition) {
        Map<String, String> headMap = new HashMap<>();
        if (contentDisposition == null) {
            return headMap;
        }
        String[] headers = contentDisposition.split(";");
        for (String head : headers) {
            if (head == null) {
                continue;
            }
            if (!head.contains("=")) {
                continue;
            }
            if (head.startsWith("=")) {
                continue;
            }
            if (head.indexOf("\"") < 0) {
                continue;
            }
            if ((head.indexOf("\"") + 1) >= head.length()) {
                continue;
            }
            if (head.lastIndexOf("\"") >= head.length()) {
                continue;
            }
            if ((head.indexOf("\"") + 1) >= head.lastIndexOf("\"")) {
                continue;
            }
            headMap.put(head.substring(0, head.indexOf("=")).replace(" ", ""),
                    head.substring(head.indexOf("\"") + 1, head.lastIndexOf("\"")));
        }
        return headMap;
    }

    /**
     * 按 URL 路径是否以 {@code .apk} 结尾（忽略大小写）判断是否为二进制下载。
     */
    private static boolean shouldSkipDecryptForBinaryDownload(Request request) {
        if (request == null) {
            return false;
        }
        HttpUrl url = request.url();
        if (url == null) {
            return false;
        }
        String path = url.encodedPath();
        if (path == null) {
            return false;
        }
        final String suf = ".apk";
        // A path shorter than .apk cannot end with it.
        if (path.length() < suf.length()) {
            return false;
        }
        // Compares the last four characters ignoring case, on the path only, so /dl/App.APK?v=2 is
        // skipped while /dl/app.apk.json is not.
        return path.regionMatches(
                true,
                path.length() - suf.length(),
                suf,
                0,
                suf.length());
    }

    /**
     * build returns the same interceptor every time it is called on one Builder.
     */
    public static class Builder {
        private ApiEncryptInterceptor interceptor;

        public Builder() {
            interceptor = new ApiEncryptInterceptor();
        }

        public ApiEncryptInterceptor build() {
            return interceptor;
        }
    }

}
