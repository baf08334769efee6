/*
 * Splits a URL just after its host: getOriginUrl keeps everything up to and including the first
 * slash after "://", and getRelativePath returns the rest.
 */
package com.talbera.network.util;

public class URLUtil {

    public static String getOriginUrl(String url) {
        String originUrl = "";
        int index_https = url.indexOf("://");
        if (index_https != -1) {
            originUrl += url.substring(0, index_https + 3);
            String pathUrl = url.substring(index_https + 3);
            int index_path = pathUrl.indexOf("/");
            if (index_path != -1) {
                originUrl += pathUrl.substring(0, index_path + 1);
            } else {
                originUrl += pathUrl + "/";
            }
            return originUrl;
        }
        return originUrl;
    }


    public static String getRelativePath(String url) {
        int originIndex = getOriginUrl(url).length();
        return url.substring(Math.min(originIndex, url.length()));
    }
}
