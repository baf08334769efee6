package com.talbera.libutil.commonutil

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts dp values to pixels. */
object DpToPxUtil {
    /** [dpValue] in whole pixels at the density of [context], or of the system when it is null. */
    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int {
        val resources = context?.resources ?: Resources.getSystem()
        return (dpValue * resources.displayMetrics.density).roundToInt()
    }
}
