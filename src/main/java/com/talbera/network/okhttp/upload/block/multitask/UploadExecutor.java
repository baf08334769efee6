/*
 * Uploads one file as a chain of block requests, one block at a time. Each block's request runs on
 * an io thread and its response returns to the main thread. There the callback's action code
 * decides whether to send another block, stop or finish. The next block starts through a
 * main-looper message rather than a direct call, and cancel removes that message and disposes the
 * request in flight. Results go to the emitter passed to start, and each response or error path
 * that ends the upload reports to the upload manager so its slot is freed.
 */
package com.talbera.network.okhttp.upload.block.multitask;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talbera.network.okhttp.upload.block.BlockUpProgressListener;
import com.talbera.network.okhttp.upload.block.BlockUploadCallback;
import com.talbera.network.okhttp.upload.block.BlockUploadInfo;
import com.talbera.network.request.BlockPostFileRequest;
import com.talbera.network.retrofit.service.ServiceProvider;
import com.talbera.network.util.NLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.concurrent.Callable;

public class UploadExecutor {

    private BlockPostFileRequest request;

    private BlockUploadInfo uploadInfo;
    private ObservableEmitter emitter;
    private ExecuteHandler handler;


    /**
     * Runs on the main looper, so every follow-up block starts on the main thread. A message is
     * ignored once the soft reference to the executor has been cleared.
     */
    @SuppressLint("HandlerLeak")
    private class ExecuteHandler extends Handler {

        UploadExecutor executor;
        private SoftReference executorRef;

        ExecuteHandler(UploadExecutor executor) {
            super(Looper.getMainLooper());
            this.executor = executor;
            this.executorRef = new SoftReference(executor);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadExecutor e = (UploadExecutor) executorRef.get();
            if (e == null) {
                return;
            }
            // 4097：继续上传下一个块
            if (msg.what == 4097) {
                executor.startUpload();
            }
        }
    }

    private Disposable disposable;

    public UploadExecutor(BlockPostFileRequest request, BlockUploadInfo uploadInfo) {
        this.request = request;
        this.uploadInfo = uploadInfo;
        this.handler = new ExecuteHandler(this);
    }

    /**
     * Reports the block as started, then subscribes to the request. The disposable is kept so that
     * cancel can stop the call in flight.
     */
    private void startUpload() {
        BlockUploadCallback callback = uploadInfo.getCallback();
        if (callback != null) {
            callback.onUploadBlockStatus(uploadInfo, BlockUploadCallback.BLOCK_UPLOAD_STATUS_START);
        }
        disposable = Observable.defer(new Callable<ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> call() {
                        // The body is built as the chain runs, so a block that cannot be read
                        // reaches the error consumer below.
                        return ServiceProvider.getInstance()
                                .getService(request.getBaseUrl())
                                .upload(request.getPath(), request.buildBody());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        NLog.error("UploadExecutor", "accept");
                        if (uploadInfo == null) {
                            return;
                        }
                        // Re-enabling the listener before the response is handled lets the first
                        // progress report of the next block be counted.
                        enableProgressListener();
                        handleResponse(response);
                        notifyBlockCompleted();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed block ends the whole upload: the emitter is terminated with the
                        // error, and the manager closes the reader and frees the slot. The block
                        // is still reported as ended.
                        enableProgressListener();
                        // 如果异常终止，准备取消处理
                        emitter.onError(throwable);
                        UploadManager.getInstance().onUploadFinished(UploadExecutor.this);
                        notifyBlockCompleted();
                    }
                });
    }

    private void notifyBlockCompleted() {
        BlockUploadCallback callback = uploadInfo.getCallback();
        if (callback != null) {
            callback.onUploadBlockStatus(uploadInfo, BlockUploadCallback.BLOCK_UPLOAD_STATUS_END);
        }
    }

    /**
     * Asks the callback for the next action and maps it onto the stream. Next keeps sending blocks
     * until the confirmed size equals the total size. Repeat advances the request offset and sends
     * another block. Stop and unknown codes emit this executor without ending the stream, and
     * success completes it.
     */
    private void handleResponse(String response) {
        BlockUploadCallback callback = uploadInfo.getCallback();
        if (callback == null) {
            // Without a callback no action can be chosen, so the upload ends with an error.
            emitter.onError(new Exception("Upload interrupted for null BlockUploadCallback"));
            UploadManager.getInstance().onUploadFinished(this);
            return;
        }
        int code = callback.onHandleNextBlock(response, request.getParams(), uploadInfo);
        switch (code) {
            case BlockUploadCallback.ACTION_NEXT:
                // Completion is judged by the confirmed size, which the progress listener updates
                // when a block's final report arrives.
                if (uploadInfo.getUploadFile().getUploadedSize() == uploadInfo.getUploadFile().getTotalSize()) {
                    NLog.error("UploadExecutor", "file upload finished???");
                    emitter.onNext(this);
                    UploadManager.getInstance().onUploadFinished(this);
                } else {
                    NLog.error("UploadExecutor", "continue next block...");
                    scheduleNextBlock();
                }
                break;
            case BlockUploadCallback.ACTION_REPEAT:
                request.advanceOffset();
                scheduleNextBlock();
                break;
            case BlockUploadCallback.ACTION_STOP:
                NLog.error("UploadExecutor", "file upload stopped???");
                emitter.onNext(this);
                UploadManager.getInstance().onUploadFinished(this);
                break;
            case BlockUploadCallback.ACTION_SUCCESS:
                NLog.error("UploadExecutor", "file upload stopped???");
                emitter.onComplete();
                UploadManager.getInstance().onUploadFinished(this);

                break;
            default:
                NLog.error("UploadExecutor", "file upload default???");
                emitter.onNext(this);
                UploadManager.getInstance().onUploadFinished(this);
                break;
        }
    }

    /**
     * Posting the message, rather than calling startUpload directly, lets the current response
     * handling finish first, and lets cancel remove the pending start.
     */
    private void scheduleNextBlock() {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(4097);
    }

    private void enableProgressListener() {
        BlockUpProgressListener progressListener = uploadInfo.getProgressListener();
        if (progressListener != null) {
            progressListener.enable();
        }
    }

    /**
     * This must be the entry point: the emitter is stored before the first block starts because
     * every later result is sent to it.
     */
    public void start(ObservableEmitter emitter) {
        this.emitter = emitter;
        startUpload();
    }

    void closeReader() {
        request.closeReader();
    }

    public BlockUploadInfo getUploadInfo() {
        return uploadInfo;
    }

    /**
     * Drops any queued next-block start, then disposes the request. The stop status is reported
     * only when a request was still active.
     */
    public void cancel() {
        handler.removeMessages(4097);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            BlockUploadCallback callback = uploadInfo.getCallback();
            if (callback != null) {
                callback.onUploadBlockStatus(uploadInfo, BlockUploadCallback.BLOCK_UPLOAD_STATUS_STOP);
            }
        }
    }
}
