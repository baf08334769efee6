package com.talbera.libutil.sys

import android.content.Context

/** Display metrics. */
object DisplayUtil {
    /** Width of the display in pixels, in the current orientation. */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
