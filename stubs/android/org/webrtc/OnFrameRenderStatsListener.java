/*
 * Stand-in for the frame statistics listener of the app's WebRTC build (org.webrtc, native, not
 * on the JVM host): SurfaceViewRenderer reports to it about once a second while frames arrive.
 */
package org.webrtc;

public interface OnFrameRenderStatsListener {
    void onStat(long duration, int framesReceived, int framesDropped, int framesRendered, String fps,
            String avgRenderTime, String avgSwapTime);
}
