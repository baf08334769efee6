/*
 * Stand-in for WebRTC's PlatformSoftwareVideoDecoderFactory (org.webrtc, native, not on the JVM
 * host): there are no decoders here.
 */
package org.webrtc;

public class PlatformSoftwareVideoDecoderFactory implements VideoDecoderFactory {
    public PlatformSoftwareVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
