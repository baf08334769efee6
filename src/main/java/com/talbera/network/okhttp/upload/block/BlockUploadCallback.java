/*
 * Defines the hooks a caller implements to steer a block-by-block upload. After each response the
 * caller returns one of the action codes to choose the next step. It also receives block status
 * changes, a start notice and progress on the UI thread.
 */
package com.talbera.network.okhttp.upload.block;

import androidx.annotation.UiThread;

import java.util.Map;

public abstract class BlockUploadCallback {

    /**
     * 文件切块后，每一个块的上传状态
     */
    public static final int BLOCK_UPLOAD_STATUS_START = 0, BLOCK_UPLOAD_STATUS_END = 1, BLOCK_UPLOAD_STATUS_STOP = 2;

    public abstract int onHandleNextBlock(String response, Map<String, String> params, BlockUploadInfo uploadInfo);

    public static final int ACTION_NEXT = 0,
            ACTION_REPEAT = 1,
            ACTION_STOP = 2,
            ACTION_SUCCESS = 3;

    @UiThread
    public abstract void onProgress(BlockUploadInfo uploadInfo);

    @UiThread
    public void onStart(BlockUploadInfo uploadInfo) {
    }

    /**
     * 每一个Block上传状态回调，开始/结束/停止
     * @param uploadInfo 当前block对应UploadInfo
     * @param status 当前block状态
     */
    public abstract void onUploadBlockStatus(BlockUploadInfo uploadInfo, int status);
}
