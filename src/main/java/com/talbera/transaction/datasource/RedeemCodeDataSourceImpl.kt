package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager

/**
 * Every method goes through TsnApiManager.api, cast to TransactionApiInterface on each call.
 */
class RedeemCodeDataSourceImpl {

    /**
     * Redeems the codes; all four strings go to the API unchanged, with no blank or format check.
     */
    suspend fun submitRedeemCode(redeemCodes: String, redeemType: String, instanceIds: String, osVersion: String) =
        (TsnApiManager.api as TransactionApiInterface).exchangeRedeemCodes(redeemCodes, redeemType, instanceIds, osVersion)

    suspend fun clearRedeemRecords() =
        (TsnApiManager.api as TransactionApiInterface).clearRedeemHistory()

    suspend fun queryRedeemHistory(redeemCode: String, page: Int, pageSize: Int) =
        (TsnApiManager.api as TransactionApiInterface).queryRedeemHistory(redeemCode, page, pageSize)
}
