/*
 * Stand-in for WebRTC (org.webrtc; native, cannot load on the JVM host): the one "signaling thread"
 * on which this stand-in delivers every observer callback, to the app and to the other side, in
 * the order they happen, as native WebRTC delivers them on its own threads.
 */
package org.webrtc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

final class Signaling {
    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signaling");
        t.setDaemon(true);
        return t;
    });

    private Signaling() {
    }

    static void post(Runnable r) {
        THREAD.execute(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                android.util.Log.e("org.webrtc", "observer threw", t);
            }
        });
    }

    /** Waits until everything posted so far has run; false if that took longer than the timeout. */
    static boolean drain(long timeoutMs) {
        Future<?> f = THREAD.submit(() -> { });
        try {
            f.get(timeoutMs, TimeUnit.MILLISECONDS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
