package com.talbera.network.okhttp.upload.block.multitask;

import com.talbera.network.util.NLog;

import io.reactivex.functions.Action;

/**
 * Dispose action: cancels the task if it is running or dequeues it if waiting, then logs the file
 * name.
 */
class UploadManager$1 implements Action {
    
    UploadManager manager;

    UploadExecutor executor;
    
    UploadManager$1(UploadManager manager, UploadExecutor executor) {
        this.manager = manager;
        this.executor = executor;
    }

    @Override
    public void run() {
        manager.removeTask(executor);
        NLog.error("UploadManager", "\n onDispose: " + executor.getUploadInfo().getUploadFile().getName());

    }
}
