/*
 * Stand-in for WebRTC's VideoSink (org.webrtc, native, not on the JVM host).
 */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
