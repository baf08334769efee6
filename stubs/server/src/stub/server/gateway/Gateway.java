// Stand-in for the streaming gateway the cloud-phone SDK (com.sdk.cphone) plays through: a plain
// stand-in on loopback, for tests and local runs. A server that commands cloud phones is not rebuilt
// here: there is no cloud phone behind it. It takes the cloud phone's part only as far as the SDK
// sees it: it accepts the SDK's WebSocket, answers register (the token checked against the API server
// stand-in, StubServer), offers the stream and exchanges ICE candidates through the WebRTC stand-in's
// org.webrtc.RemotePeer, sends video frames, records what the SDK sends and pushes what a test asks
// for. It also echoes the line probe's pings (NetLineTool).
package stub.server.gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DeflaterOutputStream;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import org.webrtc.IceCandidate;
import org.webrtc.RemotePeer;

import stub.server.StubServer;

/**
 * The SDK's gateway protocol, from the gateway's side. Every WebSocket (the SDK opens
 * ws://host:port, no path) is one session:
 * <ul>
 * <li>register {token, userId, ...}: onRegister with errCode 0, sdpCompress, version (the stream
 * version: from 1000006 the SDK sends keys, touches, sensors and onStartAV over the data channel) and
 * banStart, when the backend issued the token to that user (a control token: for that insId) and it is
 * valid; errCode 10102 when it has expired, 10105 (token not valid) otherwise. With banStart the SDK waits for pullLicense, which only
 * {@link #pullLicense()} sends.</li>
 * <li>startStream: a RemotePeer's offer (audio and video) as sendSdp, zlib and Base64 when sdpCompress
 * is 1, then its candidates as sendCandidate {candidate: {candidate, sdpMid, sdpMLineIndex}}. The
 * SDK's onSendSdp and sendCandidate go to the peer (a candidate that comes before the answer waits for
 * it); once ICE connects the peer sends a video frame (the SDK's first frame), and another on each
 * requestKeyframe.</li>
 * <li>ping: onPing (unless {@link #answerPings(boolean)} is off); setPlayParams: onSetPlayParams
 * {errCode 0, params}; stopStream and closeChannel: the peer is closed.</li>
 * <li>{"cmd":"ping","data":ms} (the line probe): echoed as is, after {@link #probeDelay(long)}.</li>
 * </ul>
 * Every other message is only recorded: all messages, from the WebSocket (once answered) and from the
 * data channel, are in {@link #received()}, binary frames (microphone, camera, pictures) in
 * {@link #binary()}.
 */
public final class Gateway implements Closeable {
    /** A message the SDK sent in a session (0, 1, ...), over the WebSocket ("ws") or the data channel ("dc"). */
    public record Received(int session, String via, JsonObject json) {
        public String cmdCode() {
            JsonElement c = json.get("cmdCode");
            return c == null || c.isJsonNull() ? "" : c.getAsString();
        }
    }

    private final MockWebServer http = new MockWebServer();
    private final StubServer backend;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final List<byte[]> binary = new CopyOnWriteArrayList<>();
    private final AtomicInteger probes = new AtomicInteger();

    private volatile long streamVersion = 1001006;
    private volatile int sdpCompress = 1;
    private volatile boolean banStart;
    private volatile boolean answerPings = true;
    private volatile long probeDelayMs;
    private volatile int videoWidth = 720;
    private volatile int videoHeight = 1280;

    private Gateway(StubServer backend) {
        this.backend = backend;
    }

