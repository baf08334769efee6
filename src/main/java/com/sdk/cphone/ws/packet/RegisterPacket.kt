/*
 * Registration message with a token, ids, a version and options.
 */
package com.sdk.cphone.ws.packet

class RegisterPacket : BaseProtocolPacket("register") {

    var token: String? = null
    var userId: Long? = null
    var insId: Long? = null
    var version: Long? = null
    /**
     * Because this is a val, Gson always writes it as android.
     */
    val channel: String = "android"
    var noOpsTime: Int? = null
    var extraParams: String? = null
    var sdpCompress: Int? = 1

}
