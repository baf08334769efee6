/*
 * systemEvent packet wrapping one SystemEventData payload.
 */
package com.sdk.cphone.ws.packet

import com.sdk.cphone.ws.vo.SystemEventData

class SystemEventPacket : BaseProtocolPacket("systemEvent") {

    var data: SystemEventData? = null

}
