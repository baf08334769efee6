package com.talbera.network.okhttp.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * In-memory cookies of a {@link com.talbera.network.okhttp.cookie.PersistentCookieJar}.
 */
public interface CookieCache extends Iterable<Cookie> {

    /**
     * Adds the cookies; one with the same name, domain and path replaces the one held.
     */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
