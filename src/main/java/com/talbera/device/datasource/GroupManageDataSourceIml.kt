/*
 * Group calls (create, rename, delete, and moving instances into a group), each forwarded
 * unchanged to DeviceApiManager.api, with the result or exception returned to the caller.
 */
package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

class GroupManageDataSourceIml {

    suspend fun createGroup(groupName: String) =
        DeviceApiManager.api.createGroup(groupName)

    suspend fun renameGroup(groupId: Long, groupName: String) =
        DeviceApiManager.api.renameGroup(groupId, groupName)

    suspend fun deleteGroup(groupId: Long) =
        DeviceApiManager.api.removeGroup(groupId)

    /**
     * instanceIds is one String holding every id, passed on as given.
     */
    suspend fun moveDevicesToGroup(groupId: Long, instanceIds: String) =
        DeviceApiManager.api.moveInstanceToGroup(groupId, instanceIds)
}
