package com.talbera.basic

import com.talbera.basic.data.mmkv.KvKeys
import com.talbera.basic.data.network.HttpManager
import com.talbera.basic.global.Constants
import com.talbera.libutil.commonutil.MMKVUtil

/**
 * The server hosts of the stored host mode. Only this build's hosts are known, so every mode but
 * the DIY one uses them; the DIY mode points every host at the one address the user entered.
 */
object AppHostUtil {

    /** The host to use in place of [buildHost] under the stored mode. */
    fun host(buildHost: String): String {
        val diy = MMKVUtil.decodeString(KvKeys.DEBUG_URL_HOST_DIY, "")
        return if (MMKVUtil.decodeInt(KvKeys.DEBUG_URL_HOST_MODE, Constants.SWITCH_HOST_ADDRESS_PRODUCTION) ==
            Constants.SWITCH_HOST_ADDRESS_DIY && !diy.isNullOrEmpty()
        ) diy.trimEnd('/') else buildHost
    }

    /**
     * Stores the mode (and, for the DIY mode, its address), then points the HTTP client and every
     * API manager at the hosts it gives.
     */
    fun setManualHost(mode: Int, url: String) {
        MMKVUtil.encode(KvKeys.DEBUG_URL_HOST_MODE, mode)
        if (mode == Constants.SWITCH_HOST_ADDRESS_DIY) {
            MMKVUtil.encode(KvKeys.DEBUG_URL_HOST_DIY, url)
        }
        HttpManager.setBaseUrl(AppBuildConfig.COMMON_HOST)
    }
}
