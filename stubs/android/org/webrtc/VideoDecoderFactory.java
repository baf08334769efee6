/*
 * Stand-in for WebRTC's VideoDecoderFactory (org.webrtc, native, not on the JVM host).
 */
package org.webrtc;

public interface VideoDecoderFactory {
}
