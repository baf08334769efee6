package com.talbera.device.helper;

import android.os.CountDownTimer;

/**
 * Countdown of the float window's operator layer: ticks every interval and tells its listener when
 * the time is up, so the layer can hide itself. cancel() and start() restart it.
 */
public class FloatLayerTimer extends CountDownTimer {

    private onFloatLayerTimerListener listener;

    public FloatLayerTimer(long millisInFuture, long countDownInterval, onFloatLayerTimerListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    public void setListener(onFloatLayerTimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick2(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface onFloatLayerTimerListener {
        void onTick2(long time);

        void onFinish();
    }
}
