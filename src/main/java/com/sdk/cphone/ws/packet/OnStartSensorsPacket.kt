/*
 * onStartSensors packet holding an error code, an error message and a type.
 */
package com.sdk.cphone.ws.packet

class OnStartSensorsPacket : BaseProtocolPacket("onStartSensors") {

    var errCode: Int? = null
    var errMsg: String? = null
    var type: Int? = null
}
