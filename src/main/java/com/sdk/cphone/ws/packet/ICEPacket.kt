/*
 * sendCandidate packet carrying one Candidate alongside the base fields.
 */
package com.sdk.cphone.ws.packet

import com.sdk.cphone.ws.vo.Candidate

class ICEPacket : BaseProtocolPacket("sendCandidate") {

    var candidate: Candidate? = null

}
