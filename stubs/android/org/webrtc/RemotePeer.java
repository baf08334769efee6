/*
 * Stand-in only (no such class in WebRTC): the "other side" of the app's PeerConnection, i.e. what
 * the cloud phone's WebRTC end would be. The gateway stand-in (or a test) creates one, sends the
 * offer it makes through its own signalling (WebSocket), and hands the app's answer and
 * candidates back to it:
 *
 *   RemotePeer peer = new RemotePeer(listener);
 *   String offer = peer.createOffer(true, true);   // registered under its a=ice-ufrag
 *   ... send offer, and peer.getLocalCandidates(), to the app ...
 *   peer.setRemoteDescription(answerSdp);           // the app's answer, as it arrived
 *   peer.addIceCandidate(sdpMid, sdpMLineIndex, candidate);
 *
 * When the app applies this offer (PeerConnection.setRemoteDescription), its peer connection is
 * bound to this peer. ICE "connects" once the app has applied the offer and its own answer and
 * added at least one candidate of this peer, and this peer has the app's answer and at least one
 * candidate of the app (candidates carrying a ufrag must carry the current one). Then both sides
 * hear of it (listener.onConnected; the app's observer: CHECKING, CONNECTED), data channels open
 * (listener.onDataChannel for a channel the app made; the app's onDataChannel for one made here),
 * messages flow both ways (listener.onMessage, Channel.send) and sendVideoFrame reaches the app's
 * remote video track. close() ends the connection from this side (the app sees DISCONNECTED, then
 * FAILED). Listener calls come on the same signaling thread as the app's callbacks; drain() waits
 * until all posted so far have run.
 */
