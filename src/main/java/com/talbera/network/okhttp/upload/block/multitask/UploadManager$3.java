package com.talbera.network.okhttp.upload.block.multitask;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The executor is only enqueued on subscription, so nothing starts or waits until someone
 * subscribes.
 */
class UploadManager$3 implements ObservableOnSubscribe<UploadExecutor> {
    
    UploadManager manager;

    UploadExecutor executor;
    
    UploadManager$3(UploadManager manager, UploadExecutor executor) {
        this.manager = manager;
        this.executor = executor;
    }

    @Override
    public void subscribe(ObservableEmitter<UploadExecutor> emitter) {
        manager.enqueue(executor, emitter);

    }
}
