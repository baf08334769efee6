package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

/**
 * Sharing calls: share records (instances shared with an account) and share codes. Several
 * instance ids or share codes go as one joined string.
 */
class SharingDataSourceIml {

    suspend fun querySharedDevices(keyword: String, pageNo: Int, pageSize: Int) =
        DeviceApiManager.api.getShareCodeList(keyword, pageNo, pageSize)

    /** One page of share records seen in [userRole] (the sharer's or the receiver's side). */
    suspend fun querySharingList(keyword: String, pageNo: Int, pageSize: Int, userRole: Int) =
        DeviceApiManager.api.getShareInstanceList(keyword, pageNo, pageSize, userRole)

    suspend fun renewSharing(instanceIds: String, shareInterval: Long, durationType: String) =
        DeviceApiManager.api.renewShare(instanceIds, shareInterval, durationType)

    suspend fun cancelSharing(instanceIds: String) = DeviceApiManager.api.cancelShare(instanceIds)

    suspend fun modifySharingRecord(shareCodes: String, shareInterval: Long, durationType: String) =
        DeviceApiManager.api.renewShareCode(shareCodes, shareInterval, durationType)

    suspend fun cancelSharingCode(shareCodes: String) = DeviceApiManager.api.cancelShareCode(shareCodes)

    suspend fun createSharingInvite(instanceIds: String, durationType: String, shareInterval: Long) =
        DeviceApiManager.api.createShareCode(instanceIds, durationType, shareInterval)

    suspend fun getSharingCodeDetails(instanceId: Long) = DeviceApiManager.api.getShareCodeDetails(instanceId)

    suspend fun getSharingDetails(instanceId: Long, userRole: Int) =
        DeviceApiManager.api.getShareRecordDetails(instanceId, userRole)

    /** Takes over the instances shared by [shareCodes]. */
    suspend fun shareFromCode(shareCodes: String) = DeviceApiManager.api.shareCode(shareCodes)

    suspend fun addSharingMember(
        instanceIds: String,
        durationType: String,
        shareInterval: Long,
        beShareAcctNo: String
    ) = DeviceApiManager.api.shareToAccount(instanceIds, durationType, shareInterval, beShareAcctNo)
}
