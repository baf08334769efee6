package com.sdk.cphone.play.webrtc.client;

import org.webrtc.IceCandidate;

/**
 * What WebRtcClient reports to the data source: each local ICE candidate, and named events
 * ("answerSdp" with the answer to send, "answerCandidate" with a candidate as JSON,
 * "iceConnectState" with "iceConnectConnected" or "iceConnectFailed"). Java, so that a nullable
 * hint can be passed where the data source declares a non-null message.
 */
public interface IWebRtc {
    void onIceCandidate(IceCandidate iceCandidate);

    void onWebRtcCallBack(String type, String msg);
}
