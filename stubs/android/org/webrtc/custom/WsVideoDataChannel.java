/*
 * Stand-in for the app's WebRTC build's WebSocket video channel (org.webrtc.custom, native, not on
 * the JVM host): decoded frames that arrive outside WebRTC (over the WebSocket) are pushed into
 * it, and the capturer reading it hands them on as video frames.
 */
package org.webrtc.custom;

public class WsVideoDataChannel {
    public interface FrameListener {
        void onFrame(byte[] data, int width, int height, long timestampNs);
    }

    private volatile FrameListener listener;
    private volatile boolean closed;

    public void setFrameListener(FrameListener listener) {
        this.listener = listener;
    }

    /** False if the channel is closed or nobody reads it yet. */
    public boolean pushFrame(byte[] data, int width, int height, long timestampNs) {
        FrameListener l = listener;
        if (closed || l == null) return false;
        l.onFrame(data, width, height, timestampNs);
        return true;
    }

    public void close() {
        closed = true;
        listener = null;
    }
}
