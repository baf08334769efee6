/*
 * Stand-in for WebRTC's VideoDecoder (org.webrtc, native, not on the JVM host): only the client
 * callback type that the app hands to the decoder factory (a member of the app's WebRTC build).
 */
package org.webrtc;

public interface VideoDecoder {
    interface ClientCallback {
    }
}
