/*
 * Holds one payment request, its price as a Long and its SKU items, as a Serializable value.
 */
package com.talbera.transaction.bean

import java.io.Serializable

data class PayRequestBean(
    var payChannelCode: String,
    var payPrice: Long,
    var bizType: String,
    var returnUrl: String,
    var country: String,
    var items: List<SkuItemBean>
) : Serializable
