package com.talbera.transaction.bean

import java.io.Serializable

/**
 * 兑换失败返回值bean
 */
data class RedeemFailBean(
    val failReason: String,
    val redeemCodeList: List<String>
) : Serializable
