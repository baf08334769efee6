package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

/**
 * Cloud-phone management calls (rename, reinitialize, clean, reboot, reset), passed unchanged to
 * DeviceApiManager.api; exceptions from the suspend calls reach the caller.
 */
class DeviceManagerDataSource {

    /**
     * Renames several instances: [name] plus a serial number of [serialNumberLength] digits
     * counting from [startSerialNumber].
     */
    suspend fun batchRenameDevices(
        instanceIds: String,
        name: String,
        serialNumberLength: Int,
        startSerialNumber: String
    ) = DeviceApiManager.api.batchRenameInstances(instanceIds, name, serialNumberLength, startSerialNumber)

    suspend fun updateDeviceName(name: String, instanceId: String) =
        DeviceApiManager.api.renameSubscribeInstance(name, instanceId)

    /**
     * 一键新机: reinitializes the instances with new device parameters.
     */
    suspend fun createCloudDevice(
        instanceIds: String,
        androidId: Int,
        imei: Int,
        serialNo: Int,
        wifiMac: Int,
        brandId: String,
        modelId: String,
        regionTimezone: String,
        locale: String,
        simState: Int,
        simCardOperatorName: String,
        positionStrategy: Int
    ) = DeviceApiManager.api.reinitializeInstance(
        instanceIds, androidId, imei, serialNo, wifiMac, brandId, modelId,
        regionTimezone, locale, simState, simCardOperatorName, positionStrategy
    )

    /**
     * Cleans the instances (e.g. their gallery); instanceIds are joined into one string.
     */
    suspend fun cleanDevice(instanceIds: String, cleanType: String) =
        DeviceApiManager.api.cleanInstance(instanceIds, cleanType)

    suspend fun rebootDevice(instanceIds: String) = DeviceApiManager.api.rebootInstance(instanceIds)

    suspend fun resetDevice(instanceIds: String) = DeviceApiManager.api.resetInstance(instanceIds)
}
