/*
 * Fetches one proxy task's details by id, or one page of tasks, each through a single
 * DeviceApiManager.api call.
 */
package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class ProxyTaskDataSourceIml {
    suspend fun getProxyTaskDetail(proxyTaskId: Long) =
        DeviceApiManager.api.getProxyTaskDetail(proxyTaskId)

    suspend fun queryProxyTaskPage(page: Int, pageSize: Int) =
        DeviceApiManager.api.getProxyTaskPage(page, pageSize)
}
