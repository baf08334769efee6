package com.talbera.libutil.sys

import android.os.Build

/** Facts about the phone: system version, IP address text. */
object PhoneMessageUtil {
    /** The Android version, e.g. "14". */
    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    /** An IPv4 address as WifiInfo gives it (lowest byte first) in dotted form. */
    @JvmStatic
    fun intIP2StringIP(ip: Int): String =
        "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip ushr 24 and 0xFF}"
}
