package com.talbera.user.util

import android.app.Activity
import com.talbera.basic.global.GlobalWeChatData
import com.tencent.tauth.Tencent

/**
 * Readies the third-party sign-in SDKs when the login screen opens.
 */
object ThirdLoginHelper {

    /**
     * Tells the QQ SDK that the user granted what it needs (it refuses to work before), and
     * registers the app with WeChat once, so the WeChat button has an API to send its request
     * through.
     */
    fun initPermission(activity: Activity) {
        Tencent.setIsPermissionGranted(true)
        if (GlobalWeChatData.wxapi == null) {
            GlobalWeChatData.initWxApi()
        }
    }
}
