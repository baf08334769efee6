package com.sdk.cphone.coresdk.util

import com.tencent.mars.xlog.Log

object LoggerUtils {

    fun d(tag: String?, extra: String?, msg: String) {
        Log.d(tag, extra, msg)
    }

    fun i(tag: String?, extra: String?, msg: String) {
        Log.i(tag, extra, msg)
    }

    fun v(tag: String?, extra: String?, msg: String) {
        Log.v(tag, extra, msg)
    }

    fun trace(tag: String?, extra: String?, tr: Throwable) {
        Log.v(tag, extra, tr)
    }

    fun w(tag: String?, extra: String?, msg: String) {
        Log.w(tag, extra, msg)
    }

    fun e(tag: String?, extra: String?, msg: String) {
        Log.e(tag, extra, msg)
    }

}
