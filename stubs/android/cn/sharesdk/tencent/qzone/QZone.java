/*
 * Stand-in for ShareSDK's QZone platform (Mob ShareSDK is not served here): its name only.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
