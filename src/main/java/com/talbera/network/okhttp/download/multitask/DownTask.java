/*
 * Holds one queued download: its info, the emitter of the subscriber waiting for the result, and,
 * once started, the disposable of the running request.
 */
package com.talbera.network.okhttp.download.multitask;

import com.talbera.network.okhttp.download.DownloadInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

public class DownTask {
    /**
     * Null while the task waits; scheduleNext sets it from startDownload before moving the task to
     * the running list, and cancelTask disposes it.
     */
    private Disposable disposable;
    private DownloadInfo info;
    private ObservableEmitter                      emitter;

    public DownTask(DownloadInfo info, ObservableEmitter emitter) {
        this.info = info;
        this.emitter = emitter;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public ObservableEmitter getEmitter() {
        return emitter;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }
}
