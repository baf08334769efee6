package com.sdk.cphone.play.webrtc.client

import org.json.JSONObject
import org.webrtc.IceCandidate

object WebRtcUtils {

    /** The candidate as the gateway protocol writes it: {"candidate":...,"sdpMid":...,"sdpMLineIndex":n}. */
    fun getCandidate(candidate: IceCandidate): String =
        JSONObject().apply {
            put("candidate", candidate.sdp)
            put("sdpMid", candidate.sdpMid)
            put("sdpMLineIndex", candidate.sdpMLineIndex)
        }.toString()
}
