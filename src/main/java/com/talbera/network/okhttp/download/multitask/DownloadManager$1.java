package com.talbera.network.okhttp.download.multitask;

import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.util.NLog;

import io.reactivex.functions.Action;

/**
 * Runs on dispose: removes the task from running or waiting, then tells the listener it stopped.
 */
class DownloadManager$1 implements Action {
    DownloadInfo info;
    DownloadManager manager;

    @Override
    public void run() {
        this.manager.cancelTask(this.info);
        NLog.error("DownloadManager", "\n onDispose: " + this.info.getUrl());
        if (this.info.getListener() != null) {
            this.info.getListener().onStop(this.info);
        }
    }
}
