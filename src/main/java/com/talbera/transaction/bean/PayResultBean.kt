package com.talbera.transaction.bean

import java.io.Serializable

/**
 *@Des 支付结果
 */
data class PayResultBean(
    var orderCode: String,
    var payModeCode: String,
    var paymentAmount: Long,
    var statusCd: String,
    var createTime: Long,
    var relocatedInstanceId: Long
) : Serializable
