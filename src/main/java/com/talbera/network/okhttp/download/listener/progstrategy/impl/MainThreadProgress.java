package com.talbera.network.okhttp.download.listener.progstrategy.impl;

import android.os.Handler;
import android.os.Looper;

import com.talbera.network.okhttp.download.listener.progstrategy.AbstractProgressStrategy;

/**
 * Moves listener calls onto the Android main thread. One reusable runnable holds the pending
 * state, so progress reports that arrive faster than the main thread runs them are merged into one
 * post.
 */
public class MainThreadProgress extends AbstractProgressStrategy {

    private MainDownProgressRunnable runnable = new MainDownProgressRunnable();

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void notifyListener() {
        if (info.getListener() == null) {
            return;
        }
        if (!runnable.isRunning()) {
            runnable.reset(info);
            // cancel() marks a post as pending. While it is set, further calls only update info
            // and skip posting, and run() clears it when the post executes.
            if (!runnable.isCancelled()) {
                runnable.cancel();
                handler.post(runnable);
            }
        }
    }
}
