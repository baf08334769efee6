package com.talbera.blockmonitor.util;

import android.util.Log;

/**
 * Debug log of the ANR monitor.
 */
public class ANRLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
