/*
 * Stand-in for WebRTC's IceCandidate (org.webrtc, native, not on the JVM host): an ICE candidate
 * line with the media section it belongs to.
 */
package org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    /** The value of the "ufrag" attribute of the candidate line, or null. */
    String ufrag() {
        if (sdp == null) return null;
        String[] parts = sdp.trim().split("\\s+");
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equals("ufrag")) return parts[i + 1];
        }
        return null;
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
