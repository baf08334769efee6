/*
 * Stand-in for WebRTC's RTCStatsCollectorCallback (org.webrtc, native, not on the JVM host).
 */
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
