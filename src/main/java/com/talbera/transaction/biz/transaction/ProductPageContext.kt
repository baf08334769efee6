/*
 * Holds the mutable state shared by the product page delegates: category products, the current
 * product, per-spu caches of chosen goods and loaded detail, and the last price result.
 */
package com.talbera.transaction.biz.transaction

import com.talbera.basic.bean.ProductBean
import com.talbera.transaction.bean.CalculatePriceBean
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.ProductDetailBean

class ProductPageContext(
    val categoryProducts: List<ProductBean>,
    productBean: ProductBean
) {
    var product: ProductBean = productBean
    val goodsMap: MutableMap<Long, GoodsBean> = mutableMapOf()
    val productDetailMap: MutableMap<Long, ProductDetailBean> = mutableMapOf()
    var selectedGoods: MutableList<PayModeBean> = mutableListOf()
    var keyword = ""
    var pageNumber = 1
    var maxQuantity = 500
    var skuCode = ""
    var isSkuSelected = false
    var isDetailLoaded = false
    var selectedPrice: CalculatePriceBean? = null

    /**
     * Only the subscribe flow uses the stored page number; e.g. bizType renewal with default 3
     * returns 3.
     */
    fun getPageNumberForBizType(bizType: String, defaultPageNumber: Int): Int {
        return if (bizType == "subscribe") {
            pageNumber
        } else {
            defaultPageNumber
        }
    }
}
