/*
 * Keeps cookies in a CookieCache and mirrors persistent ones into a CookiePersistor. The
 * constructor seeds the cache from storage. Each request scan drops expired cookies from both and
 * returns those matching the URL. Each response adds its cookies to the cache and saves only the
 * persistent ones. Both callbacks are synchronized on the jar.
 */
package com.talbera.network.okhttp.cookie;

import com.talbera.network.okhttp.cookie.cache.CookieCache;
import com.talbera.network.okhttp.cookie.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A cookie jar that, upon creation, loads all cookies previously persisted and, when new cookies
 * arrive, adds them to the persistor. Loads are done in memory, and operations are performed
 * in memory, too.
 *
 */
public class PersistentCookieJar implements ClearableCookieJar {

    private CookieCache cache;
    private CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;

        // Stored cookies are loaded only here, at construction; later changes made directly in the
        // persistor are not seen by the cache.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized List loadForRequest(HttpUrl url) {
        List removeCookies = new ArrayList();
        List validCookies = new ArrayList();
        Iterator it = this.cache.iterator();
        while(it.hasNext()) {
            Cookie currentCookie = (Cookie)it.next();
            if(isCookieExpired(currentCookie)) {
                removeCookies.add(currentCookie);
                // Expired cookies are dropped through the iterator even when they do not match
                // url, then deleted from storage in one batch below.
                it.remove();
            } else if(currentCookie.matches(url)) {
                validCookies.add(currentCookie);
            }
        }

        this.persistor.removeAll(removeCookies);
        return validCookies;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List cookies) {
        this.cache.addAll(cookies);
        this.persistor.saveAll(filterPersistentCookies(cookies));
    }

    private static List filterPersistentCookies(List cookies) {
        List persistentCookies = new ArrayList();

        Iterator it = cookies.iterator();
        while(it.hasNext()) {
            Cookie cookie = (Cookie)it.next();
            // Session cookies stay only in the cache, so they are lost when the jar is recreated.
            if(cookie.persistent()) {
                persistentCookies.add(cookie);
            }
        }

        return persistentCookies;
    }

    private static boolean isCookieExpired(Cookie cookie) {
        // The test is strictly less than, so a cookie whose expiry equals the current millisecond
        // still counts as valid.
        return cookie.expiresAt() < System.currentTimeMillis();
    }
}
