/*
 * Stand-in for WebRTC's PeerConnection (org.webrtc, native, cannot load on the JVM host). No media
 * engine and no network: the session descriptions and ICE candidates the app applies are checked
 * and kept, and the connection to the other side is a RemotePeer (the "other side" hook, see
 * there), found through the ice-ufrag of the offer the app applies. ICE connects once both sides
 * have the other's description and at least one of the other's candidates; then data channels
 * open and the other side's video frames reach the remote video track. Observer callbacks come on
 * one signaling thread, in order.
 */
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PeerConnection {
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum PeerConnectionState {
        NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum TcpCandidatePolicy {
        ENABLED, DISABLED
    }

    public enum SdpSemantics {
        PLAN_B, UNIFIED_PLAN
    }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public boolean enableCpuOveruseDetection = true;
        public boolean suspendBelowMinBitrate;
        public boolean audioJitterBufferFastAccelerate;
        public int audioJitterBufferMaxPackets = 50;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public boolean enableDtlsSrtp = true;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final Observer observer;
    private final String localUfrag = RemotePeer.token(8);
    private final String localPwd = RemotePeer.token(24);

    // All state below is guarded by RemotePeer.LOCK.
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private PeerConnectionState connState = PeerConnectionState.NEW;
    SessionDescription remoteDescription;
    SessionDescription localDescription;
    String answerUfrag;
    final List<IceCandidate> localCandidates = new ArrayList<>();
    final List<IceCandidate> remoteCandidates = new ArrayList<>();
    final Map<String, VideoTrack> remoteVideo = new LinkedHashMap<>();
    private final Map<String, AudioTrack> remoteAudio = new HashMap<>();
    final List<DataChannel> channels = new ArrayList<>();
    RemotePeer peer;
    private boolean closed;
    private int nextChannelId = 1;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public SignalingState signalingState() {
        synchronized (RemotePeer.LOCK) {
            return signalingState;
        }
    }

    public IceConnectionState iceConnectionState() {
        synchronized (RemotePeer.LOCK) {
            return iceState;
        }
    }

    public PeerConnectionState connectionState() {
        synchronized (RemotePeer.LOCK) {
            return connState;
        }
    }

    public SessionDescription getLocalDescription() {
        synchronized (RemotePeer.LOCK) {
            return localDescription;
        }
    }

    public SessionDescription getRemoteDescription() {
        synchronized (RemotePeer.LOCK) {
            return remoteDescription;
        }
    }

    /** Applies the other side's offer: its media sections become remote tracks (onTrack, onAddTrack). */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        List<Runnable> events = new ArrayList<>();
        String error = null;
        synchronized (RemotePeer.LOCK) {
            if (closed) {
                error = "Failed to set remote description: the peer connection is closed.";
            } else if (sdp == null || !SessionDescription.wellFormed(sdp.description)) {
                error = "Failed to parse SessionDescription.";
            } else if (sdp.type != SessionDescription.Type.OFFER) {
                error = "Failed to set remote answer sdp: Called in wrong state: " + signalingState;
            } else {
                remoteDescription = sdp;
                remoteCandidates.clear();
                signalingState = SignalingState.HAVE_REMOTE_OFFER;
                events.add(() -> observer.onSignalingChange(SignalingState.HAVE_REMOTE_OFFER));
                MediaStream stream = new MediaStream("stream0");
                for (String[] m : SessionDescription.media(sdp.description)) {
                    boolean remoteSends = m[2].equals("sendonly") || m[2].equals("sendrecv");
                    if (!remoteSends) continue;
                    MediaStreamTrack track;
                    if (m[0].equals("video")) {
                        VideoTrack t = remoteVideo.get(m[1]);
                        if (t != null) continue;
                        t = new VideoTrack("video" + m[1]);
                        remoteVideo.put(m[1], t);
                        stream.videoTracks.add(t);
                        track = t;
                    } else if (m[0].equals("audio")) {
                        AudioTrack t = remoteAudio.get(m[1]);
                        if (t != null) continue;
                        t = new AudioTrack("audio" + m[1]);
                        remoteAudio.put(m[1], t);
                        stream.audioTracks.add(t);
                        track = t;
                    } else {
                        continue;
                    }
                    RtpReceiver receiver = new RtpReceiver(track);
                    RtpTransceiver transceiver = new RtpTransceiver(m[1], receiver);
                    events.add(() -> observer.onTrack(transceiver));
                    events.add(() -> observer.onAddTrack(receiver, new MediaStream[] {stream}));
                }
                RemotePeer.bind(this, SessionDescription.ufrag(sdp.description));
            }
        }
        String failure = error;
        Signaling.post(() -> {
            for (Runnable r : events) r.run();
            if (failure == null) sdpObserver.onSetSuccess();
            else sdpObserver.onSetFailure(failure);
        });
    }

    /** Answers the applied offer: each media section mirrored, receiving what the other side sends. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String error = null;
        String answer = null;
        synchronized (RemotePeer.LOCK) {
            if (closed) {
                error = "CreateAnswer failed because the peer connection is closed.";
            } else if (remoteDescription == null || signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                error = "CreateAnswer called when PeerConnection is in a wrong state.";
            } else {
                answer = answerFor(remoteDescription.description);
            }
        }
        String failure = error;
        SessionDescription result = answer == null ? null : new SessionDescription(SessionDescription.Type.ANSWER, answer);
        Signaling.post(() -> {
            if (failure == null) sdpObserver.onCreateSuccess(result);
            else sdpObserver.onCreateFailure(failure);
        });
    }

    private String answerFor(String offer) {
        StringBuilder out = new StringBuilder();
        out.append("v=0\r\n")
                .append("o=- ").append(Math.abs(RANDOM.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\nt=0 0\r\n");
        String group = SessionDescription.attribute(offer, "a=group:");
        if (group != null) out.append("a=group:").append(group).append("\r\n");
        String fingerprint = RemotePeer.fingerprint();
        List<String[]> media = SessionDescription.media(offer);
        int section = 0;
        for (String line : offer.split("\r?\n")) {
            if (!line.startsWith("m=")) continue;
            String[] parts = line.substring(2).split(" ", 3);
            String[] m = media.get(section++);
            out.append("m=").append(parts[0]).append(" 9 ").append(parts.length > 2 ? parts[2] : "").append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(localUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(localPwd).append("\r\n")
                    .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                    .append("a=setup:active\r\n")
                    .append("a=mid:").append(m[1]).append("\r\n");
            if (m[0].equals("application")) {
                out.append("a=sctp-port:5000\r\n");
            } else {
                boolean remoteSends = m[2].equals("sendonly") || m[2].equals("sendrecv");
                out.append(remoteSends ? "a=recvonly\r\n" : "a=inactive\r\n");
            }
        }
        return out.toString();
    }

    /** Applies the app's answer, then gathers the one local host candidate (onIceCandidate). */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        List<Runnable> events = new ArrayList<>();
        String error = null;
        synchronized (RemotePeer.LOCK) {
            if (closed) {
                error = "Failed to set local description: the peer connection is closed.";
            } else if (sdp == null || !SessionDescription.wellFormed(sdp.description)) {
                error = "Failed to parse SessionDescription.";
            } else if (sdp.type != SessionDescription.Type.ANSWER || signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                error = "Failed to set local " + (sdp.type == null ? "" : sdp.type.name().toLowerCase())
                        + " sdp: Called in wrong state: " + signalingState;
            } else {
                localDescription = sdp;
                answerUfrag = SessionDescription.ufrag(sdp.description);
                signalingState = SignalingState.STABLE;
                events.add(() -> observer.onSignalingChange(SignalingState.STABLE));
                List<String[]> media = SessionDescription.media(sdp.description);
                int port = 50000 + RANDOM.nextInt(10000);
                IceCandidate c = new IceCandidate(media.get(0)[1], 0,
                        "candidate:" + Math.abs(RANDOM.nextInt()) + " 1 udp 2122260223 127.0.0.1 " + port
                                + " typ host generation 0 ufrag " + answerUfrag + " network-id 1");
                localCandidates.clear();
                localCandidates.add(c);
                events.add(() -> observer.onIceGatheringChange(IceGatheringState.GATHERING));
                events.add(() -> observer.onIceCandidate(c));
                events.add(() -> observer.onIceGatheringChange(IceGatheringState.COMPLETE));
            }
        }
        String failure = error;
        Signaling.post(() -> {
            if (failure != null) {
                sdpObserver.onSetFailure(failure);
                return;
            }
            events.get(0).run();
            sdpObserver.onSetSuccess();
            for (int i = 1; i < events.size(); i++) events.get(i).run();
        });
    }

    /** Adds a candidate of the other side; false if there is no remote description or it does not fit it. */
    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (RemotePeer.LOCK) {
            if (closed || remoteDescription == null || candidate == null || candidate.sdp == null
                    || !candidate.sdp.startsWith("candidate:")) {
                return false;
            }
            List<String[]> media = SessionDescription.media(remoteDescription.description);
            boolean known = false;
            for (int i = 0; i < media.size(); i++) {
                if (media.get(i)[1].equals(candidate.sdpMid) || (candidate.sdpMid == null && i == candidate.sdpMLineIndex)) {
                    known = true;
                }
            }
            if (!known) return false;
            remoteCandidates.add(candidate);
            if (iceState == IceConnectionState.NEW) {
                moveTo(IceConnectionState.CHECKING, PeerConnectionState.CONNECTING);
            }
            RemotePeer.check(this);
            return true;
        }
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        synchronized (RemotePeer.LOCK) {
            if (closed || candidates == null) return false;
            for (IceCandidate c : candidates) {
                remoteCandidates.removeIf(r -> r.sdp.equals(c.sdp));
            }
            return true;
        }
    }

    /** A data channel to the other side; it opens when (or as soon as) ICE is connected. */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        synchronized (RemotePeer.LOCK) {
            if (closed) return null;
            RemotePeer.Channel far = new RemotePeer.Channel(label);
            DataChannel dc = new DataChannel(label, nextChannelId++, far);
            channels.add(dc);
            if (peer != null) peer.adopt(far, false);
            if (isConnected()) RemotePeer.open(this, dc);
            return dc;
        }
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        long now = System.currentTimeMillis() * 1000;
        synchronized (RemotePeer.LOCK) {
            if (isConnected() && peer != null) {
                Map<String, Object> members = new LinkedHashMap<>();
                members.put("state", "succeeded");
                members.put("nominated", true);
                members.put("currentRoundTripTime", peer.roundTripTimeMs / 1000.0);
                stats.put("CP1", new RTCStats(now, "candidate-pair", "CP1", members));
            }
        }
        Signaling.post(() -> callback.onStatsDelivered(new RTCStatsReport(now, stats)));
    }

    public void dispose() {
        synchronized (RemotePeer.LOCK) {
            if (closed) return;
            closed = true;
            signalingState = SignalingState.CLOSED;
            iceState = IceConnectionState.CLOSED;
            connState = PeerConnectionState.CLOSED;
            for (DataChannel dc : new ArrayList<>(channels)) {
                RemotePeer.closeChannel(dc);
            }
            RemotePeer.unbind(this);
        }
    }

    // ---- used by RemotePeer, with RemotePeer.LOCK held ----

    boolean isClosed() {
        return closed;
    }

    boolean isConnected() {
        return iceState == IceConnectionState.CONNECTED;
    }

    String remoteUfrag() {
        return remoteDescription == null ? null : SessionDescription.ufrag(remoteDescription.description);
    }

    int nextChannelId() {
        return nextChannelId++;
    }

    void moveTo(IceConnectionState ice, PeerConnectionState conn) {
        if (closed) return;
        iceState = ice;
        connState = conn;
        Signaling.post(() -> {
            observer.onIceConnectionChange(ice);
            observer.onStandardizedIceConnectionChange(ice);
            observer.onConnectionChange(conn);
        });
    }

    void connected(IceCandidate local, IceCandidate remote) {
        moveTo(IceConnectionState.CONNECTED, PeerConnectionState.CONNECTED);
        Signaling.post(() -> {
            observer.onIceConnectionReceivingChange(true);
            observer.onSelectedCandidatePairChanged(new CandidatePairChangeEvent(local, remote));
        });
    }
}
