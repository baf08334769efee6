package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

/**
 * Thin wrapper: each call forwards to DeviceApiManager.api and returns the result untyped as Any,
 * so callers must cast it.
 */
class BatchAppManageDataSource {

    /**
     * @param instanceId 实例id
     */
    suspend fun queryAppManageState(instanceId: String): Any {
        // The second argument is always 1 here; callers cannot pass a different value.
        return DeviceApiManager.api.getInstanceApps(instanceId, 1)
    }

    /**
     * @param instanceId 实例id
     * @param packageName	应用包名
     * @param operation	操作指令
     */
    suspend fun updateAppConfig(instanceId: String, packageName: String, operation: Int): Any {
        // operation is passed on unchecked, so the server decides which values are valid.
        return DeviceApiManager.api.operateApp(instanceId, packageName, operation)
    }
}
