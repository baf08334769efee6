/*
 * Forwards one call to DeviceApiManager.api.receiveInstance and returns its result.
 */
package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class ExperienceCollectDataSourceIml {
    suspend fun collectExperienceData() =
        DeviceApiManager.api.receiveInstance()
}
