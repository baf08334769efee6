/*
 * Creates the shared WeChat SDK API object and registers the app. wxapi stays null until initWxApi
 * runs, so it must be called before use.
 */
package com.talbera.basic.global

import com.talbera.basic.AppBuildConfig
import com.talbera.basic.SingletonHolder
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信
 * **/
object GlobalWeChatData {
    var wxapi: IWXAPI? = null
    fun initWxApi() {
        // The third argument is the SDK's checkSignature flag, set to false here.
        wxapi = WXAPIFactory.createWXAPI(
            SingletonHolder.APPLICATION,
            AppBuildConfig.WECHAT_APP_ID,
            false
        )
        // Registration uses the same app id the object was created with.
        wxapi?.run {
            registerApp(AppBuildConfig.WECHAT_APP_ID)
        }
    }

}
