/*
 * Builds a Retrofit converter factory around a Gson instance. The Gson is either supplied by the
 * caller or a default one that registers custom type adapters for the primitive types, their boxed
 * forms, String and List<Object>. For both request and response bodies, the factory asks that same
 * Gson for an adapter for the declared type. It then wraps the Gson and the adapter together in a
 * request or response converter.
 */
package com.talbera.basic.data.network.gson;

import androidx.annotation.Nullable;

import com.talbera.basic.data.network.gson.adapter.BooleanNullAdapter;
import com.talbera.basic.data.network.gson.adapter.DoubleNullAdapter;
import com.talbera.basic.data.network.gson.adapter.FloatNullAdapter;
import com.talbera.basic.data.network.gson.adapter.IntNullAdapter;
import com.talbera.basic.data.network.gson.adapter.LongNullAdapter;
import com.talbera.basic.data.network.gson.adapter.NullToListAdapter;
import com.talbera.basic.data.network.gson.adapter.StringNullAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CustomGsonConverterFactory extends Converter.Factory {
    /**
     * Shared by every converter this factory creates; it is set once in the constructor and is
     * never null.
     */
    private final Gson gson;

    public static CustomGsonConverterFactory create() {
        // Gson matches registerTypeAdapter by exact type, so long and Long, int and Integer and
        // the other pairs each need their own entry. The List<Object> token likewise covers only
        // that exact parameterized type, not List<String>.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Long.class, new LongNullAdapter())
                .registerTypeAdapter(long.class, new LongNullAdapter())
                .registerTypeAdapter(int.class, new IntNullAdapter())
                .registerTypeAdapter(Integer.class, new IntNullAdapter())
                .registerTypeAdapter(double.class, new DoubleNullAdapter())
                .registerTypeAdapter(Double.class, new DoubleNullAdapter())
                .registerTypeAdapter(float.class, new FloatNullAdapter())
                .registerTypeAdapter(Float.class, new FloatNullAdapter())
                .registerTypeAdapter(boolean.class, new BooleanNullAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanNullAdapter())
                .registerTypeAdapter(String.class, new StringNullAdapter())
                .registerTypeAdapter(new TypeToken<List<Object>>(){}.getType(), new NullToListAdapter<>())
                .create();
        return create(gson);
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    private CustomGsonConverterFactory(Gson gson) {
        // Rejects null at construction, so a missing Gson fails here rather than at the first
        // request.
        if (null == gson) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // This never returns null, so Retrofit treats the factory as handling every body type, and
        // factories added after it are not asked. The annotations and the Retrofit instance are
        // ignored.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonRequestBodyConverter<>(gson, adapter);
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Uses the same lookup as for requests, so request and response bodies of one type get
        // their adapter from the same Gson.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }
}
