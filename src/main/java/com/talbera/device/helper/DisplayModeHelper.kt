/*
 * Reads and saves the display mode per user in MMKV, keyed by the prefix plus the stored userId,
 * so user 42 uses key_user_display_model42.
 */
package com.talbera.device.helper

import com.talbera.libutil.commonutil.MMKVUtil

object DisplayModeHelper {

    @JvmStatic
    fun getCurrentDisplayMode(): String {
        // An id of 0 means none is stored: reading returns display_mode_large and saving returns
        // early, so the mode is not kept.
        val userId = MMKVUtil.decodeLong("userId", 0L)
        if (userId == 0L) {
            return "display_mode_large"
        }
        return MMKVUtil.decodeString(
            "key_user_display_model" + userId,
            "display_mode_large"
        )
    }


    /**
     * 保存当前显示模式
     */
    @JvmStatic
    fun saveCurrentDisplayMode(mode: String) {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        if (userId == 0L) {
            return
        }
        MMKVUtil.encode("key_user_display_model" + userId, mode)
    }
}
