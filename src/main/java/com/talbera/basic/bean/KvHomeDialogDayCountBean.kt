/*
 * Parcelable record pairing a day string with a count, defaulting to empty and zero.
 */
package com.talbera.basic.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class KvHomeDialogDayCountBean(
    var dateDay: String = "",
    var todayCount: Int = 0
) : Parcelable
