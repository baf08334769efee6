package com.talbera.libutil.commonutil

import java.util.Locale

/** File sizes for display and the upload size limit. */
object FileSizeUtil {
    private val UNITS = arrayOf("KB", "MB", "GB", "TB")

    /** A byte count as "512B", "1.50KB", "3.25MB", ... (two decimals from KB up). */
    fun getFormatSize(size: Long): String {
        if (size < 1024) return "${size}B"
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f%s", value, UNITS[unit])
    }

    /** Whether [size] bytes exceed [maxMb] megabytes. */
    fun isLargeFile(size: Long, maxMb: Long): Boolean = size > maxMb * 1024 * 1024
}
