/*
 * Singleton that supplies BasicApiInterface, building it with HttpManager.create whenever
 * BaseApiManager calls createApi.
 */
package com.talbera.basic.api

import com.talbera.basic.data.network.BaseApiManager
import com.talbera.basic.data.network.HttpManager

object BasicApiManager : BaseApiManager<BasicApiInterface>() {

    override fun createApi(): BasicApiInterface {
        return HttpManager.create(BasicApiInterface::class.java)
    }
}
