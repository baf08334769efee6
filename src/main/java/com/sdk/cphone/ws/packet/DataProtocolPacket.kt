/*
 * syncConfig packet whose untyped data payload Gson writes by its runtime type.
 */
package com.sdk.cphone.ws.packet

class DataProtocolPacket : BaseProtocolPacket("syncConfig") {

    var data: Any? = null
}
