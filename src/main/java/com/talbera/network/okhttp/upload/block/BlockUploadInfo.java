/*
 * Holds the shared state of one file's block upload: the task id, the file, the block key and
 * size, whether the upload is chunked, the callback, and a progress listener bound to this
 * instance. The listener writes the live uploaded figure here. The executor and the manager read
 * the callback and the file from it.
 */
package com.talbera.network.okhttp.upload.block;

import com.talbera.network.okhttp.upload.UploadFile;

public class BlockUploadInfo {

    private long realTimeUploaded;
    private int index;
    private BlockUpProgressListener progressListener;
    private long blockSize;
    private UploadFile uploadFile;
    private BlockUploadCallback callback;
    private String blockKey;
    private String taskId;

    public BlockUploadInfo(String taskId, UploadFile uploadFile, String blockKey, long blockSize, boolean chunked,
                           BlockUploadCallback callback) {
        this.taskId = taskId;
        this.uploadFile = uploadFile;
        this.blockKey = blockKey;
        this.blockSize = blockSize;
        this.chunked = chunked;
        this.callback = callback;
        this.progressListener = new BlockUpProgressListener(this);
    }

    public int getIndex() {
        return index;
    }

    public BlockUpProgressListener getProgressListener() {
        return progressListener;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public UploadFile getUploadFile() {
        return uploadFile;
    }

    private boolean chunked;

    public String getBlockKey() {
        return blockKey;
    }

    /**
     * Two infos are equal when the task id, file name and file path all match; every other field
     * is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlockUploadInfo) {
            BlockUploadInfo o = (BlockUploadInfo) obj;
            return o.getTaskId().equals(getTaskId())
                    && o.getUploadFile().getName().equals(getUploadFile().getName())
                    && o.getUploadFile().getPath().equals(getUploadFile().getPath());
        }
        return false;
    }

    public BlockUploadCallback getCallback() {
        return callback;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isChunked() {
        return chunked;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. Each hash is integer-divided by 3 before summing,
        // so hashes 10, 20 and 30 give 3 + 6 + 10 = 19.
        return taskId.hashCode() / 3 + getUploadFile().getName().hashCode() / 3 + getUploadFile().getPath().hashCode() / 3;
    }

    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }

    public void setRealTimeUploaded(long realTimeUploaded) {
        this.realTimeUploaded = realTimeUploaded;
    }

    public static class Builder {

    }
}
