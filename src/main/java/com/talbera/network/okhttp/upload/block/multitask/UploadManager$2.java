package com.talbera.network.okhttp.upload.block.multitask;

import com.talbera.network.okhttp.upload.block.BlockUploadInfo;

import io.reactivex.functions.Function;

/**
 * Maps each emitted executor to its upload info for subscribers.
 */
class UploadManager$2 implements Function<UploadExecutor, BlockUploadInfo> {
    
    @Override
    public BlockUploadInfo apply(UploadExecutor executor) {
        return executor.getUploadInfo();
    }
}
