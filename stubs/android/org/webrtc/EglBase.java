/*
 * Stand-in for WebRTC's EglBase (org.webrtc, native, not on the JVM host): there is no EGL here;
 * it hands out a context object that the renderer and helpers take, and can be released.
 */
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    public static final int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3038};

    private final Context context = new Context() { };
    private volatile boolean released;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        if (released) throw new IllegalStateException("EglBase has been released");
        return context;
    }

    public void release() {
        released = true;
    }
}
