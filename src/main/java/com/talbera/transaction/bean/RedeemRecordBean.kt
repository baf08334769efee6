/*
 * Holds one redemption record as an immutable value that Java serialization can carry.
 */
package com.talbera.transaction.bean

import java.io.Serializable

data class RedeemRecordBean(
    val redeemCode: String,
    val redeemType: String,
    val redeemDuration: Long,
    val instanceName: String,
    val spuName: String,
    val redeemTime: Long,
    val osVersion: String
) : Serializable
