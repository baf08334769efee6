/*
 * setPlayParams packet sending a ClarityLevel under the params key.
 */
package com.sdk.cphone.ws.packet

import com.sdk.cphone.ws.vo.ClarityLevel

class ResolutionPacket : BaseProtocolPacket("setPlayParams") {

    var params: ClarityLevel? = null
}
