/*
 * Callbacks a caller supplies for one download; only onProgress must be overridden, while onStart,
 * onStop and onWait default to doing nothing.
 */
package com.talbera.network.okhttp.download.listener;

import com.talbera.network.okhttp.download.DownloadInfo;

public abstract class DownProgressListener {

    public void onStart(DownloadInfo info) {
    }

    public abstract void onProgress(DownloadInfo info);

    public void onStop(DownloadInfo info) {
    }

    public void onWait(DownloadInfo info) {
    }
}
