/*
 * Stand-in for ShareSDK's entry point (Mob ShareSDK is not served here): hands out a Platform by
 * name; none of them can share (see Platform).
 */
package cn.sharesdk.framework;

public class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
