/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the served SDK cannot run on a JVM
 * (its classes carry no stack map frames and fail verification), and there is no WeChat here.
 * Only the members the app calls. A request is never handed to WeChat, so sign-in and payment
 * take the app's failure path.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.HashMap;

public final class WXOpenBusinessWebview {

    public static class Req extends BaseReq {
        public int businessType;
        public HashMap<String, String> queryInfo;
    }
}
