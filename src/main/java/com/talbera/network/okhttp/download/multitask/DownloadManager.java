/*
 * Schedules downloads through a bounded waiting queue and a running list limited to maxTasks, with
 * both shared under the instance's monitor. Subscribing to download() enqueues a task, and
 * scheduleNext starts waiting tasks while slots are free. startDownload either reports an already
 * verified file or issues a range request whose body RangeFileWriter writes. Each success or error
 * reaches onTaskFinished, which persists state, frees the slot and schedules the next task.
 * Disposing a subscription calls cancelTask, which stops or dequeues the task.
 */
package com.talbera.network.okhttp.download.multitask;

import android.text.TextUtils;

import com.talbera.network.NetworkManager;
import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.okhttp.download.db.dao.DownloadDao;
import com.talbera.network.okhttp.download.db.dao.DownloadDaoImpl;
import com.talbera.network.okhttp.download.filewriter.impl.RangeFileWriter;
import com.talbera.network.okhttp.download.util.FileChecker;
import com.talbera.network.retrofit.service.ServiceProvider;
import com.talbera.network.util.NLog;
import com.talbera.network.util.URLUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 下载调度类。
 */
public class DownloadManager {

    private static volatile DownloadManager instance;
    /**
     * Holds at most 128 tasks; when full, offer fails and enqueue sends an error to the subscriber
     * instead of blocking.
     */
    private BlockingQueue waitingQueue = new LinkedBlockingQueue<DownTask>(128);
    /**
     * Sized from maxTasks when the single instance is built; the list still grows if the limit is
     * raised later.
     */
    private List<DownTask>               runningTasks = new ArrayList(maxTasks);

    /**
     * setMaxTasks only changes the limit checked by later scheduleNext calls; tasks already
     * running keep going.
     */
    private static int maxTasks = 2;

    private DownloadManager() {
    }

