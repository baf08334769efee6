/*
 * inputSensors packet with a type, a float array of data and a timestamp.
 */
package com.sdk.cphone.ws.packet

class SensorsPacket : BaseProtocolPacket("inputSensors") {

    var type: Int? = null
    var data: FloatArray? = null
    var timestamp: Long? = null

}
