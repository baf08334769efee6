/*
 * Singleton that supplies the transaction API, with createApi, the override BaseApiManager
 * requires, having HttpManager build the TransactionApiInterface implementation.
 */
package com.talbera.transaction.api

import com.talbera.basic.data.network.BaseApiManager
import com.talbera.basic.data.network.HttpManager

object TsnApiManager : BaseApiManager<TransactionApiInterface>() {

    override fun createApi(): TransactionApiInterface {
        return HttpManager.create(TransactionApiInterface::class.java)
    }
}
