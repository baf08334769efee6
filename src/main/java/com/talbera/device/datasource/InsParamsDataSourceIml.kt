/*
 * Reads an instance's phone parameters and the optional parameter choices, each through one
 * DeviceApiManager.api call.
 */
package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class InsParamsDataSourceIml {
    suspend fun queryInsParams(instanceId: String) =
        DeviceApiManager.api.getPhoneParams(instanceId)

    suspend fun loadInsParamsConfig() =
        DeviceApiManager.api.getPhoneOptionalParams()
}
