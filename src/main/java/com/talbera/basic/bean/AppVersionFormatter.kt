/*
 * Formats an integer version code as dot-joined three-digit groups, with leading zeros trimmed in
 * each group.
 */
package com.talbera.basic.bean

object AppVersionFormatter {
    fun versionInt2String(code: Int): String {
        val versionStr = code.toString()
        var end = versionStr.length
        val parts = mutableListOf<String>()
        // Split into 3-digit groups from the right
        while (end > 0) {
            val start = maxOf(0, end - 3)
            parts += versionStr.substring(start, end)
            end = start
        }
        // E.g. 1002003 splits right to left into 003, 002, 1; reversing and trimming gives 1.2.3,
        // and a 000 group becomes 0.
        return parts.asReversed()
            .map { part ->
                part.trimStart('0').ifEmpty { "0" }
            }
            .joinToString(".")
    }
}
