/*
 * Reads user settings from MMKV and turns stored raw values into option indices or concrete
 * numbers. Missing keys fall back to fixed defaults. Out-of-range values map to a catch-all index
 * or to 0.
 */
package com.talbera.basic.helper

import com.talbera.libutil.commonutil.MMKVUtil

import kotlin.jvm.JvmStatic

object SettingUtil {
    @JvmStatic
    fun getDisconnectControlTime(): Int {
        // The key is per user, built by appending the stored userId (0 if absent). 600 maps to 0,
        // 1200 to 1, and 1800 (also the default) to 2. Any other value maps to 3.
        return when (MMKVUtil.decodeInt(
            "key_cphone_no_ops_time" + MMKVUtil.decodeLong(
                "userId",
                0
            ), 1800
        )) {
            600 -> {
                0
            }
            1200 -> {
                1
            }
            1800 -> {
                2
            }
            else -> {
                3
            }
        }
    }

    @JvmStatic
    fun getLanguageIndex(): Int {
        // The default "system", like any unlisted code, maps to index 0.
        return when (MMKVUtil.decodeString(
            "client_language",
            "system"
        )) {
            "zh-CN" -> {
                1
            }
            "en-US" -> {
                2
            }
            else -> {
                0
            }
        }
    }

    @JvmStatic
    fun getPlayerImageQuality(): Int {
        return MMKVUtil.decodeInt("player_image_quality_config", 3)
    }

    @JvmStatic
    fun getPreviewQualityGrade(): Int {
        // Only stored grades 0 to 2 are kept. Anything else, such as 5 or -1, becomes 0.
        return when (val grade = MMKVUtil.decodeInt("screenshot_definition_config", 0)) {
            in 0..2 -> {
                grade
            }
            else -> {
                0
            }
        }
    }

    @JvmStatic
    fun getPreviewQuality(): Int {
        // Maps the clamped grade to a number: grade 1 gives 8, grade 2 gives 90, and grade 0 gives
        // 40.
        return when (getPreviewQualityGrade()) {
            1 -> {
                8
            }
            2 -> {
                90
            }
            else -> {
                40
            }
        }
    }

    @JvmStatic
    fun getPreviewShowType(): Int {
        return MMKVUtil.decodeInt("screenshot_show_type_config",
            0)
    }
}
