/*
 * Holds an upload's name and path along with uploaded and total sizes that can be changed; both
 * sizes are zero until set. It is the object passed to RequestBodyProgressListener callbacks.
 */
package com.talbera.network.okhttp.upload;

/**
 * Only the two sizes have setters; name and path are fixed at construction.
 */
public class UploadFile {

    /**
     * No check here ties this value to totalSize.
     */
    private long uploadedSize;
    private long totalSize;
    private String name;
    private String path;

    public UploadFile(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setUploadedSize(long uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
