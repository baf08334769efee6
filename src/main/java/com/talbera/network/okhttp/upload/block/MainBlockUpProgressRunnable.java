/*
 * Delivers one progress update on the thread it is posted to. Prepare stores the info and the byte
 * count. Run fires the start callback while no nonzero byte count has yet been seen, then the
 * progress callback, and keeps the running flag set for the duration.
 */
package com.talbera.network.okhttp.upload.block;

public class MainBlockUpProgressRunnable implements Runnable {

    private BlockUploadInfo uploadInfo;
    private long progressBytes;
    //是否正在处理
    private boolean running;
    private long startBytes;

    public boolean isRunning() {
        return running;
    }

    public void prepare(BlockUploadInfo uploadInfo, long progressBytes) {
        this.uploadInfo = uploadInfo;
        this.progressBytes = progressBytes;
        running = false;
    }

    @Override
    public void run() {
        running = true;
        if (uploadInfo == null || uploadInfo.getCallback() == null) {
            running = false;
            return;
        }
        if (startBytes == 0L) {
            startBytes = progressBytes;
            uploadInfo.getCallback().onStart(uploadInfo);
        }
        uploadInfo.getCallback().onProgress(uploadInfo);
        running = false;
    }
}
