package com.talbera.libutil.commonutil

import android.os.SystemClock

/** App-wide guard against double taps: a click within 500 ms of the last accepted one is fast. */
object ClickUtil {
    private const val MIN_CLICK_INTERVAL_MS = 500L
    private var lastClickTime = -1L

    /** True for a click within the interval; otherwise records this click and returns false. */
    @JvmStatic
    @Synchronized
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime >= 0 && now - lastClickTime in 0 until MIN_CLICK_INTERVAL_MS) {
            return true
        }
        lastClickTime = now
        return false
    }
}
