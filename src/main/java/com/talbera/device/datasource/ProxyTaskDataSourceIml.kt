package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class ProxyTaskDataSourceIml {
    suspend fun cancelProxyTask(proxyTaskId: Long): Any {
        return DeviceApiManager.api.getProxyTaskDetail(proxyTaskId)
    }

    /**
     * page and pageSize are forwarded unchecked, so zero or negative values reach the server as
     * given.
     */
    suspend fun queryProxyTaskPage(page: Int, pageSize: Int): Any {
        return DeviceApiManager.api.getProxyTaskPage(page, pageSize)
    }
}
