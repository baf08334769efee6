/*
 * Delivers upload progress to the listener of an UploadInfo: a caller loads it with prepare and
 * posts it, and each run calls onStart on the first delivery, then onProgress. The running flag is
 * true only while run executes.
 */
package com.talbera.network.okhttp.upload.normal;

/**
 * 功能：在主线程  更新进度
 */
public class MainUpProgressRunnable implements Runnable {
    private UploadInfo uploadInfo;
    private long progress;
    private boolean running;
    /**
     * Progress captured on the first delivery. While it stays 0 the next run counts as the first
     * and calls onStart again, for example when the first prepare passed 0 bytes; prepare never
     * resets it.
     */
    private long startProgress;


    public boolean isRunning() {
        return running;
    }

    public void prepare(UploadInfo uploadInfo, long progress) {
        this.uploadInfo = uploadInfo;
        this.progress = progress;
        this.running = false;
    }

    @Override
    public void run() {
        running = true;
        // With no info or listener there is nothing to notify, so running is cleared and the next
        // update can post again.
        if(uploadInfo == null || uploadInfo.getListener() == null) {
            running = false;
            return;
        }
        if (startProgress == 0L) {
            startProgress = progress;
            uploadInfo.getListener().onStart(uploadInfo);
        }
        uploadInfo.getListener().onProgress(uploadInfo);
        running = false;
    }
}
