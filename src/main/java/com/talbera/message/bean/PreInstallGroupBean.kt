/*
 * Groups preinstall apps under an id, name and code; only the app list has no default.
 */
package com.talbera.message.bean

data class PreInstallGroupBean(
    val preinstallGroupId: Long = 0L,
    val preinstallGroupName: String = "",
    val preinstallGroupCode: String = "",
    val preinstallAppList: List<PreinstallAppIcon>
)
