/*
 * Stand-in for the app's WebRTC build's byte-frame capturer (org.webrtc.custom, native, not on the
 * JVM host): once started it reads the frames pushed into a WsVideoDataChannel and hands them to
 * the video source's observer.
 */
package org.webrtc.custom;

import android.content.Context;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;

public class ByteVideoCapturer {
    private final WsVideoDataChannel channel;
    private CapturerObserver observer;

    public ByteVideoCapturer(WsVideoDataChannel channel) {
        this.channel = channel;
    }

    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    public void startCapture(int width, int height, int framerate) {
        CapturerObserver o = observer;
        if (o == null) throw new IllegalStateException("ByteVideoCapturer: not initialized");
        o.onCapturerStarted(true);
        channel.setFrameListener((data, w, h, ts) -> o.onFrameCaptured(new VideoFrame(w, h, 0, ts)));
    }
}
