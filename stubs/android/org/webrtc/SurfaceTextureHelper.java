/*
 * Stand-in for WebRTC's SurfaceTextureHelper (org.webrtc, native, not on the JVM host): no
 * texture here; it names the capture thread and can be disposed.
 */
package org.webrtc;

public class SurfaceTextureHelper {
    private final String threadName;
    private volatile boolean disposed;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
