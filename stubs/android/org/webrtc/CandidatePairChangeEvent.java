/*
 * Stand-in for WebRTC's CandidatePairChangeEvent (org.webrtc, native, not on the JVM host).
 */
package org.webrtc;

public final class CandidatePairChangeEvent {
    public final IceCandidate local;
    public final IceCandidate remote;

    CandidatePairChangeEvent(IceCandidate local, IceCandidate remote) {
        this.local = local;
        this.remote = remote;
    }
}
