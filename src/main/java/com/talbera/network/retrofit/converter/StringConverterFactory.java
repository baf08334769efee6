/*
 * A Retrofit converter factory that answers every request-body and response-body lookup with the
 * string converters, whatever the declared type or annotations. Because it never returns null,
 * Retrofit stops at it for any body type that its built-in converters do not handle.
 */
package com.talbera.network.retrofit.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {
    private StringConverterFactory(){

    }
    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new StringRequestBodyConverter();
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringResponseBodyConverter();
    }
}
