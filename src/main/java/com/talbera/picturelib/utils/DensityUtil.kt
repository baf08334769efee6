package com.talbera.picturelib.utils

import android.content.Context

object DensityUtil {
    /** Height of the display in pixels (0 without a context). */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0
}
