/*
 * Stand-in for WebRTC's MediaStreamTrack (org.webrtc, native, not on the JVM host).
 */
package org.webrtc;

public abstract class MediaStreamTrack {
    private final String id;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
