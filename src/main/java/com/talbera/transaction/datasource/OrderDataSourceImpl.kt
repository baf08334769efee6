/*
 * Forwards order list and order detail requests to TransactionApiInterface by casting
 * TsnApiManager.api, and passes every argument through unchanged.
 */
package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager

class OrderDataSourceImpl {
    /**
     * Paging values and filter strings reach the API exactly as given, with no range or blank
     * check here.
     */
    suspend fun queryOrders(
        couponCode: String,
        userId: String,
        orderType: String,
        page: Int,
        pageSize: Int,
    ) = (TsnApiManager.api as TransactionApiInterface).queryOrders(couponCode, userId, orderType, page, pageSize)

    suspend fun getOrderDetail(orderId: Long) =
        (TsnApiManager.api as TransactionApiInterface).getOrderDetail(orderId)
}
