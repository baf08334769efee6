/*
 * Relays byte-level progress from a request body to UploadProgressHandler. Each update passes
 * through until one arrives with done set; every later call is then ignored.
 */
package com.talbera.network.okhttp.upload.normal;

import com.talbera.network.okhttp.upload.RequestBodyProgressListener;
import com.talbera.network.okhttp.upload.UploadFile;

public class NromalUpProgressListener implements RequestBodyProgressListener {
    private UploadProgressHandler handler;
    private boolean finished;


    @Override
    public void onProgress(UploadFile file, long uploadedBytes, long totalBytes, boolean done) {
        if (finished) {
            return;
        }
        // Latching done before the handler call means the completing update itself is still
        // forwarded.
        finished = done;
        if (handler != null) {
            handler.updateProgress(file, uploadedBytes, done);
        }
    }
}
