package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class TransferManagerDataSource {

    /**
     * 转让记录列表
     * @param page 页码
     * @param pageSize 每页条数
     */
    suspend fun queryTransferTasks(page: Int, pageSize: Int) =
        DeviceApiManager.api.getTransferHistory(page, pageSize)

    /**
     * 云机转让: hands the instances to [receiveAccount], confirmed by the SMS code.
     */
    suspend fun transferDevices(smsCode: String, instanceIds: String, receiveAccount: String) =
        DeviceApiManager.api.transferInstance(smsCode, instanceIds, receiveAccount)
}
