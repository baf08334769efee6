/*
 * onStopAV packet holding only a mode besides the base fields.
 */
package com.sdk.cphone.ws.packet

class OnStopAVPacket : BaseProtocolPacket("onStopAV") {
    var mode: Int? = null
}
