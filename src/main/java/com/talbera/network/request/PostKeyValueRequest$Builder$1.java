package com.talbera.network.request;

import com.talbera.network.response.HttpResult;
import com.talbera.network.response.ResponseUtil;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

class PostKeyValueRequest$Builder$1 implements Function<String, HttpResult<Object>> {
    Type type;
    PostKeyValueRequest.Builder builder;
    
    @Override
    public HttpResult apply(String data) {
        // Unlike the other mappers, this one passes formParams. The URL is baseUrl plus path, with
        // any recorded throwable.
        return ResponseUtil.buildResult(builder.baseUrl + builder.path,
                builder.headers, builder.params, builder.formParams, builder.throwable, data, type);
    }
}
