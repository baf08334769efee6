/*
 * Holds one order's full detail as mutable constructor properties, with its SKU lines in items,
 * and implements Serializable so Java serialization can write it.
 */
package com.talbera.transaction.bean

import java.io.Serializable

class OrderDetailBean(
    var orderId: Long,
    var orderStatusLabel: String,
    var orderNo: String,
    var createTime: Long,
    var bizType: String,
    var skuName: String,
    var currency: String,
    var payPrice: Long,
    var productType: String,
    var ipTypeLabel: String,
    var spuName: String,
    var payModeName: String,
    var osVersion: String,
    var payStatus: Boolean,
    var items: List<OrderSkuItem>
) : Serializable
