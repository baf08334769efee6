/*
 * Schedules file uploads under a process-wide limit: at most 3 executors run at once, and up to
 * 128 wait in a bounded queue. Subscribing to upload enqueues the executor, and a task moves to
 * the running list whenever a slot is free. Executors call onUploadFinished when they end, which
 * closes the reader, frees the slot and starts the next waiting task. Disposing a subscription
 * removes the task from whichever list holds it.
 */
package com.talbera.network.okhttp.upload.block.multitask;

import com.talbera.network.okhttp.download.multitask.DownloadManager;
import com.talbera.network.util.NLog;

import com.talbera.network.okhttp.upload.block.BlockUploadInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadManager {
    private static volatile UploadManager instance;

    /**
     * These limits are fixed: 128 is the waiting queue's capacity, and 3 is also the initial size
     * of the running list.
     */
    private static int maxRunning = 3;
    private static int maxWaiting = 128;

    private BlockingQueue waitingTasks = new LinkedBlockingQueue(maxWaiting);
    private List runningTasks = new ArrayList(maxRunning);

    private UploadManager() {

    }

    /**
     * Both finders compare with equals, which UploadExecutor does not override, so they match only
     * the same executor instance.
     */
    private UploadTask findWaitingTask(UploadExecutor executor) {
        Iterator iterator = waitingTasks.iterator();

        while (iterator.hasNext()) {
            UploadTask task = (UploadTask) iterator.next();
            if (task.getExecutor().equals(executor)) {
                return task;
            }
        }
        return null;
    }

    private UploadTask findRunningTask(UploadExecutor executor) {
        Iterator iterator = runningTasks.iterator();
        while (iterator.hasNext()) {
            UploadTask task = (UploadTask) iterator.next();
            if (task.getExecutor().equals(executor)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Lazily creates the single instance with double-checked locking over the volatile field.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The executor is only enqueued on subscription, so nothing starts or waits until someone
     * subscribes. Subscribers get the upload info of each emitted executor. Disposing cancels the
     * task if it is running or dequeues it if waiting, then logs the file name.
     */
    public Observable<BlockUploadInfo> upload(final UploadExecutor executor) {
        return Observable.create(new ObservableOnSubscribe<UploadExecutor>() {
            @Override
            public void subscribe(ObservableEmitter<UploadExecutor> emitter) {
                enqueue(executor, emitter);
            }
        }).doOnDispose(new Action() {
            @Override
            public void run() {
                removeTask(executor);
                NLog.error("UploadManager", "\n onDispose: " + executor.getUploadInfo().getUploadFile().getName());
            }
        }).map(new Function<UploadExecutor, BlockUploadInfo>() {
            @Override
            public BlockUploadInfo apply(UploadExecutor executor) {
                return executor.getUploadInfo();
            }
        });
    }

    /**
     * A running task is cancelled and dropped; a waiting task is only removed from the queue.
     * Cancelling a running task frees its slot and starts one waiting task.
     */
    final synchronized void removeTask(UploadExecutor executor) {
        UploadTask runningTask = findRunningTask(executor);
        if (runningTask != null) {
            runningTask.getExecutor().cancel();
            runningTask.getExecutor().closeReader();
            runningTasks.remove(runningTask);
            startNextTask();
            return;
        } else {
            UploadTask waitingTask = findWaitingTask(executor);
            if (waitingTask != null) {
                waitingTasks.remove(waitingTask);
            }
        }
    }

    /**
     * The task is offered to the bounded waiting queue first and then possibly started at once.
     * With 3 running and 128 waiting, the next subscription fails with an IllegalStateException
     * instead of blocking.
     */
    final void enqueue(UploadExecutor executor, ObservableEmitter emitter) {
        try {
            final UploadTask task = new UploadTask(executor, emitter);
            boolean enterWaitingQueue = waitingTasks.offer(task);
            if (enterWaitingQueue) {
                startNextTask();
            } else {
                emitter.onError(new IllegalStateException("running task too many!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void startNextTask() {
        // Starts at most one task per call, matching the single slot or single task each caller
        // adds or frees.
        if (runningTasks.size() >= maxRunning || waitingTasks.size() == 0) {
            return;
        }
        UploadTask task = (UploadTask) waitingTasks.poll();
        if (task != null) {
            runningTasks.add(task);
            task.getExecutor().start(task.getEmitter());
        }
    }

    /**
     * Called from the executor's ending paths. A task that is not in the running list is skipped,
     * but the next waiting task is still considered.
     */
    public synchronized void onUploadFinished(UploadExecutor executor) {
        try {
            NLog.error("UploadManager", "notifyDownloadFinish: " + Thread.currentThread().getName());
            executor.closeReader();
            UploadTask removedTask = findRunningTask(executor);
            if (removedTask != null) {
                runningTasks.remove(removedTask);
            }
            startNextTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
