/*
 * Stand-in for WebRTC's CapturerObserver (org.webrtc, native, not on the JVM host).
 */
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onFrameCaptured(VideoFrame frame);
}
