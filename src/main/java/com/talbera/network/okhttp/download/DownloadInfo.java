package com.talbera.network.okhttp.download;

import com.talbera.network.okhttp.download.listener.DownProgressListener;
import com.talbera.network.okhttp.download.listener.DownProgressListenerWrapper;
import com.talbera.network.okhttp.download.listener.ResponseBodyProgressListener;
import com.talbera.network.okhttp.download.listener.progstrategy.impl.BackgroundProgress;

/**
 * One file to download: where from, where to, its MD5 and owner (the keys of its saved progress),
 * the bytes it has and will have, and the caller's listener.
 */
public class DownloadInfo {

    private String userId;
    private String fileUrl;
    private String fileLocalPath;
    private String md5;
    private long totalLength;
    private long downloadedLength;
    private DownProgressListener listener;
    private ResponseBodyProgressListener downloadListener;

    public DownloadInfo(String fileUrl, String fileLocalPath, String md5, String userId, DownProgressListener listener) {
        this.fileUrl = fileUrl;
        this.fileLocalPath = fileLocalPath;
        this.md5 = md5;
        this.userId = userId;
        this.listener = listener;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public DownProgressListener getListener() {
        return listener;
    }

    /**
     * Counts the bytes of the response into this info and reports them to the listener on the
     * reading thread.
     */
    public ResponseBodyProgressListener getDownloadListener() {
        if (downloadListener == null) {
            BackgroundProgress strategy = new BackgroundProgress();
            strategy.setInfo(this);
            downloadListener = new DownProgressListenerWrapper(this, strategy);
        }
        return downloadListener;
    }
}
