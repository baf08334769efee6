package com.talbera.libutil.commonutil

import android.content.pm.ApplicationInfo
import android.util.Log

/**
 * The app's log over android.util.Log. The switch is on in a debuggable app: d and w print only
 * then, e always prints.
 */
object Clog {
    @Volatile
    private var logSwitch: Boolean? = null

    @JvmStatic
    fun isLogSwitch(): Boolean {
        logSwitch?.let { return it }
        val app = AppContext.get() ?: return false
        return (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0).also { logSwitch = it }
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (isLogSwitch()) Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        if (isLogSwitch()) Log.w(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(tag, msg.toString(), tr)
    }
}
