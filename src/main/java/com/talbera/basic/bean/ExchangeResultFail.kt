package com.talbera.basic.bean

import java.io.Serializable

/**
 * 兑换失败的兑换码
 *
 */
data class ExchangeResultFail(val redeemCode: String,val failReason: String) : Serializable
