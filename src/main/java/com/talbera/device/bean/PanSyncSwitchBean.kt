package com.talbera.device.bean

/**
 * @Desc:全员同步开关
 */
data class PanSyncSwitchBean(
    var panSyncSwitch: String,
)
