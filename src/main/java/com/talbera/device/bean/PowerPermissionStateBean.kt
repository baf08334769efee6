package com.talbera.device.bean

/**
 * @Desc:PowerOS授权状态
 */
data class PowerPermissionStateBean(
    val status: Int
)
