package com.talbera.basic.bean

import java.io.Serializable

/**
 * 兑换云手机的结果
 *
 */
data class ExchangeCPhoneResultBean(val failList: List<ExchangeResultFail>,
                                    val successList: List<ExchangeResultSuccess>) : Serializable
