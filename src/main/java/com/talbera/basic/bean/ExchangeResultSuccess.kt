package com.talbera.basic.bean

import java.io.Serializable

/**
 * 兑换成功的兑换码
 *
 */
data class ExchangeResultSuccess(val redeemCode: String,val instanceId: Long) : Serializable
