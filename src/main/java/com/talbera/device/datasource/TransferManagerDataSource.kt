package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class TransferManagerDataSource {

    /**
     * 批量查询传输任务列表
     * @param page 页码
     * @param pageSize 每页条数
     * @return 任务列表
     */
    suspend fun queryTransferTasks(page: Int, pageSize: Int): Any {
        return DeviceApiManager.api.getTransferHistory(page, pageSize)
    }

    /**
     * 批量文件传输
     * @param sourceInstanceIds 源实例ID列表
     * @param targetInstanceIds 目标实例ID列表
     * @param filePath 被传输文件路径
     */
    suspend fun startFileTransfer(
        sourceInstanceIds: String,
        targetInstanceIds: String,
        filePath: String
    ): Any {
        // Both id lists travel as single Strings that the caller joins, so swapping source and
        // target still compiles.
        return DeviceApiManager.api.transferInstance(sourceInstanceIds, targetInstanceIds, filePath)
    }
}
