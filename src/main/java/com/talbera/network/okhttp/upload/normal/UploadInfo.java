/*
 * Holds what an upload needs (tag, files, running total and listener) and bases identity on the
 * tag plus the first file and its path.
 */
package com.talbera.network.okhttp.upload.normal;

import com.talbera.network.okhttp.upload.UploadFile;

import java.util.List;

/**
 * 功能：上传相关需要的信息
 */
public class UploadInfo {

    private String tag;
    private List<UploadFile> files;
    /**
     * UploadProgressHandler stores here the sum of every file's uploaded size, so it counts bytes
     * sent so far, not the size of the files.
     */
    private long totalSize;
    private UpProgressListener listener;

    public List<UploadFile> getFiles() {
        return files;
    }

    public UpProgressListener getListener() {
        return listener;
    }

    public String getTag() {
        return tag;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when tags match and the first files are equal with equal paths. An empty files
        // list throws IndexOutOfBoundsException, and a null tag throws NullPointerException.
        return obj instanceof UploadInfo && ((UploadInfo) obj).getTag().equals(getTag())
                && (((UploadInfo) obj).getFiles().get(0)).equals(getFiles().get(0))
                && ((UploadInfo) obj).getFiles().get(0).getPath().equals(getFiles().get(0).getPath());
    }

    @Override
    public int hashCode() {
        // Each of the three hashes is divided by 3 before summing. It uses the same fields equals
        // compares, so infos that are equal get the same hash.
        return tag.hashCode() / 3 + files.get(0).hashCode() / 3 + files.get(0).getPath().hashCode() / 3;
    }


    public static class Builder {
    }
}
