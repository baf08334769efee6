/*
 * touchEvent packet pairing a count with one TouchEvent.
 */
package com.sdk.cphone.ws.packet

import com.sdk.cphone.ws.vo.TouchEvent

class TouchPacket : BaseProtocolPacket("touchEvent") {

    var counts: Int? = null
    var touchEvent: TouchEvent? = null

}
