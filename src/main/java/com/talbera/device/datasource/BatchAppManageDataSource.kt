package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

/**
 * Thin wrapper: each call forwards to DeviceApiManager.api and returns its result.
 */
class BatchAppManageDataSource {

    /**
     * @param instanceId 实例id
     */
    suspend fun queryAppManageState(instanceId: String) =
        DeviceApiManager.api.getInstanceApps(instanceId, 1)

    /**
     * @param instanceId 实例id
     * @param packageName	应用包名
     * @param operation	操作指令
     */
    suspend fun updateAppConfig(instanceId: String, packageName: String, operation: Int) =
        DeviceApiManager.api.operateApp(instanceId, packageName, operation)
}
