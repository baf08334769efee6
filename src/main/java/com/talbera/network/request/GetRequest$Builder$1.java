package com.talbera.network.request;

import com.talbera.network.response.HttpResult;
import com.talbera.network.response.ResponseUtil;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

class GetRequest$Builder$1 implements Function<String, HttpResult<Object>> {
    Type type;
    GetRequest.Builder builder;
    
    @Override
    public HttpResult apply(String data) {
        // The result URL is baseUrl plus path. Form params are always null, and any recorded
        // throwable is passed along.
        return ResponseUtil.buildResult(builder.baseUrl + builder.path,
                builder.headers, builder.params, null, builder.throwable, data, type);
    }
}
