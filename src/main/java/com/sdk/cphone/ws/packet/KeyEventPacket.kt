/*
 * keyEvent packet with action and scanCode; fields left null are omitted.
 */
package com.sdk.cphone.ws.packet

class KeyEventPacket : BaseProtocolPacket("keyEvent") {

    var action: Int? = null
    var scanCode: Int? = null
}
