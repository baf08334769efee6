/*
 * Stand-in for ShareSDK's QQ platform (Mob ShareSDK is not served here): its name only.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
