package com.sdk.cphone.ws.vo

/**
 * An ICE candidate as the gateway protocol carries it, in sendCandidate's "candidate" object:
 * {"candidate":"candidate:...","sdpMLineIndex":0,"sdpMid":"0"}; the same three fields the SDK
 * reads from the candidates it receives.
 */
class Candidate(
    var candidate: String?,
    var sdpMLineIndex: Int?,
    var sdpMid: String?,
)
