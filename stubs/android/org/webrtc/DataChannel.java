/*
 * Stand-in for WebRTC's DataChannel (org.webrtc, native, not on the JVM host): the app's end of a
 * data channel whose other end is a RemotePeer.Channel. What one end sends reaches the other end
 * while both are open; the channel opens when the peer connection is connected.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
        public int maxRetransmits = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    private final String label;
    private final int id;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;
    final RemotePeer.Channel far;

    DataChannel(String label, int id, RemotePeer.Channel far) {
        this.label = label;
        this.id = id;
        this.far = far;
        far.near = this;
    }

    public String label() {
        return label;
    }

    public int id() {
        return id;
    }

    public State state() {
        return state;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    /** Copies the remaining bytes of the buffer to the other end; false unless the channel is open. */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN) return false;
        ByteBuffer src = buffer.data.duplicate();
        byte[] bytes = new byte[src.remaining()];
        src.get(bytes);
        far.receive(bytes, buffer.binary);
        return true;
    }

    public void close() {
        RemotePeer.closeChannel(this);
    }

    public void dispose() {
        close();
        observer = null;
    }

    /** Called with RemotePeer.LOCK held; the observer hears of it on the signaling thread. */
    void moveTo(State next) {
        if (state == next || state == State.CLOSED) return;
        state = next;
        Signaling.post(() -> {
            Observer o = observer;
            if (o != null) o.onStateChange();
        });
    }

    void receive(byte[] bytes, boolean binary) {
        Signaling.post(() -> {
            Observer o = observer;
            if (o != null && state == State.OPEN) o.onMessage(new Buffer(ByteBuffer.wrap(bytes), binary));
        });
    }
}
