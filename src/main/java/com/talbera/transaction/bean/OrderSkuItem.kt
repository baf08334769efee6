/*
 * One SKU line of an order; instances and proxyIps default to null, while both instance counts are
 * strings.
 */
package com.talbera.transaction.bean

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyIpBean

data class OrderSkuItem(
    val skuId: Long,
    val count: Int,
    val skuName: String,
    var instances: List<InstanceBean>? = null,
    var proxyIps: List<ProxyIpBean>? = null,
    var totalInstanceCount: String,
    var allocatedInstanceCount: String
)
