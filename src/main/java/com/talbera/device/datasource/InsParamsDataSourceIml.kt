package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class InsParamsDataSourceIml {
    suspend fun queryInsParams(instanceId: String): Any {
        return DeviceApiManager.api.getPhoneParams(instanceId)
    }

    /**
     * Takes no instance id, unlike queryInsParams.
     */
    suspend fun loadInsParamsConfig(): Any {
        return DeviceApiManager.api.getPhoneOptionalParams()
    }
}
