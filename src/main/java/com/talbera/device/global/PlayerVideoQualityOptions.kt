/*
 * Maps the five clarity levels 0 to 4 to localized display names; each level is a getter returning
 * a fixed number, and getClarityName picks the matching string resource.
 */
package com.talbera.device.global

import android.content.Context
import com.talbera.basic.R

object PlayerVideoQualityOptions {
    val auto: Int
        get() = 0
    val high: Int
        get() = 1
    val general: Int
        get() = 2
    val fast: Int
        get() = 3
    val fastest: Int
        get() = 4

    /**
     * The when compares by equality in order; any level outside 0..4, such as 7 or -1, falls to
     * else and shows the auto label, the same as 0.
     */
    fun getClarityName(context: Context, resolutionLevel: Int): String {
        return when (resolutionLevel) {
            auto -> {
                context.resources.getString(R.string.basic_auto)
            }

            high -> {
                context.resources.getString(R.string.basic_hd)
            }

            general -> {
                context.resources.getString(R.string.basic_sd)
            }

            fast -> {
                context.resources.getString(R.string.basic_smooth)
            }

            fastest -> {
                context.resources.getString(R.string.basic_extreme)
            }

            else -> {
                context.resources.getString(R.string.basic_auto)
            }
        }
    }
}
