/*
 * Carries one SKU's identifiers, name, pay price, picture link and currency as immutable data.
 */
package com.talbera.transaction.bean

data class RetainGood(
    val skuId : Long,
    val skuName : String,
    val goodsActId : Long,
    val payPrice : Long,
    val goodsCode : String,
    val picUrl : String,
    val currency : String
)
