package com.sdk.cphone.coresdk.util

import com.tencent.mars.xlog.Log

object LoggerUtils {

    fun d(tag: String?, extra: String?, msg: String) {
        Log.d(tag, "%s  %s", extra ?: "", msg)
    }

    fun i(tag: String?, extra: String?, msg: String) {
        Log.i(tag, "%s  %s", extra ?: "", msg)
    }

    fun v(tag: String?, extra: String?, msg: String) {
        Log.v(tag, "%s  %s", extra ?: "", msg)
    }

    fun trace(tag: String?, extra: String?, tr: Throwable) {
        Log.v(tag, "%s  %s", extra ?: "", android.util.Log.getStackTraceString(tr))
    }

    fun w(tag: String?, extra: String?, msg: String) {
        Log.w(tag, "%s  %s", extra ?: "", msg)
    }

    fun e(tag: String?, extra: String?, msg: String) {
        Log.e(tag, "%s  %s", extra ?: "", msg)
    }

}
