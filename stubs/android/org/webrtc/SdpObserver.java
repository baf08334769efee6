/*
 * Stand-in for WebRTC's SdpObserver (org.webrtc, native, not on the JVM host).
 */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
