/*
 * Key-value POST request whose Builder adds formParams to the shared builder state. ResultMapper
 * builds an HttpResult from the joined URL, headers, params, those form params, any throwable and
 * the response string. ErrorMapper records a failure's throwable on the builder and returns it as
 * text, so a failure appears in the result only if ErrorMapper runs first.
 */
package com.talbera.network.request;

import com.talbera.network.response.HttpResult;
import com.talbera.network.response.ResponseUtil;
import io.reactivex.functions.Function;
import java.lang.reflect.Type;
import java.util.Map;

public class PostKeyValueRequest extends RetroRequest {

    public static class Builder extends RetroBuilder<Builder> {
        /**
         * Form fields for the POST body; this is the only request type here that passes them to
         * ResponseUtil.buildResult.
         */
        Map formParams;

        static class ResultMapper implements Function<String, HttpResult<Object>> {
            Type type;
            PostKeyValueRequest.Builder builder;
    
            @Override
            public HttpResult apply(String data) {
                // URL is baseUrl plus path with no separator, and formParams fills the slot other
                // request types leave null.
                return ResponseUtil.buildResult(builder.baseUrl + builder.path,
                        builder.headers, builder.params, builder.formParams, builder.throwable, data, type);
            }
        }

        static class ErrorMapper implements Function<Throwable, String> {

            PostKeyValueRequest.Builder builder;

            @Override
            public String apply(Throwable throwable) {
                // A null throwable yields a fixed message and leaves builder.throwable as it was.
                if (throwable == null) {
                    return "Unknown throwable onErrorReturn";
                }
                builder.throwable = throwable;
                return throwable.toString();
            }
        }
    }
}
