/*
 * Pairs an upload executor with the emitter of the subscription that queued it, so the manager can
 * start it later and route its results.
 */
package com.talbera.network.okhttp.upload.block.multitask;

import io.reactivex.ObservableEmitter;

public class UploadTask {

    private ObservableEmitter emitter;

    private UploadExecutor executor;

    UploadTask(UploadExecutor executor, ObservableEmitter emitter) {
        this.executor = executor;
        this.emitter = emitter;
    }

    public ObservableEmitter getEmitter() {
        return emitter;
    }

    public UploadExecutor getExecutor() {
        return executor;
    }
}
