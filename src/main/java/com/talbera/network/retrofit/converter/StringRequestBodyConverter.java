package com.talbera.network.retrofit.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Sends a value as plain UTF-8 text.
 */
public class StringRequestBodyConverter implements Converter<Object, RequestBody> {

    @Override
    public RequestBody convert(Object value) {
        return RequestBody.create(String.valueOf(value), MediaType.parse("text/plain; charset=UTF-8"));
    }
}
