package com.talbera.basic.helper

import com.talbera.bizlibrary.utils.FileLogger
import com.talbera.libutil.commonutil.Clog

/**
 * Key steps of a session (login, play): to the log and to the app's log file.
 */
object LogWrite {
    fun i(tag: String, msg: String) {
        Clog.d(tag, msg)
        FileLogger.log2File("$tag: $msg")
    }
}
