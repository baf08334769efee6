/*
 * Sends a payment request bean to the API's placeOrder call unchanged, through the shared
 * TsnApiManager.api cast.
 */
package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager
import com.talbera.transaction.bean.PayRequestBean

class PayDataSourceImpl {

    suspend fun requestPay(payRequestBean: PayRequestBean) =
        (TsnApiManager.api as TransactionApiInterface).placeOrder(payRequestBean)
}
