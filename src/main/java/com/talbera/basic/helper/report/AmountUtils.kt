package com.talbera.basic.helper.report

import java.math.BigDecimal
import java.util.Locale

/**
 * Amounts arrive in fen (cents) and are shown in yuan; sizes in bytes are shown in their unit.
 */
object AmountUtils {
    /** Two decimals: 1234 → "12.34". */
    fun fen2yuan(fen: Long): String = BigDecimal.valueOf(fen, 2).toPlainString()

    /** Without trailing zeros: 1200 → "12", 1250 → "12.5". */
    fun fen2yuanWhole(fen: Long): String = BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString()

    fun changeF2Y(fen: Long?): String = fen2yuan(fen ?: 0L)

    /** 1536 → "1.50KB". */
    fun convertFileSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "${size}B" else String.format(Locale.US, "%.2f%s", value, units[unit])
    }
}
