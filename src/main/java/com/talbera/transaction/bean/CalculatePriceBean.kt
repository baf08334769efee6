/*
 * Pairs an order type and its SKU items with a price bean.
 */
package com.talbera.transaction.bean

data class CalculatePriceBean(
    val orderType: Int,
    val items: List<SkuItemBean>,
    val price: PriceBean
)
