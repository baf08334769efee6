/*
 * Appends client tracking parameters to a URL unless rawUrl asks for it unchanged.
 */
package com.talbera.other.helper

import com.talbera.basic.AppBuildConfig
import com.talbera.basic.global.HttpConfig

object WebUrlConsult {

    fun build(originalUrl: String, from: String, rawUrl: Boolean): String {
        if (rawUrl) return originalUrl
        val cid = HttpConfig.CLIENT_ID
        val cver = AppBuildConfig.VERSION_CODE
        val chnl = AppBuildConfig.CHANNEL_CODE
        val locale = AppBuildConfig.LANGUAGE_CODE
        val sep = if (originalUrl.contains("?")) "&" else "?"
        return "$originalUrl${sep}from=$from&cid=$cid&cver=$cver&chnl=$chnl&locale=$locale"
    }
}
