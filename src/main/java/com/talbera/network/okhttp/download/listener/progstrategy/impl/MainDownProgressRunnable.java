/*
 * Delivers one progress notification when posted to a handler. It sends onStart once per instance
 * before the first onProgress. It exposes running and cancelled flags that the poster reads to
 * avoid stacking posts.
 */
package com.talbera.network.okhttp.download.listener.progstrategy.impl;

import com.talbera.network.okhttp.download.DownloadInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainDownProgressRunnable implements Runnable {

    private DownloadInfo info;

    private boolean started;

    /**
     * Cleared at the start of run; the poster sets it when posting, so while true a post is
     * waiting to run.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    private AtomicBoolean running = new AtomicBoolean(false);

    private void notifyProgress() {
        if (!started) {
            started = true;
            info.getListener().onStart(info);
        }
        info.getListener().onProgress(info);
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public boolean isRunning() {
        return running.get();
    }

    public void cancel() {
        cancelled.set(true);
    }

    /**
     * Swaps in the info the next run will report and clears running, without touching cancelled.
     */
    public void reset(DownloadInfo info) {
        this.info = info;
        this.running.set(false);
    }

    @Override
    public void run() {
        running.set(true);
        cancelled.set(false);
        // With no info or listener it clears running and returns, so onStart is not sent.
        if (info == null || info.getListener() == null) {
            running.set(false);
            return;
        }
        notifyProgress();
        running.set(false);
    }
}
