package com.talbera.network.okhttp.download.listener.progstrategy.impl;

import com.talbera.network.okhttp.download.listener.progstrategy.AbstractProgressStrategy;

/**
 * Calls the listener directly on whatever thread reports progress. It sends onStart once before
 * the first onProgress for this strategy instance and does nothing while info has no listener.
 */
public class BackgroundProgress extends AbstractProgressStrategy {

    private boolean started;

    @Override
    public void notifyListener() {
        if (info.getListener() == null) {
            return;
        }
        if (!started) {
            started = true;
            info.getListener().onStart(info);
        }
        info.getListener().onProgress(info);
    }
}