    /** Starts on loopback at a free port; tokens are checked against the backend's. */
    public static Gateway start(StubServer backend) throws IOException {
        Gateway g = new Gateway(backend);
        g.http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Session s = g.new Session(g.sessions.size(), request.getHeader("Host"));
                g.sessions.add(s);
                return new MockResponse().withWebSocketUpgrade(s);
            }
        });
        g.http.start(InetAddress.getLoopbackAddress(), 0);
        backend.setGateway("ws", g.host(), g.port());
        log("listening on ws://" + g.host() + ":" + g.port());
        return g;
    }

    public String host() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    public int port() {
        return http.getPort();
    }

    @Override
    public void close() {
        for (Session s : sessions) {
            s.closePeer();
            WebSocket ws = s.socket;
            if (ws != null) ws.close(1001, "gateway stopped");
        }
        try {
            http.shutdown();
        } catch (IOException e) {
            log("shutdown: " + e);
        }
    }

    // ---- how it answers (for the sessions registered after the change)

    /** The stream version onRegister reports (default 1001006: data channel and local input method). */
    public Gateway streamVersion(long version) {
        streamVersion = version;
        return this;
    }

    /** 1 (default): SDP sent zlib-compressed and Base64-encoded; 0: plain. */
    public Gateway sdpCompress(int value) {
        sdpCompress = value;
        return this;
    }

    /** onRegister's banStart: the stream starts only after {@link #pullLicense()}. */
    public Gateway banStart(boolean value) {
        banStart = value;
        return this;
    }

    public Gateway answerPings(boolean value) {
        answerPings = value;
        return this;
    }

    /** How long a line-probe ping waits before it is echoed. */
    public Gateway probeDelay(long ms) {
        probeDelayMs = ms;
        return this;
    }

    public Gateway videoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        return this;
    }

    // ---- what arrived

    public List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The messages with this cmdCode, in order of arrival. */
    public List<JsonObject> received(String cmdCode) {
        List<JsonObject> list = new ArrayList<>();
        for (Received r : received) if (r.cmdCode().equals(cmdCode)) list.add(r.json());
        return list;
    }

    public List<byte[]> binary() {
        return new ArrayList<>(binary);
    }

    /** WebSockets accepted so far. */
    public int sessions() {
        return sessions.size();
    }

    /** The host and port a session's WebSocket was opened at (its Host header). */
    public String address(int session) {
        return sessions.get(session).address;
    }

    /** Line-probe pings echoed so far. */
    public int probes() {
        return probes.get();
    }

    /** Whether the latest session's data channel (the one the SDK opens) is open. */
    public boolean dataChannelOpen() {
        Session s = latest();
        RemotePeer.Channel c = s == null ? null : s.channel;
        return c != null && c.isOpen();
    }

    /** The latest session's RemotePeer, or null before its startStream. */
    public RemotePeer peer() {
        Session s = latest();
        return s == null ? null : s.peer;
    }

    // ---- what it pushes (to the latest session)

    /** Sends {cmdCode, name: value, ...}; values are strings, numbers, booleans or JsonElements. */
    public void push(String cmdCode, Object... namesAndValues) {
        JsonObject m = message(cmdCode);
        put(m, namesAndValues);
        send(m);
    }

    public void pullLicense() {
        push("pullLicense");
    }

    /** onError {errCode, errorMsg}: a kick (10100), a shared-control kick (10107), an error (10104 ...). */
    public void pushError(int errCode, String errorMsg) {
        push("onError", "errCode", errCode, "errorMsg", errorMsg);
    }

    /** systemEvent {data: {opType, resultCode: 0, name: value, ...}}, e.g. clipboardChanaged with clipData. */
    public void pushSystemEvent(String opType, Object... namesAndValues) {
        JsonObject data = new JsonObject();
        data.addProperty("opType", opType);
        data.addProperty("resultCode", 0);
        put(data, namesAndValues);
        push("systemEvent", "data", data);
    }

    /** Closes the latest session's WebSocket with this close code (1000 normal, 1013 final, ...). */
    public void closeSocket(int code, String reason) {
        Session s = latest();
        if (s == null || s.socket == null) throw new IllegalStateException("No session");
        log("closing session " + s.index + " with " + code);
        s.socket.close(code, reason);
    }

    private Session latest() {
        return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
    }

    private void send(JsonObject m) {
        Session s = latest();
        if (s == null || s.socket == null) throw new IllegalStateException("No session");
        s.send(m);
    }

    private static JsonObject message(String cmdCode) {
        JsonObject m = new JsonObject();
        m.addProperty("cmdCode", cmdCode);
        return m;
    }

    private static void put(JsonObject o, Object... namesAndValues) {
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            String name = (String) namesAndValues[i];
            Object v = namesAndValues[i + 1];
            if (v instanceof JsonElement e) o.add(name, e);
            else if (v instanceof Number n) o.addProperty(name, n);
            else if (v instanceof Boolean b) o.addProperty(name, b);
            else o.addProperty(name, v == null ? null : v.toString());
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String compress(String sdp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
            out.write(sdp.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    static void log(String message) {
        System.out.println("[gateway] " + message);
    }

    /** One WebSocket from the SDK, and the cloud phone's WebRTC end for it. */
    private final class Session extends WebSocketListener implements RemotePeer.Listener {
        final int index;
        /** Host and port the SDK opened it at (its Host header). */
        final String address;
        volatile WebSocket socket;
        volatile RemotePeer peer;
        volatile RemotePeer.Channel channel;
        volatile boolean compressSdp = true;
        /** The SDK's candidates that came before its answer (reader thread only). */
        final List<JsonObject> early = new ArrayList<>();

        Session(int index, String address) {
            this.index = index;
            this.address = address;
        }

        void send(JsonObject m) {
            socket.send(m.toString());
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            log("session " + index + " open");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject j;
            try {
                j = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                log("session " + index + ": not a JSON object: " + text);
                return;
            }
            if (j.has("cmd")) {
                probe(webSocket, j, text);
                return;
            }
            // Recorded once answered: a message seen in received() has had its answer sent.
            Received m = new Received(index, "ws", j);
            switch (m.cmdCode()) {
                case "register" -> register(j);
                case "startStream" -> offer();
                case "onSendSdp" -> {
                    RemotePeer p = peer;
                    if (p == null || !p.setRemoteDescription(text(j, "sdp"))) {
                        log("session " + index + ": answer not taken");
                    } else {
                        for (JsonObject c : early) candidate(c);
                        early.clear();
                    }
                }
                case "sendCandidate" -> candidate(j);
                case "requestKeyframe" -> frame();
                case "ping" -> {
                    if (answerPings) send(message("onPing"));
                }
                case "setPlayParams" -> {
                    JsonObject a = message("onSetPlayParams");
                    a.addProperty("errCode", 0);
                    if (j.has("params")) a.add("params", j.get("params"));
                    send(a);
                }
                case "stopStream", "closeChannel" -> closePeer();
                default -> { }
            }
            received.add(m);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            binary.add(bytes.toByteArray());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            log("session " + index + " closing: " + code);
            webSocket.close(1000, null);
            closePeer();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            log("session " + index + " failed: " + t);
            closePeer();
        }

        private void probe(WebSocket webSocket, JsonObject j, String text) {
            if (!text(j, "cmd").equals("ping")) return;
            long delay = probeDelayMs;
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            probes.incrementAndGet();
            webSocket.send(text);
        }

        private void register(JsonObject j) {
            JsonElement user = j.get("userId");
            StubServer.TokenOwner owner = backend.tokenOwner(text(j, "token"));
            JsonObject a = message("onRegister");
            a.addProperty("transaction", text(j, "transaction"));
            JsonElement insId = j.get("insId");
            boolean otherPhone = owner != null && owner.instanceId() != 0
                && (insId == null || insId.isJsonNull() || !insId.getAsString().equals(String.valueOf(owner.instanceId())));
            if (owner == null || user == null || user.isJsonNull() || owner.userId() != user.getAsLong() || otherPhone) {
                a.addProperty("errCode", 10105);
                a.addProperty("errorMsg", "Token is not valid");
            } else if (owner.expired()) {
                a.addProperty("errCode", 10102);
                a.addProperty("errorMsg", "Token has expired");
            } else {
                compressSdp = sdpCompress == 1;
                a.addProperty("errCode", 0);
                a.addProperty("sdpCompress", sdpCompress);
                a.addProperty("version", streamVersion);
                a.addProperty("banStart", banStart ? 1 : 0);
            }
            log("session " + index + " register user " + user + " insId " + j.get("insId") + " -> " + a.get("errCode"));
            send(a);
        }

        private void offer() {
            closePeer();
            early.clear();
            RemotePeer p = new RemotePeer(this);
            String sdp = p.createOffer(true, true);
            peer = p;
            JsonObject offer = message("sendSdp");
            offer.addProperty("sdp", compressSdp ? compress(sdp) : sdp);
            send(offer);
            for (IceCandidate c : p.getLocalCandidates()) {
                JsonObject cand = new JsonObject();
                cand.addProperty("candidate", c.sdp);
                cand.addProperty("sdpMid", c.sdpMid);
                cand.addProperty("sdpMLineIndex", c.sdpMLineIndex);
                JsonObject m = message("sendCandidate");
                m.add("candidate", cand);
                send(m);
            }
            log("session " + index + " offered the stream");
        }

        private void candidate(JsonObject j) {
            RemotePeer p = peer;
            JsonElement c = j.get("candidate");
            if (p == null || c == null || c.isJsonNull()) return;
            if (p.getRemoteDescription() == null) {
                early.add(j);  // trickled ahead of the answer: kept until it comes
                return;
            }
            JsonObject o = c.isJsonObject() ? c.getAsJsonObject() : JsonParser.parseString(c.getAsString()).getAsJsonObject();
            JsonElement index = o.get("sdpMLineIndex");
            p.addIceCandidate(text(o, "sdpMid"), index == null ? 0 : index.getAsInt(), text(o, "candidate"));
        }

        private void frame() {
            RemotePeer p = peer;
            if (p != null && p.isConnected()) p.sendVideoFrame(videoWidth, videoHeight, 0);
        }

        void closePeer() {
            RemotePeer p = peer;
            if (p != null) p.close();
        }

        // ---- RemotePeer.Listener (on the WebRTC stand-in's signaling thread)

        @Override
        public void onConnected(RemotePeer p) {
            log("session " + index + " WebRTC connected, sending a frame");
            p.sendVideoFrame(videoWidth, videoHeight, 0);
        }

        @Override
        public void onDataChannel(RemotePeer p, RemotePeer.Channel c) {
            channel = c;
        }

        @Override
        public void onMessage(RemotePeer p, RemotePeer.Channel c, byte[] data, boolean isBinary) {
            if (isBinary) {
                binary.add(data);
                return;
            }
            try {
                received.add(new Received(index, "dc", JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject()));
            } catch (RuntimeException e) {
                log("session " + index + ": data channel text is not a JSON object");
            }
        }
    }
}
