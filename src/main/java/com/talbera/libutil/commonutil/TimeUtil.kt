package com.talbera.libutil.commonutil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date and time texts in the default time zone. */
object TimeUtil {
    private fun format(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm:ss". */
    @Suppress("FunctionName")
    @JvmStatic
    fun LongToDateTime(timeMillis: Long): String = format(timeMillis, "yyyy-MM-dd HH:mm:ss")

    /** A count of remaining seconds as a clock: "mm:ss", or "H:mm:ss" from one hour up. */
    @JvmStatic
    fun getProbablyDate(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        val hours = s / 3600
        val minutes = s % 3600 / 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, s % 60)
        else String.format(Locale.US, "%02d:%02d", minutes, s % 60)
    }

    /** The hour of the day now, 0 to 23. */
    @JvmStatic
    fun getHour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    /** Now, formatted with [pattern] (a SimpleDateFormat pattern). */
    @JvmStatic
    fun getStringDate(pattern: String): String = format(System.currentTimeMillis(), pattern)
}
