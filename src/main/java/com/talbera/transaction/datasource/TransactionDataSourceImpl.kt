package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager
import com.talbera.transaction.bean.CalculatePriceRequestBean
import com.talbera.transaction.bean.SkuItemBean

class TransactionDataSourceImpl {
    /**
     * Always sends a request holding exactly one SKU item, built from productId and quantity.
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
                    quantity,
                    activityCode = ""
                ),
            )
        )
    )

    suspend fun getTransactionList() =
        (TsnApiManager.api as TransactionApiInterface).getPayModes(1)

    suspend fun getTransactionDetail(transactionId: Long) =
        (TsnApiManager.api as TransactionApiInterface).getGoodsCoupon(transactionId)

    /**
     * A null couponCode is passed through to the API unchanged.
     */
    suspend fun createTransaction(
        orderCode: Long,
        clientPackageCode: String,
        couponCode: String?,
        payModeCode: Long,
    ) = (TsnApiManager.api as TransactionApiInterface).getProductDetail(orderCode, clientPackageCode, couponCode, payModeCode)

    /**
     * A null positionCode is passed through to the API unchanged.
     */
    suspend fun cancelTransaction(
        orderCode: String, productId: Long,
        positionCode: String?
    ) =
        (TsnApiManager.api as TransactionApiInterface).getProductList(
            orderCode,
            productId,
            positionCode
        )

    suspend fun getTransactionStatus(productDetailId: Long) =
        (TsnApiManager.api as TransactionApiInterface).getRetainGoods(productDetailId)

    suspend fun getRefundInfo(
        orderCode: String,
    ) = (TsnApiManager.api as TransactionApiInterface).getSimpleProductList(
        orderCode
    )
}
