/*
 * Maps each video clarity level to a fixed integer code from 0 to 4 and turns a code back into a
 * localized label. getClarityName matches against these getters, so any value it does not
 * recognise falls through to the auto label.
 */
package com.talbera.device.biz.player

import android.content.Context
import com.talbera.device.R

/**
 * 视频清晰度等级
 */
object VideosLevelFactory {
    /**
     * 自动
     */
    fun getAuto(): Int {
        return 0
    }

    /**
     * 高
     */
    fun getHigh(): Int {
        return 1
    }

    /**
     * 标准
     */
    fun getGeneral(): Int {
        return 2
    }

    /**
     * 流畅
     */
    fun getFast(): Int {
        return 3
    }

    /**
     * 极速
     */
    fun getFastest(): Int {
        return 4
    }

    fun getClarityName(context: Context, clarity: Int): String {
        return when (clarity) {
            getHigh() -> {
                context.resources.getString(R.string.device_hd)
            }
            getGeneral() -> {
                context.resources.getString(R.string.device_sd)
            }
            getFast() -> {
                context.resources.getString(R.string.device_smooth)
            }
            getFastest() -> {
                context.resources.getString(R.string.device_extreme)
            }
            else -> {
                // Reached for the auto code 0 and for any value outside 1..4, such as 7 or -1.
                // Unknown codes never throw.
                context.resources.getString(R.string.device_auto)
            }
        }
    }
}
