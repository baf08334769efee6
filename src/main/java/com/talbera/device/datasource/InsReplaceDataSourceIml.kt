package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class InsReplaceDataSourceIml {
    /**
     * Both ids are Strings, so passing them in the wrong order still compiles.
     */
    suspend fun replaceInsInfo(instanceId: String, accountId: String): Any {
        return DeviceApiManager.api.replaceInstance(instanceId, accountId)
    }
}
