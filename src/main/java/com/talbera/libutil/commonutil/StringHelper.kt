package com.talbera.libutil.commonutil

import java.security.MessageDigest

/** String digests, password scrambling and punctuation checks. */
object StringHelper {
    private val NON_ASCII_PUNCTUATION = Regex("[\\p{P}&&[^\\x00-\\x7F]]")

    /**
     * Reversible scrambling of a saved password: each char is XORed with 'r', 'e' and 'd', so a
     * second call gives the input back. Null counts as empty.
     */
    fun convertMD5(inStr: String?): String {
        val chars = inStr.orEmpty().toCharArray()
        for (i in chars.indices) {
            chars[i] = (chars[i].code xor 'r'.code xor 'e'.code xor 'd'.code).toChar()
        }
        return String(chars)
    }

    /** Whether [str] holds a punctuation mark outside ASCII (Chinese or full-width punctuation). */
    fun punctuationFormat(str: String?): Boolean = str != null && NON_ASCII_PUNCTUATION.containsMatchIn(str)

    /** Lower-case hex MD5 of [str] in UTF-8. */
    @JvmStatic
    fun stringToMD5(str: String): String =
        MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
