/*
 * Forwards product, price, coupon and pay-mode requests to TransactionApiInterface by casting
 * TsnApiManager.api. Most methods pass their arguments straight through, while calculatePrice
 * first wraps its input in request beans.
 */
package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager
import com.talbera.transaction.bean.CalculatePriceRequestBean
import com.talbera.transaction.bean.SkuItemBean

class TransactionDataSourceImpl {
    /**
     * Builds a CalculatePriceRequestBean that holds a single SkuItemBean of productId and
     * quantity, so each call prices exactly one item.
     */
    suspend fun calculatePrice(
        productId: Long,
        spuType: Long,
        quantity: Int
    ) = (TsnApiManager.api as TransactionApiInterface).calculatePrice(
        CalculatePriceRequestBean(
            listOf(
                SkuItemBean(
                    productId,
                    quantity
                ),
            )
        )
    )

    /**
     * The API always receives a fixed argument of 1, and callers cannot choose another value.
     */
    suspend fun getPayModes() =
        (TsnApiManager.api as TransactionApiInterface).getPayModes(1)

    /**
     * The best coupon for one goods item.
     */
    suspend fun getGoodsCoupon(goodsId: Long) =
        (TsnApiManager.api as TransactionApiInterface).getGoodsCoupon(goodsId)

    /**
     * All four identifiers go to the API unchanged.
     */
    suspend fun getProductDetail(
        spuId: Long,
        bizType: String,
        ipType: String,
        instanceId: Long,
    ) = (TsnApiManager.api as TransactionApiInterface).getProductDetail(spuId, bizType, ipType, instanceId)

    suspend fun getProductList(bizType: String, instanceId: Long, productType: String) =
        (TsnApiManager.api as TransactionApiInterface).getProductList(bizType, instanceId, productType)

    suspend fun getRetainGoods(goodsId: Long) =
        (TsnApiManager.api as TransactionApiInterface).getRetainGoods(goodsId)

    suspend fun getSimpleProductList(productType: String) =
        (TsnApiManager.api as TransactionApiInterface).getSimpleProductList(productType)
}
