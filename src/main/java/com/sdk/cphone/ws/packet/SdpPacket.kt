/*
 * onSendSdp packet carrying one SDP string.
 */
package com.sdk.cphone.ws.packet

class SdpPacket : BaseProtocolPacket("onSendSdp") {

    var sdp: String? = null
}
