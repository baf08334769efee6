package com.talbera.basic

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates and remaining times as the screens show them; times are in milliseconds.
 */
object DateUtil {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    fun timeToFormat(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    fun getSecondsTimes(millis: Long): Long = millis / 1000

    /** Days, hours and minutes left, e.g. "3 days 5 hours 2 minutes"; empty when nothing is left. */
    fun getIntervalTimes(context: Context?, millis: Long): String {
        if (context == null || millis <= 0) return ""
        val days = millis / DAY
        val hours = millis % DAY / HOUR
        val minutes = millis % HOUR / MINUTE
        return buildString {
            if (days > 0) append(days).append(context.getString(R.string.basic_days))
            if (hours > 0) append(hours).append(context.getString(R.string.basic_hours))
            if (minutes > 0 || isEmpty()) append(minutes).append(context.getString(R.string.basic_minute))
        }
    }

    /** The remaining time in its largest unit: days, else hours, else minutes. */
    fun getProbablyDate(context: Context, millis: Long): String = when {
        millis >= DAY -> "${millis / DAY}${context.getString(R.string.basic_days)}"
        millis >= HOUR -> "${millis / HOUR}${context.getString(R.string.basic_hours)}"
        else -> "${maxOf(millis, 0) / MINUTE}${context.getString(R.string.basic_minute)}"
    }

    fun convertMillisToHours(context: Context, millis: Long): String =
        "${millis / HOUR}${context.getString(R.string.basic_hours)}"

    fun convertMillisToDaysHoursMinutes(context: Context, millis: Long): String =
        getIntervalTimes(context, millis).ifEmpty { "0${context.getString(R.string.basic_minute)}" }
}
