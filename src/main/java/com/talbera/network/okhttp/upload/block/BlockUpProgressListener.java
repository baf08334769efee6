/*
 * Turns the byte counts reported while a request body is written into an upload-wide progress
 * figure, stored on the shared upload info. That info is then posted to the callback on the main
 * thread. After a block's final report the listener disables itself until enable is called again,
 * so reports between blocks change nothing. The main-thread runnable is posted again only when it
 * is not in the middle of a run.
 */
package com.talbera.network.okhttp.upload.block;

import android.os.Handler;
import android.os.Looper;

import com.talbera.network.okhttp.upload.RequestBodyProgressListener;
import com.talbera.network.okhttp.upload.UploadFile;
import com.talbera.network.util.NLog;

public class BlockUpProgressListener implements RequestBodyProgressListener {

    private boolean enabled;

    private long startBytes;

    private BlockUploadInfo uploadInfo;

    private Handler handler;

    private MainBlockUpProgressRunnable runnable = new MainBlockUpProgressRunnable();

    /**
     * Starts enabled, so that the first block is counted; progress is posted to the main thread.
     */
    public BlockUpProgressListener(BlockUploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
        this.handler = new Handler(Looper.getMainLooper());
        this.enabled = true;
    }

    @Override
    public void onProgress(UploadFile uploadFile, long bytesWritten, long contentLength, boolean done) {
        NLog.error("update:", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n" + bytesWritten + ", this=" + this.toString());
        if (!enabled) {
            return;
        }
        // On the first counted report, the live figure is reset to the already confirmed size and
        // the starting byte count is kept. A done report resets the count to zero, so the next
        // block starts over.
        if (startBytes == 0L) {
            uploadInfo.setRealTimeUploaded(uploadInfo.getUploadFile().getUploadedSize());
            startBytes = bytesWritten;
        }
        if (uploadInfo == null) {
            return;
        }
        long realTimeUploaded;
        if (uploadInfo.isChunked()) {
            // Written bytes are scaled from the body length onto the block size, computed in
            // float. With blockSize 1000, 500 written of 2000 gives 250.
            long convertedSize = (long) (1.0f * uploadInfo.getBlockSize() * bytesWritten / contentLength);
            NLog.error("Block Update", "\nbytesWritten:" + bytesWritten + "\n, contentLength:"
                    + contentLength + "\n, currentBlockSize:" + uploadInfo.getBlockSize()
                    + "\n, convertedSize:" + convertedSize);

            if (done) {
                // A finished block counts in full, whatever the scaled figure was.
                realTimeUploaded = uploadInfo.getUploadFile().getUploadedSize() + uploadInfo.getBlockSize();
            } else {
                realTimeUploaded = uploadInfo.getUploadFile().getUploadedSize() + convertedSize;
            }
        } else {
            realTimeUploaded = uploadInfo.getUploadFile().getUploadedSize() + bytesWritten;
        }
        uploadInfo.setRealTimeUploaded(realTimeUploaded);
        if (done) {
            enabled = false;
            NLog.error("BlockUpProgressListener", "done: realTimeUploaded=" + realTimeUploaded);
            startBytes = 0;
            // Committing the new total here makes it the base for the next block's reports.
            uploadInfo.getUploadFile().setUploadedSize(realTimeUploaded);
        }
        if (uploadInfo.getCallback() == null) {
            return;
        }
        if (!runnable.isRunning()) {
            runnable.prepare(uploadInfo, bytesWritten);
            handler.post(runnable);
        }
    }

    public void enable() {
        this.enabled = true;
    }
}
