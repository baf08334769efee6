package com.talbera.user.util

import android.app.Activity
import com.tencent.tauth.Tencent

/**
 * Readies the third-party sign-in SDKs when the login screen opens.
 */
object ThirdLoginHelper {

    /**
     * Tells the QQ SDK that the user granted what it needs; the SDK refuses to work before.
     */
    fun initPermission(activity: Activity) {
        Tencent.setIsPermissionGranted(true)
    }
}
