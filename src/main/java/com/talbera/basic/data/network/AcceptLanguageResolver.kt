/*
 * Reads the stored client language (default "system"), maps it through LanguageUtil to a server
 * language code, stores that code in AppBuildConfig.LANGUAGE_CODE and returns it. forHttpHeader
 * makes the same call.
 */
package com.talbera.basic.data.network

import com.talbera.basic.AppBuildConfig
import com.talbera.bizlibrary.utils.LanguageUtil
import com.talbera.libutil.commonutil.MMKVUtil

/**
 * 根据客户端语言设置同步 [AppBuildConfig.LANGUAGE_CODE]，并返回服务端语言码。
 */
object AcceptLanguageResolver {

    @JvmStatic
    fun forHttpHeader(): String = syncAppLanguageCode()

    @JvmStatic
    fun syncAppLanguageCode(): String {
        val clientLang = MMKVUtil.decodeString("client_language", "system")
        AppBuildConfig.LANGUAGE_CODE = LanguageUtil.getServerLanguageCode(LanguageUtil.getLanguageCode(clientLang!!))
        return AppBuildConfig.LANGUAGE_CODE
    }
}
