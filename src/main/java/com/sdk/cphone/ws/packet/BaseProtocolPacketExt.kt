/*
 * Packet with a caller-chosen command code and untyped params, serialized by runtime type.
 */
package com.sdk.cphone.ws.packet

class BaseProtocolPacketExt(cmdCode: String) : BaseProtocolPacket(cmdCode) {


    var params: Any? = null

}
