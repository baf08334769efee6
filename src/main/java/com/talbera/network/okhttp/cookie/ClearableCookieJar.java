/*
 * CookieJar subtype that adds no methods, implemented by PersistentCookieJar.
 */
package com.talbera.network.okhttp.cookie;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
