/*
 * Stand-in for WebRTC's BuiltinAudioDecoderFactoryFactory (org.webrtc, native, not on the JVM
 * host): no audio codecs here.
 */
package org.webrtc;

public class BuiltinAudioDecoderFactoryFactory {
}
