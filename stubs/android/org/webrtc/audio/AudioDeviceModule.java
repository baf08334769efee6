/*
 * Stand-in for WebRTC's AudioDeviceModule (org.webrtc.audio, native, not on the JVM host).
 */
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
