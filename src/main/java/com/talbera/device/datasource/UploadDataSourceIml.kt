package com.talbera.device.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.device.api.DeviceApiManager

class UploadDataSourceIml {

    /**
     * 批量查询文件上传任务
     * @param fileUploadType 上传类型
     * @param page 页码
     * @param pageSize 每页条数
     */
    suspend fun queryUploadTasks(fileUploadType: String, page: Int, pageSize: Int) =
        DeviceApiManager.api.getFileUploadRecordPage(fileUploadType, page, pageSize)

    /**
     * 清除全部预装历史记录
     */
    suspend fun removeAllPreInstallHistory(fileUploadType: String) =
        BasicApiManager.api.preInstallRemoveAllHistory(fileUploadType)

    /**
     * 删除上传记录
     * @param recordId 记录ID
     */
    suspend fun deleteUploadRecord(recordId: Long) =
        DeviceApiManager.api.deleteFileUpload(recordId)
}
