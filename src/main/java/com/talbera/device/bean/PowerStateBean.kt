/*
 * Holds revocation and control state as integer codes listed on each field.
 */
package com.talbera.device.bean

data class PowerStateBean(
    val isRevoke: Int,// 0-未撤销,1-已撤销
    val isControl: Int// 0-未上线,1-已上线,2-连接成功
)
