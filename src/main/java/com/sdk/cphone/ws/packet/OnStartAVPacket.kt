/*
 * onStartAV packet holding an error code, an error message and a mode.
 */
package com.sdk.cphone.ws.packet

class OnStartAVPacket : BaseProtocolPacket("onStartAV") {

    var errCode: Int? = null
    var errMsg: String? = null
    var mode: Int? = null
}
