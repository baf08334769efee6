package com.talbera.picturelib.utils

import android.os.SystemClock

/** Drops repeated taps: a tap within [WINDOW_MS] of the last accepted one is a double click. */
object DoubleUtils {
    private const val WINDOW_MS = 800L
    private var lastAccepted = -1L

    @JvmStatic
    @Synchronized
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastAccepted >= 0 && now - lastAccepted < WINDOW_MS) return true
        lastAccepted = now
        return false
    }
}
