package com.talbera.libutil.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on to {@link #onNotDoubleClick} only when it comes at least
 * 500 ms after the last click it passed on; faster repeats are dropped.
 */
public abstract class OnNotDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 500;

    private long lastClickTime = -1;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        if (lastClickTime >= 0 && elapsed >= 0 && elapsed < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onNotDoubleClick(v);
    }

    public abstract void onNotDoubleClick(View v);
}
