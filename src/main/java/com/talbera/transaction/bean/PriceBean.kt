package com.talbera.transaction.bean

import java.io.Serializable

/**
 *@Des 价格信息
 */
data class PriceBean(
    var totalPrice: Long,
    var discountPrice: Long,
    var payPrice: Long,
    var currency: String
) : Serializable
