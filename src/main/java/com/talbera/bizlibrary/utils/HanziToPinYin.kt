package com.talbera.bizlibrary.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/** Chinese characters to toneless lower-case pinyin (pinyin4j). */
object HanziToPinYin {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /**
     * Each Hanzi becomes the pinyin of its first reading, e.g. "中文a1" gives "zhongwena1"; other
     * characters are kept as they are.
     */
    fun getPingYin(text: String): String = buildString {
        for (c in text) {
            val readings = PinyinHelper.toHanyuPinyinStringArray(c, format)
            append(readings?.firstOrNull() ?: c)
        }
    }
}
