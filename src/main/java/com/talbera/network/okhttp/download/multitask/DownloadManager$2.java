package com.talbera.network.okhttp.download.multitask;

import com.talbera.network.okhttp.download.DownloadInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Every subscription enqueues the download; the emitter later gets the result or an error.
 */
class DownloadManager$2 implements ObservableOnSubscribe<DownloadInfo> {
    DownloadInfo info;
    DownloadManager manager;

    @Override
    public void subscribe(ObservableEmitter emitter) {
        this.manager.enqueue(this.info, emitter);
    }
}
