/*
 * Pairs a Long number with a remark for one transfer outcome.
 */
package com.talbera.device.bean

data class TransferResultDetail(
    val number: Long,
    val remark: String
)
