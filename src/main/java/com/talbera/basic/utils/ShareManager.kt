package com.talbera.basic.utils

import android.app.Activity
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.talbera.basic.R
import com.talbera.libutil.uiutil.widget.ToastHelper

/** Shares through ShareSDK and tells the user how it went. */
object ShareManager {

    fun shareToPlatform(activity: Activity, platformName: String, params: Platform.ShareParams?) {
        val platform = ShareSDK.getPlatform(platformName)
        platform.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform, action: Int, result: HashMap<String, Any>?) {
                ToastHelper.show(activity.getString(R.string.basic_success))
            }

            override fun onError(platform: Platform, action: Int, error: Throwable?) {
                ToastHelper.show(activity.getString(R.string.basic_share_exception))
            }

            override fun onCancel(platform: Platform, action: Int) {}
        })
        platform.share(params)
    }
}
