/*
 * Stand-in for WebRTC's AudioTrack (org.webrtc, native, not on the JVM host): no audio is played
 * here; the track only keeps whether it is enabled.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
