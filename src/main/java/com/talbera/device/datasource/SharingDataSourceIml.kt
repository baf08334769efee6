package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

/**
 * Id types differ between calls: instanceId is a String and shareAccountId is a Long, so check
 * each signature before passing values.
 */
class SharingDataSourceIml {

    suspend fun querySharedDevices(instanceId: String, pageNo: Int, pageSize: Int): Any {
        return DeviceApiManager.api.getShareCodePage(instanceId, pageNo, pageSize)
    }

    suspend fun updateSharingPermission(
        instanceId: String,
        lastId: Int,
        pageNo: Int,
        shareType: Int
    ): Any {
        // lastId, pageNo and shareType are all positional Ints, so their order must match
        // getShareRecordPage.
        return DeviceApiManager.api.getShareRecordPage(instanceId, lastId, pageNo, shareType)
    }

    suspend fun shareDeviceToUser(
        instanceId: String,
        shareAccountId: Long,
        userMobile: String
    ): Any {
        return DeviceApiManager.api.renewShare(instanceId, shareAccountId, userMobile)
    }

    suspend fun cancelSharing(groupId: String): Any {
        // This call is keyed by a String groupId rather than an instanceId.
        return DeviceApiManager.api.cancelShare(groupId)
    }

    suspend fun modifySharingRecord(
        instanceId: String,
        permission: Long,
        remark: String
    ): Any {
        return DeviceApiManager.api.renewShareCode(instanceId, permission, remark)
    }

    suspend fun getSharingRecord(instanceId: String): Any {
        return DeviceApiManager.api.cancelShareCode(instanceId)
    }

    suspend fun createSharingInvite(instanceId: String, remark: String, pin: Long): Any {
        // pin is a Long, so leading zeros are lost; for example, "0123" is sent as 123.
        return DeviceApiManager.api.createShareCode(instanceId, remark, pin)
    }

    suspend fun deleteSharingRecord(shareAccountId: Long): Any {
        return DeviceApiManager.api.getShareCodeDetails(shareAccountId)
    }

    suspend fun updateSharingStatus(shareAccountId: Long, status: Int): Any {
        return DeviceApiManager.api.getShareRecordDetails(shareAccountId, status)
    }

    suspend fun getSharingSummary(instanceId: String): Any {
        return DeviceApiManager.api.shareCode(instanceId)
    }

    suspend fun addSharingMember(
        instanceId: String,
        userMobile: String,
        permission: Long,
        remark: String
    ): Any {
        // userMobile stays a String, which keeps leading zeros and a plus sign.
        return DeviceApiManager.api.shareToAccount(instanceId, userMobile, permission, remark)
    }
}
