/*
 * Forwards an instance id and target OS version to DeviceApiManager.api.replaceInstance, returning
 * its result.
 */
package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class InsReplaceDataSourceIml {
    suspend fun replaceInsInfo(instanceId: String, osVersion: String) =
        DeviceApiManager.api.replaceInstance(instanceId, osVersion)
}
