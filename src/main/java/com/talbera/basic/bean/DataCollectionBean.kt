package com.talbera.basic.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The day's data-collection ping: the day, the random hour after which it is sent, and whether it
 * went out.
 */
@Parcelize
data class DataCollectionBean(
    var day: String? = null,
    var random_hour: Int = 0,
    var isRequest: Boolean = false
) : Parcelable
