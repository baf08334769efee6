/*
 * Holds a preinstall group code plus its used and total sizes as nullable strings.
 */
package com.talbera.basic.bean

data class PreInstallGroupDetailBean(
    val preinstallGroupCode: String = "",
    val usedSize: String?,
    val totalSize: String?,
)
