/*
 * Carries only the SKU item list for a price calculation request.
 */
package com.talbera.transaction.bean

data class CalculatePriceRequestBean(
    val items: List<SkuItemBean>
)
