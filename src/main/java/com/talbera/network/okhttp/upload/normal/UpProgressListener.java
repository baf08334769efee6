/*
 * Callback base for upload progress: onStart may be overridden and does nothing by default, while
 * onProgress must be implemented.
 */
package com.talbera.network.okhttp.upload.normal;

public abstract class UpProgressListener {
    public void onStart(UploadInfo info) {
        // empty
    }

    public abstract void onProgress(UploadInfo info);
}
