/*
 * Immutable transfer history record; transferResult is an Int, while both times are kept as
 * strings.
 */
package com.talbera.device.bean

data class TransferHistoryBean(
    val id: String,
    val instanceId: String,
    val receiveAccount: String,
    val receiveNickName: String,
    val insCode: String,
    val productName: String,
    val leftControlTime: String,
    val transferTime: String,
    val transferResult: Int
)
