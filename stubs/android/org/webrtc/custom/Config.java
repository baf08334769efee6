/*
 * Stand-in for the codec settings of the app's WebRTC build (org.webrtc.custom, native, not on
 * the JVM host): process-wide switches the player sets before it plays.
 */
package org.webrtc.custom;

public final class Config {
    public static boolean openH265 = true;
    public static boolean useHardwareDecoder = true;

    private Config() {
    }
}
