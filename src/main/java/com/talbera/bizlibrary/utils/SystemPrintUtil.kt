package com.talbera.bizlibrary.utils

/** Prints a message to standard output (logcat's System.out tag on a device). */
object SystemPrintUtil {

    @JvmStatic
    fun out(msg: String?) {
        println(msg)
    }
}
