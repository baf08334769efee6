/*
 * Keeps a reference to the page's WebView and pushes the stored login session into it. init must
 * be called first, otherwise runJavascript returns silently.
 */
package com.talbera.other.helper

import android.text.TextUtils
import android.webkit.WebView
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.commonutil.MMKVUtil

class WebJsMethodManager {

    companion object

    private var webView: WebView? = null

    fun init(webView: WebView) {
        this.webView = webView
    }

    fun onLoginSuccess() {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val token = MMKVUtil.decodeString("token", "")
        // Skips the call unless both values are set. For example, userId 42 and token abc produce
        // javascript:onLoginSuccess('{"userId":42,"token":"abc"}').
        if (0L != userId && !TextUtils.isEmpty(token)) {
            val json = String.format("{\"userId\":%s,\"token\":\"%s\"}", userId, token)
            val jsUrl: String = String.format("javascript:onLoginSuccess('%s')", json)
            runJavascript(jsUrl)
        }
    }

    private fun runJavascript(url: String) {
        val webView = this.webView ?: return
        try {
            webView.loadUrl(url)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }

}
