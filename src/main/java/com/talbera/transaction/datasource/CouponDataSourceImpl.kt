/*
 * Thin data source whose two suspend methods cast the shared TsnApiManager.api to
 * TransactionApiInterface and forward coupon queries, returning whatever the API call returns.
 */
package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager

class CouponDataSourceImpl {
    suspend fun queryCoupons(couponStatus: String, current: Int) =
        (TsnApiManager.api as TransactionApiInterface).queryCoupons(couponStatus, current)

    /**
     * The coupons that apply to one goods item.
     */
    suspend fun listGoodsCoupons(goodsId: Long) =
        (TsnApiManager.api as TransactionApiInterface).listGoodsCoupons(goodsId)
}
