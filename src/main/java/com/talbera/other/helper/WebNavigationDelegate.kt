/*
 * Handles leaving the web container for outside apps. Opening the original URL externally happens
 * at most once per instance, and finishFallback closes the activity in fallback mode.
 */
package com.talbera.other.helper

import android.content.Intent
import android.net.Uri
import com.talbera.basic.R
import com.talbera.basic.helper.ApkUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.other.activity.WebActivity

class WebNavigationDelegate(private val activity: WebActivity) {

    /**
     * One-shot guard, so repeated triggers do not launch several external viewers.
     */
    private var externalOpened = false

    fun finishFallback() {
        if (activity.fallbackExternal && !activity.isFinishing) {
            activity.finish()
        }
    }

    /**
     * Exceptions, such as no activity handling the URI, are logged and the page stays open.
     */
    fun openQqLink(url: String) {
        try {
            if (ApkUtils.checkApkExist(activity, "com.tencent.mobileqq")) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                ToastHelper.show(activity.resources.getString(R.string.basic_qq_not_installed))
            }
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }

    fun openOriginalUrlExternally() {
        // Does nothing unless fallback is enabled, nothing was opened yet, and a URL exists.
        if (!activity.fallbackExternal || externalOpened || activity.originalURL.isEmpty()) return
        externalOpened = true
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.originalURL)))
            activity.finish()
        } catch (e: Exception) {
            // Clears the guard when the launch throws, so a later call can try again.
            externalOpened = false
        }
    }
}
