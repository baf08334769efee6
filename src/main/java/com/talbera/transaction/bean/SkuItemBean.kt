/*
 * Describes one SKU and its count, where any optional field left unset defaults to null.
 */
package com.talbera.transaction.bean

data class SkuItemBean(
    val skuId: Long,
    val count: Int,
    val price: Long? = null,
    val currency: String? = null,
    var osVersion: String? = null,
    var instanceIds: List<Long>? = null,
    var proxyIpIds: List<Long>? = null,
    val remark: String? = null,
)
