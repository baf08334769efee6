/*
 * Stand-in for ShareSDK's WeChat platform (Mob ShareSDK is not served here): its name only.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
