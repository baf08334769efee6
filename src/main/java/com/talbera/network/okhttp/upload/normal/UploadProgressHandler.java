/*
 * Records each file's uploaded bytes and recomputes the UploadInfo total across all files. It then
 * posts the single shared MainUpProgressRunnable to the main-thread Handler so the listener is
 * notified there.
 */
package com.talbera.network.okhttp.upload.normal;

import android.os.Handler;

import com.talbera.network.okhttp.upload.UploadFile;

public class UploadProgressHandler {
    //主线程的handler
    private Handler handler;
    private MainUpProgressRunnable runnable;
    private UploadInfo info;

    /**
     * Synchronized so concurrent callers don't interleave the sum with prepare and post. The
     * file's own size is stored even when no info is attached.
     */
    public synchronized void updateProgress(UploadFile uploadFile, long uploadBytes, boolean done) {
        uploadFile.setUploadedSize(uploadBytes);
        if (info == null) {
            return;
        }
        long totalUploaded = 0L;
        for (UploadFile file : info.getFiles()) {
            totalUploaded += file.getUploadedSize();
        }
        info.setTotalSize(totalUploaded);
        if (info.getListener() == null) {
            return;
        }
        // Only one runnable instance exists, so each prepare overwrites values not yet delivered;
        // the check skips posting while run is executing. The progress passed in is this file's
        // bytes, not the total.
        if (!runnable.isRunning()) {
            runnable.prepare(info, uploadBytes);
            handler.post(runnable);
        }
    }
}
