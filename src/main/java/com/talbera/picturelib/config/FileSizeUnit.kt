package com.talbera.picturelib.config

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Byte counts as text: "512KB", "1.5MB", "2.25GB" (at most two decimals; below 1 MB in KB). */
object FileSizeUnit {
    private const val KB = 1024.0
    private const val MB = KB * 1024
    private const val GB = MB * 1024

    @JvmStatic
    fun byteToMOrGOrKb(size: Long): String = format(size.toDouble())

    @JvmStatic
    fun byteToMOrGOrKb(size: Float): String = format(size.toDouble())

    private fun format(bytes: Double): String {
        val number = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))
        return when {
            bytes >= GB -> number.format(bytes / GB) + "GB"
            bytes >= MB -> number.format(bytes / MB) + "MB"
            else -> number.format(bytes / KB) + "KB"
        }
    }
}
