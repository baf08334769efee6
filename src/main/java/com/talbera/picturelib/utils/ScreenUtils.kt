package com.talbera.picturelib.utils

import android.content.Context

object ScreenUtils {
    /** Height of the display in pixels (0 without a context). */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int = DensityUtil.getScreenHeight(context)
}