package org.webrtc;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RemotePeer {
    public interface Listener {
        default void onConnected(RemotePeer peer) {
        }

        default void onDataChannel(RemotePeer peer, Channel channel) {
        }

        default void onMessage(RemotePeer peer, Channel channel, byte[] data, boolean binary) {
        }

        /** The app closed its peer connection. */
        default void onDisconnected(RemotePeer peer) {
        }
    }

    /** This side's end of a data channel. */
    public static final class Channel {
        private final String label;
        DataChannel near;
        RemotePeer owner;
        volatile boolean open;

        Channel(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }

        public boolean isOpen() {
            return open;
        }

        public boolean send(String text) {
            return send(text.getBytes(StandardCharsets.UTF_8), false);
        }

        public boolean send(byte[] data, boolean binary) {
            if (!open) return false;
            near.receive(data.clone(), binary);
            return true;
        }

        public void close() {
            closeChannel(near);
        }

        void receive(byte[] data, boolean binary) {
            RemotePeer p = owner;
            if (p != null && open) Signaling.post(() -> p.listener.onMessage(p, this, data, binary));
        }
    }

    static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, RemotePeer> BY_UFRAG = new ConcurrentHashMap<>();

    private final Listener listener;
    private final String ufrag = token(8);
    private final String pwd = token(24);
    private final List<IceCandidate> localCandidates = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<Channel> channels = new ArrayList<>();
    private String offer;
    private String answer;
    private PeerConnection app;
    private boolean connected;
    private boolean closed;
    volatile int roundTripTimeMs = 20;

    public RemotePeer(Listener listener) {
        this.listener = listener == null ? new Listener() { } : listener;
    }

    /** This side's offer: a sendonly video (H.264) and audio (Opus) section, as asked, and a data channel section. */
    public String createOffer(boolean audio, boolean video) {
        synchronized (LOCK) {
            StringBuilder sdp = new StringBuilder();
            List<String> mids = new ArrayList<>();
            if (video) mids.add("video");
            if (audio) mids.add("audio");
            mids.add("application");
            StringBuilder bundle = new StringBuilder("BUNDLE");
            for (int i = 0; i < mids.size(); i++) bundle.append(' ').append(i);
            sdp.append("v=0\r\n")
                    .append("o=- ").append(Math.abs(RANDOM.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
                    .append("s=-\r\nt=0 0\r\n")
                    .append("a=group:").append(bundle).append("\r\n")
                    .append("a=msid-semantic: WMS stream0\r\n");
            String fingerprint = fingerprint();
            for (int i = 0; i < mids.size(); i++) {
                String kind = mids.get(i);
                switch (kind) {
                    case "video":
                        sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
                        break;
                    case "audio":
                        sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
                        break;
                    default:
                        sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
                }
                sdp.append("c=IN IP4 0.0.0.0\r\n")
                        .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                        .append("a=ice-pwd:").append(pwd).append("\r\n")
                        .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                        .append("a=setup:actpass\r\n")
                        .append("a=mid:").append(i).append("\r\n");
                switch (kind) {
                    case "video":
                        sdp.append("a=sendonly\r\na=msid:stream0 video0\r\na=rtpmap:96 H264/90000\r\n")
                                .append("a=fmtp:96 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n");
                        break;
                    case "audio":
                        sdp.append("a=sendonly\r\na=msid:stream0 audio0\r\na=rtpmap:111 opus/48000/2\r\n");
                        break;
                    default:
                        sdp.append("a=sctp-port:5000\r\n");
                }
            }
            offer = sdp.toString();
            localCandidates.clear();
            localCandidates.add(new IceCandidate("0", 0, "candidate:" + Math.abs(RANDOM.nextInt())
                    + " 1 udp 2122260223 127.0.0.1 " + (40000 + RANDOM.nextInt(10000))
                    + " typ host generation 0 ufrag " + ufrag + " network-id 1"));
            BY_UFRAG.put(ufrag, this);
            return offer;
        }
    }

    public String getUfrag() {
        return ufrag;
    }

    /** This side's candidates, to be sent to the app; ready once createOffer has run. */
    public List<IceCandidate> getLocalCandidates() {
        synchronized (LOCK) {
            return new ArrayList<>(localCandidates);
        }
    }

    /** The app's answer; false unless it is well formed and comes from the peer connection that applied this offer. */
    public boolean setRemoteDescription(String answerSdp) {
        synchronized (LOCK) {
            if (closed || offer == null || app == null || !SessionDescription.wellFormed(answerSdp)) return false;
            String u = SessionDescription.ufrag(answerSdp);
            if (u == null || !u.equals(app.answerUfrag)) return false;
            answer = answerSdp;
            remoteCandidates.clear();
            check(app);
            return true;
        }
    }

    /** A candidate of the app; false unless this side has an answer and it is a candidate line. */
    public boolean addIceCandidate(String sdpMid, int sdpMLineIndex, String candidate) {
        synchronized (LOCK) {
            if (closed || answer == null || candidate == null || !candidate.startsWith("candidate:")) return false;
            remoteCandidates.add(new IceCandidate(sdpMid, sdpMLineIndex, candidate));
            if (app != null) check(app);
            return true;
        }
    }

    public boolean isConnected() {
        synchronized (LOCK) {
            return connected;
        }
    }

    /** The answer this side holds, or null. */
    public String getRemoteDescription() {
        synchronized (LOCK) {
            return answer;
        }
    }

    public List<IceCandidate> getRemoteCandidates() {
        synchronized (LOCK) {
            return new ArrayList<>(remoteCandidates);
        }
    }

    /** The round-trip time the app's stats report for the connection. */
    public void setRoundTripTimeMs(int ms) {
        roundTripTimeMs = ms;
    }

    /** Sends a (pixel-less) frame to the app's remote video tracks; false unless connected. */
    public boolean sendVideoFrame(int width, int height, int rotation) {
        List<VideoTrack> tracks;
        synchronized (LOCK) {
            if (!connected || app == null) return false;
            tracks = new ArrayList<>(app.remoteVideo.values());
        }
        VideoFrame frame = new VideoFrame(width, height, rotation, System.nanoTime());
        Signaling.post(() -> {
            for (VideoTrack t : tracks) t.deliver(frame);
        });
        return !tracks.isEmpty();
    }

    /** A data channel made on this side; the app hears of it (onDataChannel) when it opens. */
    public Channel createDataChannel(String label) {
        synchronized (LOCK) {
            Channel far = new Channel(label);
            adopt(far, true);
            if (app != null && !app.isClosed()) {
                DataChannel near = new DataChannel(label, app.nextChannelId(), far);
                app.channels.add(near);
                if (connected) open(app, near);
            }
            return far;
        }
    }

    public List<Channel> getDataChannels() {
        synchronized (LOCK) {
            return new ArrayList<>(channels);
        }
    }

    /** Ends the connection from this side. */
    public void close() {
        synchronized (LOCK) {
            if (closed) return;
            closed = true;
            BY_UFRAG.remove(ufrag);
            for (Channel c : new ArrayList<>(channels)) {
                if (c.near != null) closeChannel(c.near);
            }
            PeerConnection pc = app;
            if (pc != null && !pc.isClosed() && connected) {
                pc.moveTo(PeerConnection.IceConnectionState.DISCONNECTED, PeerConnection.PeerConnectionState.DISCONNECTED);
                pc.moveTo(PeerConnection.IceConnectionState.FAILED, PeerConnection.PeerConnectionState.FAILED);
            }
            connected = false;
        }
    }

    /** Waits until every callback posted so far (to the app and to listeners) has run. */
    public static boolean drain(long timeoutMs) {
        return Signaling.drain(timeoutMs);
    }

    // ---- with LOCK held ----

    private final List<Channel> madeHere = new ArrayList<>();

    void adopt(Channel far, boolean here) {
        far.owner = this;
        channels.add(far);
        if (here) madeHere.add(far);
    }

    static void bind(PeerConnection pc, String offerUfrag) {
        if (pc.peer != null && pc.peer.app == pc) pc.peer.app = null;
        RemotePeer peer = offerUfrag == null ? null : BY_UFRAG.get(offerUfrag);
        pc.peer = peer;
        if (peer == null) return;
        if (peer.app != null && peer.app != pc) peer.connected = false;
        peer.app = pc;
        peer.answer = null;
        peer.remoteCandidates.clear();
        for (DataChannel dc : pc.channels) {
            if (dc.far.owner == null) peer.adopt(dc.far, false);
        }
        for (Channel c : peer.madeHere) {
            if (c.near == null) {
                DataChannel near = new DataChannel(c.label(), pc.nextChannelId(), c);
                pc.channels.add(near);
            }
        }
    }

    static void unbind(PeerConnection pc) {
        RemotePeer peer = pc.peer;
        if (peer == null || peer.app != pc) return;
        peer.app = null;
        peer.connected = false;
        Signaling.post(() -> peer.listener.onDisconnected(peer));
    }

    static void check(PeerConnection pc) {
        RemotePeer peer = pc.peer;
        if (peer == null || peer.closed || peer.connected || peer.app != pc || pc.isClosed()) return;
        if (pc.localDescription == null || peer.answer == null) return;
        IceCandidate remote = first(pc.remoteCandidates, peer.ufrag);
        IceCandidate local = first(peer.remoteCandidates, pc.answerUfrag);
        if (remote == null || local == null) return;
        peer.connected = true;
        pc.connected(local, remote);
        Signaling.post(() -> peer.listener.onConnected(peer));
        for (DataChannel dc : new ArrayList<>(pc.channels)) {
            if (dc.state() == DataChannel.State.CONNECTING) open(pc, dc);
        }
    }

    private static IceCandidate first(List<IceCandidate> list, String ufrag) {
        for (IceCandidate c : list) {
            String u = c.ufrag();
            if (u == null || u.equals(ufrag)) return c;
        }
        return null;
    }

    static void open(PeerConnection pc, DataChannel dc) {
        RemotePeer peer = pc.peer;
        if (peer == null || dc.far.owner != peer) return;
        dc.far.open = true;
        dc.moveTo(DataChannel.State.OPEN);
        if (peer.madeHere.contains(dc.far)) {
            Signaling.post(() -> pc.observer.onDataChannel(dc));
        } else {
            Channel far = dc.far;
            Signaling.post(() -> peer.listener.onDataChannel(peer, far));
        }
    }

    static void closeChannel(DataChannel dc) {
        synchronized (LOCK) {
            if (dc == null) return;
            dc.far.open = false;
            dc.moveTo(DataChannel.State.CLOSED);
        }
    }

    static String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    static String fingerprint() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format("%02X", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}
