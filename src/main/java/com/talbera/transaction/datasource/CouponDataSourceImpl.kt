package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager

/**
 * Each call casts TsnApiManager.api to TransactionApiInterface, so it throws ClassCastException if
 * api is set to any other type.
 */
class CouponDataSourceImpl {
    suspend fun queryCoupons(orderNo: String, userId: Int) =
        (TsnApiManager.api as TransactionApiInterface).queryCoupons(orderNo, userId)

    /**
     * The order number is a Long here but a String in queryCoupons.
     */
    suspend fun getCouponDetail(orderNo: Long) =
        (TsnApiManager.api as TransactionApiInterface).listGoodsCoupons(orderNo)
}
