package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager

/**
 * Every method goes through TsnApiManager.api, cast to TransactionApiInterface on each call.
 */
class RedeemCodeDataSourceImpl {

    /**
     * All four strings go to the API unchanged, with no blank or format check.
     */
    suspend fun exchangeRedeemCode(cloudSpu: String, cloudSku: String, redeemCode: String, sourceCode: String) =
        (TsnApiManager.api as TransactionApiInterface).exchangeRedeemCodes(cloudSpu, cloudSku, redeemCode, sourceCode)

    suspend fun getRedeemRecords() =
        (TsnApiManager.api as TransactionApiInterface).clearRedeemHistory()

    suspend fun submitRedeemCode(redeemCode: String, page: Int, pageSize: Int) =
        (TsnApiManager.api as TransactionApiInterface).queryRedeemHistory(redeemCode, page, pageSize)
}
