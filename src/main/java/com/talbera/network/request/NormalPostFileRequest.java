/*
 * Request for posting a file or form file. Its Builder's ErrorMapper records a failure's throwable
 * on the builder and returns it as text, and ResultMapper folds the response string, joined URL,
 * headers, params and that throwable into an HttpResult of the given type. Setting builder before
 * use is required, and ErrorMapper must run first for a failure to appear in the result.
 */
package com.talbera.network.request;

import com.talbera.network.response.HttpResult;
import com.talbera.network.response.ResponseUtil;
import io.reactivex.functions.Function;
import java.lang.reflect.Type;

/**
 * 功能：post文件请求或表单文件请求
 */
public class NormalPostFileRequest extends RetroRequest {


    public static class Builder extends RetroBuilder<Builder> {
        static class ResultMapper implements Function<String, HttpResult<Object>> {
            Type type;
            NormalPostFileRequest.Builder builder;
    
            @Override
            public HttpResult apply(String data) {
                // Form params are not part of this result; null is passed instead.
                return ResponseUtil.buildResult(builder.baseUrl + builder.path,
                        builder.headers, builder.params, null, builder.throwable, data, type);
            }
        }

        static class ErrorMapper implements Function<Throwable, String> {

            NormalPostFileRequest.Builder builder;

            @Override
            public String apply(Throwable throwable) {
                // A null throwable gives a fixed message without touching builder.throwable.
                if (throwable == null) {
                    return "Unknown throwable onErrorReturn";
                }
                builder.throwable = throwable;
                return throwable.toString();
            }
        }
    }
}
