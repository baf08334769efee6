/*
 * Stand-in for WebRTC's BuiltinAudioEncoderFactoryFactory (org.webrtc, native, not on the JVM
 * host): no audio codecs here.
 */
package org.webrtc;

public class BuiltinAudioEncoderFactoryFactory {
}
