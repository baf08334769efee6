/*
 * Provides regex checks for passwords, mobile numbers and email, a CJK ideograph test, an EditText
 * input filter that drops those ideographs, and a per-character XOR transform.
 */
package com.talbera.basic.helper

import android.text.InputFilter

import androidx.appcompat.widget.AppCompatEditText

object StringHelper {

    /**
     * The lookaheads require at least one digit and one ASCII letter. The whole string must be 8
     * to 16 characters from the listed set, which includes full-width ￥ and 。.
     */
    fun checkPassWordNO(mobiles: String) =
        Regex("^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z\\d~!@#￥%^&*()_\\-+=\\\\|/,.?;:'\\[\\]{}<>。]{8,16}$").matches(mobiles)

    /**
     * matches() must cover the whole input, so this accepts exactly 11 digits starting with 1.
     */
    fun isMobileNumber(mobiles: String) = Regex("[1]\\d{10}").matches(mobiles)


    fun isEmail(email: String) = Regex("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$").matches(email)

    /**
     * Only these three blocks count. Ideographs in later extension blocks and CJK punctuation
     * return false.
     */
    fun isChineseChar(c: Char): Boolean {
        return when (Character.UnicodeBlock.of(c)) {
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS,
            Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS,
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A -> true
            else -> false
        }
    }


    fun appendNoChineseFilter(editText: AppCompatEditText) {
        // Returning null keeps the inserted text unchanged. Otherwise the returned string replaces
        // it, so pasting "a中b" inserts "ab".
        val chineseCharacterFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val sb = StringBuilder()
            for (i in start until end) {
                val c = source[i]
                if (!isChineseChar(c)) {
                    sb.append(c)
                }
            }
            if (sb.length == end - start) {
                null
            } else {
                sb.toString()
            }
        }
        val filters = editText.filters
        // The new filter is appended, and existing filters such as length limits stay in place.
        editText.filters = filters + chineseCharacterFilter
    }



    /**
     * Each character is XORed with 'r', 'e' and 'd' in turn, which equals one XOR with 's'.
     * Because XOR undoes itself, calling this twice returns the input. Only a copied array is
     * changed, never inStr.
     */
    fun convertMD5(inStr: String): String {
        val chars = inStr.toCharArray()
        val temp = CharArray(inStr.length)
        val result = CharArray(inStr.length)
        for (i in chars.indices) {
            chars[i] = (chars[i].code xor 'r'.code).toChar()
            temp[i] = (chars[i].code xor 'e'.code).toChar()
            result[i] = (temp[i].code xor 'd'.code).toChar()
        }
        return String(result)
    }
}
