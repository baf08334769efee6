package com.sdk.cphone.ws.packet

/**
 * Tells the cloud phone the state of a device permission it asked about:
 * {"cmdCode":"permissionStatus","status":n}, the same value as PacketConstants.CMD_PERMISSION_STATUS.
 */
class PermissionStatusPacket : BaseProtocolPacket("permissionStatus") {
    var status: Int? = null
}
