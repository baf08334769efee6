/*
 * Stand-in for the app's WebRTC build's DefaultVideoDecoderFactory (hardware decoders; org.webrtc,
 * native, not on the JVM host): the callback is kept; there are no decoders here.
 */
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    final VideoDecoder.ClientCallback clientCallback;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext, VideoDecoder.ClientCallback clientCallback) {
        this.clientCallback = clientCallback;
    }
}
