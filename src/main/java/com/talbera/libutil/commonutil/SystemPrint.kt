package com.talbera.libutil.commonutil

/** Prints a line to standard output while the log switch is on. */
object SystemPrint {
    @JvmStatic
    fun out(msg: String?) {
        if (Clog.isLogSwitch()) println(msg)
    }
}
