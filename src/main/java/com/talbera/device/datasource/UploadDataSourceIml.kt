package com.talbera.device.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.device.api.DeviceApiManager

class UploadDataSourceIml {

    /**
     * 批量查询文件上传任务
     * @param instanceId 实例ID
     * @param page 页码
     * @param pageSize 每页条数
     * @return 上传任务列表
     */
    suspend fun queryUploadTasks(instanceId: String, page: Int, pageSize: Int): Any {
        // page and pageSize are forwarded unchecked.
        return DeviceApiManager.api.getFileUploadRecordPage(instanceId, page, pageSize)
    }

    /**
     * 清除全部预装历史记录
     */
    suspend fun getPreinstallRecords(uploadTaskId: String): Any {
        // Goes through BasicApiManager, unlike the other calls in this class.
        return BasicApiManager.api.preInstallRemoveAllHistory(uploadTaskId)
    }

    /**
     * 删除上传记录
     * @param recordId 记录ID
     * @return 操作结果
     */
    suspend fun cancelUploadTask(recordId: Long): Any {
        // Records are deleted by a Long recordId, while queries take a String instanceId.
        return DeviceApiManager.api.deleteFileUpload(recordId)
    }
}
