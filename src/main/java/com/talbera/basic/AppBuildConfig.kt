package com.talbera.basic

import com.talbera.app.BuildConfig

/**
 * The build's ids and the server hosts. The hosts follow the host mode stored by the login
 * screen's environment switch (see AppHostUtil); the ids are this build's.
 */
object AppBuildConfig {
    const val APPLICATION_ID = BuildConfig.APPLICATION_ID
    const val VERSION_CODE = BuildConfig.VERSION_CODE
    const val VERSION_NAME = BuildConfig.VERSION_NAME
    const val CHANNEL_CODE = BuildConfig.FLAVOR
    const val CHANNEL_NAME = BuildConfig.FLAVOR
    const val CU_ID = BuildConfig.FLAVOR + "_" + BuildConfig.VERSION_NAME
    const val TENANT_ID = "1"
    const val BRAND_ID = "1"
    /** The server's language code; AcceptLanguageResolver keeps it in step with the client language. */
    var LANGUAGE_CODE = "zh"
    const val HTTP_SALT = "cphone-oem"
    const val WECHAT_APP_ID = ""
    const val QQ_OPEN_ID = ""

    val COMMON_HOST: String get() = AppHostUtil.host(BuildConfig.COMMON_HOST)
    val CORE_HOST: String get() = AppHostUtil.host(BuildConfig.CORE_HOST)
    val COMMAND_HOST: String get() = AppHostUtil.host(BuildConfig.COMMAND_HOST)
    val REPORT_HOST: String get() = AppHostUtil.host(BuildConfig.REPORT_HOST)
    val PAY_HOST: String get() = AppHostUtil.host(BuildConfig.PAY_HOST)
    val WEB_HOST: String get() = AppHostUtil.host(BuildConfig.WEB_HOST)
}
