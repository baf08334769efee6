package com.talbera.bizlibrary.utils

import android.os.Build

object SdkVersionUtils {

    /** True on Android 13 (API 33) and later. */
    fun isTIRAMISU(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
