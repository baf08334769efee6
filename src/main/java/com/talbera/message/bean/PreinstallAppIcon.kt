/*
 * Describes one preinstall app; its id and file size are strings that default to "0".
 */
package com.talbera.message.bean

data class PreinstallAppIcon(
    val preinstallAppId: String = "0",
    val preinstallAppName: String = "",
    val preinstallAppIconFile: String = "",
    val fileSize: String = "0",
    val appVersion: String = "",
    val syncStatus: String = ""
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var type: Int = 0//类型
}
