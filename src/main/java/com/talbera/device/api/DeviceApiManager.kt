/*
 * Singleton that gives BaseApiManager a DeviceApiInterface built through HttpManager.create.
 */
package com.talbera.device.api

import com.talbera.basic.data.network.BaseApiManager
import com.talbera.basic.data.network.HttpManager

object DeviceApiManager : BaseApiManager<DeviceApiInterface>() {

    override fun createApi(): DeviceApiInterface {
        return HttpManager.create(DeviceApiInterface::class.java)
    }
}
