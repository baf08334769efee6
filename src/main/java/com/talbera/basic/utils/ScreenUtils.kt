/*
 * Converts between dp and px with the display density and reads screen size and dpi from display
 * metrics. Each call reads the metrics again, so no state is kept.
 */
package com.talbera.basic.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics

object ScreenUtils {
    /**
     * 获得屏幕的宽高
     *
     * @param context
     * @return 结果为 Pair(宽,高)
     */
    fun getScreenSize(context: Context): Pair<Int, Int> {
        val width = context.resources.displayMetrics.widthPixels // 手机屏幕的宽度
        val height = context.resources.displayMetrics.heightPixels // 手机屏幕的高度
        return width to height
    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
     */
    fun dp2px(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel for positive input: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun px2dp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // This is the same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, which
        // truncates to 10 dp.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 获取当前手机像素* dpi
     *
     * @param activity
     * @return
     */
    fun getMetrics(activity: Activity?): String {
        val dm = DisplayMetrics()
        // Returns "0" when the activity is null or any step throws. Otherwise the result has the
        // form width*height*dpi.
        return try {
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)?.let {
                (dm.widthPixels as Int)
                    .toString() + "*" + dm.heightPixels + "*" + dm.densityDpi.toString()
            } ?: "0"
        } catch (e: Exception) {
            "0"
        }
    }


}
