/*
 * Holds one order's summary fields, a subset of OrderDetailBean plus orderStatus, without SKU
 * items.
 */
package com.talbera.transaction.bean

import java.io.Serializable

class OrderListBean(
    var orderId: Long,
    var skuName: String,
    var payPrice: Long,
    var bizType: String,
    var orderStatus: String,
    var orderStatusLabel: String,
    var currency: String,
    var createTime: Long
) : Serializable
