/*
 * Sends the request, and when the chain yields no response and backup hosts are configured,
 * retries up to maxRetries times with the host swapped in the URL text. A URL containing
 * primaryHost gets the first backup host that differs from it, and a URL containing a backup host
 * gets primaryHost back. A non-null response is returned at once; if the retries end with none, an
 * IOException is thrown.
 */
package com.talbera.network.okhttp.interceptor;

import com.talbera.network.util.NLog;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryAndChangeIpInterceptor implements Interceptor {

    private String primaryHost;
    /** 备用host地址，请按顺序进行填写 */
    private List backupHosts;
    /** 重试的次数 */
    private int maxRetries;

    /**
     * Replacement is plain text and covers every occurrence in the URL; with primary host a and
     * backups [a, b], a URL containing a becomes one containing b, because the entry equal to the
     * primary host is skipped.
     */
    private String replaceHost(String url) {
        if(backupHosts == null || backupHosts.size() == 0) {
            return url;
        }
        if (url.contains(primaryHost)) {
            String replacedUrl;
            for (Object primaryHost : backupHosts) {
                String host = (String) primaryHost;
                if (!this.primaryHost.equals(host)) {
                    replacedUrl = url.replace(this.primaryHost, host);
                    return replacedUrl;
                }
            }
        } else {
            for (Object backupHost : backupHosts) {
                String host = (String) backupHost;
                if (url.contains(host)) {
                    String replacedUrl;
                    replacedUrl = url.replace(host, primaryHost);
                    return replacedUrl;
                }
            }
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if(response != null || backupHosts == null || backupHosts.size() <= 0) {
            return response;
        }
        String url = request.url().toString();

        if (response == null) {
            for (int i = 0; response == null && i < maxRetries; ++i) {
                NLog.debug("ChangeIpInterceptor", "request for " + url + " is failed.");
                String replacedUrl = this.replaceHost(url);
                // Stops when no host in the URL can be swapped, since the retry would send the
                // same URL again.
                if (url.equals(replacedUrl)) {
                    break;
                }

                request = request.newBuilder().url(replacedUrl).build();

                NLog.debug("ChangeIpInterceptor", "Request is not successful - " + i + " times, now change URL:\n" + replacedUrl);
                response = chain.proceed(request);
            }
            if (response == null) {
                throw new IOException();
            }
            return response;
        }
        return response;
    }
}
