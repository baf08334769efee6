/*
 * Stand-in for WebRTC's VideoEncoderFactory (org.webrtc, native, not on the JVM host).
 */
package org.webrtc;

public interface VideoEncoderFactory {
}
