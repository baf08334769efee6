package com.talbera.bizlibrary.utils

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends timestamped lines to files/log/app_log.txt of the app. Lines logged before [init]
 * are dropped.
 */
object FileLogger {

    private var logFile: File? = null

    fun init(context: Context) {
        logFile = File(context.applicationContext.filesDir, "log/app_log.txt")
    }

    /** Appends [msg], followed by the stack trace of [throwable] if given. */
    @Synchronized
    fun log2File(msg: String, throwable: Throwable? = null) {
        val file = logFile ?: return
        try {
            file.parentFile?.mkdirs()
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            val trace = throwable?.let { "\n" + it.stackTraceToString().trimEnd() } ?: ""
            file.appendText("$time $msg$trace\n")
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }
}
