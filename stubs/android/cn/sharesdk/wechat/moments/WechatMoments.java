/*
 * Stand-in for ShareSDK's WeChat Moments platform (Mob ShareSDK is not served here): its name only.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
