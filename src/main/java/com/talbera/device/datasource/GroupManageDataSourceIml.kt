package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class GroupManageDataSourceIml {

    /**
     * groupId is a String here but a Long in the other group calls, so callers convert it for each
     * method.
     */
    suspend fun queryGroupInfo(groupId: String): Any {
        return DeviceApiManager.api.createGroup(groupId)
    }

    suspend fun renameGroup(groupId: Long, groupName: String): Any {
        return DeviceApiManager.api.renameGroup(groupId, groupName)
    }

    suspend fun deleteGroup(groupId: Long): Any {
        return DeviceApiManager.api.removeGroup(groupId)
    }

    suspend fun moveDevicesToGroup(groupId: Long, instanceId: String): Any {
        return DeviceApiManager.api.moveInstanceToGroup(groupId, instanceId)
    }
}