    private Disposable startDownload(final DownloadInfo info, final ObservableEmitter emitter) {
        String url = info.getFileUrl();
        String fileLocalPath = info.getFileLocalPath();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileLocalPath)) {
            // Thrown synchronously to scheduleNext, which forwards it to the task's emitter.
            throw new IllegalArgumentException("url and fileLocalPath must not be null");
        }

        DownloadDao dao = DownloadDaoImpl.getInstance(NetworkManager.getInstance().getContext());
        dao.query(info);
        // A file that passes verification skips the network. Its info is emitted on an io thread,
        // and the task finishes normally, so the subscriber still gets onNext.
        if (FileChecker.verifyDownloadedFile(info)) {
            return Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter subscriber) {
                    emitter.onNext(info);
                    DownloadManager.getInstance().onTaskFinished(info);
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }

        // The request resumes from the downloaded length after the query, for example 1024 bytes
        // gives "bytes=1024-".
        String range = "bytes=" + info.getDownloadedLength() + "-";
        // RangeFileWriter maps the response into the DownloadInfo that the success consumer emits.
        return ServiceProvider.getInstance().getDownloadService(info)
                .download(range, URLUtil.getRelativePath(url))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new RangeFileWriter(info))
                .subscribe(
                        new Consumer<DownloadInfo>() {
                            @Override
                            public void accept(DownloadInfo downloadInfo) throws Exception {
                                emitter.onNext(downloadInfo);
                                DownloadManager.getInstance().onTaskFinished(downloadInfo);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors finish the task too, so a failed download frees its
                                // running slot.
                                emitter.onError(throwable);
                                DownloadManager.getInstance().onTaskFinished(info);
                            }
                        }
                );
    }

    /**
     * Every subscription enqueues the download; the emitter later gets the result or an error.
     * Disposing removes the task from running or waiting, then tells the listener it stopped.
     */
    public Observable<DownloadInfo> download(final DownloadInfo info) {
        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                enqueue(info, emitter);
            }
        }).doOnDispose(new Action() {
            @Override
            public void run() {
                // Runs before onStop; if the task already finished it is in neither list,
                // cancelTask does nothing, and onStop is still sent.
                cancelTask(info);
                NLog.error("DownloadManager", "\n onDispose: " + info.getFileUrl());
                if (info.getListener() != null) {
                    info.getListener().onStop(info);
                }
            }
        });
    }

    /**
     * Matches with DownloadInfo.equals and returns the first hit, so when the same info is queued
     * twice, a cancel removes only one task.
     */
    private DownTask findWaitingTask(DownloadInfo info) {
        for (DownTask task : (BlockingQueue<DownTask>) waitingQueue) {
            if (task.getInfo().equals(info)) {
                return task;
            }
        }
        return null;
    }

    private DownTask findRunningTask(DownloadInfo info) {
        for (DownTask task : runningTasks) {
            if (task.getInfo().equals(info)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 每个下载任务执行完成时，需要调用此方法。
     * 需要注意的时，当磁盘中已经下载过此任务时，Rxjava的onNext()依旧会被回调。
     */
    private synchronized void onTaskFinished(DownloadInfo info) {
        try {
            NLog.error("DownloadManager", "notifyDownloadFinish: " + Thread.currentThread().getName());
            saveStopState(info);
            // A task already removed by cancelTask is not found here and is skipped.
            DownTask task = findRunningTask(info);// 移除任务
            if (null != task) {
                runningTasks.remove(task);
            }
            scheduleNext();// 调度下一个任务
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes on an io thread without blocking the caller. A complete download (nonzero total equal
     * to downloaded) is deleted; everything else, including a zero total, is saved. Failures are
     * only logged.
     */
    private void saveStopState(final DownloadInfo info) {
        Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter subscriber) {
                try {
                    DownloadDao dao = DownloadDaoImpl.getInstance(NetworkManager.getInstance().getContext());
                    long totalLength = info.getTotalLength();
                    if (totalLength != 0 && totalLength == info.getDownloadedLength()) {
                        dao.delete(info);
                    } else {
                        dao.save(info);
                    }
                } catch (Exception ex) {
                    NLog.error("DownloadManager", "handle onDownloadStopped exception: " + ex.getMessage());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 将{@link DownTask}放入等待队列中。
     */
    final synchronized void enqueue(DownloadInfo info, ObservableEmitter emitter) {
        NLog.error("DownloadManager", "onSubscribe: " + Thread.currentThread().getName());
        try {
            DownTask task = new DownTask(info, emitter);
            // offer never blocks and returns false once 128 tasks wait.
            if (waitingQueue.offer(task)) {
                if (null != info.getListener()) {
                    //通知进入等待队列
                    info.getListener().onWait(info);
                }
                // onWait comes first, so a task that starts at once still reports waiting before
                // it starts.
                scheduleNext();
            } else {
                // 下载任务不能添加进队列
                emitter.onError(new IllegalStateException("running task too many!"));
            }
        } catch (Exception ex) {
            // Failures here are only printed, and the emitter is not told.
            ex.printStackTrace();
        }
    }

    /**
     * 从等待队列中，取出一个task，进行下载。
     * 当等待队列为空，或者正在下载的task数量达到{@link #maxTasks}时，不做任何处理。
     */
    private synchronized void scheduleNext() {
        // Starts at most one task per call; each enqueue, finish and running cancel call it once.
        if (runningTasks.size() < maxTasks
                && waitingQueue.size() != 0) {
            NLog.error("DownloadManager", "scheduleNext: " + Thread.currentThread().getName());
            DownTask task = (DownTask) waitingQueue.poll();
            if (null != task) {
                final ObservableEmitter emitter = task.getEmitter();
                try {
                    // If startDownload throws, the task never joins the running list and no second
                    // task is polled in this call, so the slot stays free until the next enqueue,
                    // finish or cancel.
                    task.setDisposable(startDownload(task.getInfo(), emitter));
                    runningTasks.add(task);
                } catch (Exception ex) {
                    emitter.onError(ex);
                }
            }
        }
    }

    public static void setMaxTasks(int maxTasks) {
        DownloadManager.maxTasks = maxTasks;
    }

    /**
     * A running task is stopped, saved and replaced by the next waiting one. A waiting task is
     * only dequeued, because it holds no slot.
     */
    final synchronized void cancelTask(DownloadInfo info) {
        DownTask task = findRunningTask(info);
        if (null != task) {
            // Disposing ends the request chain, so its result consumers should not run afterwards;
            // this is why the state is saved and the slot freed here instead.
            task.getDisposable().dispose();// 取消正在下载的任务
            saveStopState(info);
            runningTasks.remove(task);
            scheduleNext();
        } else {
            task = findWaitingTask(info);// 移除等待队列中的任务，无需scheduleNext()
            if (null != task) {
                waitingQueue.remove(task);
            }
        }
    }
}
