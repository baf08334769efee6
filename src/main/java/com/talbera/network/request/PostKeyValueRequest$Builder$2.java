package com.talbera.network.request;

import io.reactivex.functions.Function;

class PostKeyValueRequest$Builder$2 implements Function<Throwable, String> {

    PostKeyValueRequest.Builder builder;

    @Override
    public String apply(Throwable throwable) {
        if (throwable == null) {
            return "Unknown throwable onErrorReturn";
        }
        // Stored so the result mapper can report it; a null throwable leaves it untouched here.
        builder.throwable = throwable;
        return throwable.toString();
    }
}
