/*
 * Receives the cumulative bytes read, the body's content length, and whether reading reached the
 * end.
 */
package com.talbera.network.okhttp.download.listener;

public interface ResponseBodyProgressListener {
    void onProgress(long currentLength, long totalLength, boolean isEnd);
}
