/*
 * Splits one transfer outcome into read-only success and failure detail lists.
 */
package com.talbera.device.bean

data class TransferResultBean(
    val successList: List<TransferResultDetail>,
    val failList: List<TransferResultDetail>,
)
