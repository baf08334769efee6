/*
 * Describes one preinstalled app. Every field has a default, so it can be built with no arguments,
 * and fileSize defaults to the text "0", not empty.
 */
package com.talbera.message.bean

data class PreInstallAppBean(
        val preinstallAppId: Long = 0,
        val preinstallAppName: String = "",
        val fileName: String = "",
        val preinstallAppIconFile: String = "",
        val fileSize: String = "0",
        val appVersion: String = "",
        val notAllowInstall: String = "",
        val syncStatus:String = "",
)
