package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

/**
 * Arguments go unchanged to DeviceApiManager.api, exceptions from the suspend calls reach the
 * caller, and results come back as Any.
 */
class DeviceManagerDataSource {

    /**
     * @param instanceId       实例ID
     * @param instanceName     实例名称
     */
    suspend fun queryDeviceByFilter(
        instanceId: String,
        instanceName: String,
        screen: Int,
        instanceLocation: String
    ): Any {
        // Arguments are positional and must match batchRenameInstances: id, name, screen,
        // location.
        return DeviceApiManager.api.batchRenameInstances(
            instanceId,
            instanceName,
            screen,
            instanceLocation
        )
    }

    /**
     * @param instanceId       实例ID
     * @param instanceName     实例名称
     */
    suspend fun updateDeviceName(
        instanceId: String,
        instanceName: String
    ): Any {
        return DeviceApiManager.api.renameSubscribeInstance(instanceId, instanceName)
    }


    /**
     * 重装实例
     *
     * @param instanceId 实例ID
     * @param width 手机屏幕像素宽度
     * @param height 手机屏幕像素高度
     * @param dpi 手机屏幕像素密度
     * @param fps 手机屏幕帧率
     * @param model 手机机型
     * @param brand 手机品牌
     * @param androidVer 手机系统版本
     * @param location 国家
     * @param size 硬盘大小
     * @return 结果
     */
    suspend fun createCloudDevice(
        instanceId: String,
        width: Int,
        height: Int,
        dpi: Int,
        fps: Int,
        model: String,
        brand: String,
        androidVer: String,
        location: String,
        size: Int,
        airCode: String,
        screen: Int
    ): Any {
        // Keep this order aligned with reinitializeInstance. width, height, dpi, fps, size and
        // screen are all Int, and model, brand, androidVer, location and airCode are all String,
        // so swapping two of them still compiles.
        return DeviceApiManager.api.reinitializeInstance(
            instanceId,
            width,
            height,
            dpi,
            fps,
            model,
            brand,
            androidVer,
            location,
            size,
            airCode,
            screen
        )
    }

    /**
     * 批量删除实例
     *
     * @param instanceId 实例ID
     * @param instanceIds 实例列表
     * @return 结果
     */
    suspend fun deleteDevice(instanceId: String, instanceIds: String): Any {
        // instanceIds is one String, not a list, so the caller joins the ids before passing them.
        return DeviceApiManager.api.cleanInstance(instanceId, instanceIds)
    }


    suspend fun getDeviceDetail(instanceId: String): Any {
        return DeviceApiManager.api.rebootInstance(instanceId)
    }


    suspend fun restartDevice(instanceId: String): Any {
        return DeviceApiManager.api.resetInstance(instanceId)
    }
}
