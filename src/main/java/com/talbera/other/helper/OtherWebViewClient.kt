/*
 * Sets a WebActivity's back-key mode and routes navigations inside its WebView. Page start and
 * errors set mode 0, a navigation attempt sets 1, and page finish sets 0 only when the finished
 * URL equals the activity's original URL. Both shouldOverrideUrlLoading overloads pass through
 * handleUrlLoading. It hands app schemes to other apps, reloads a payment host with a Referer
 * header, sends chat links to the activity, and blocks a payment page when in-app payment is
 * unsupported. Main-frame load errors ask navigationDelegate to open the original URL outside.
 */
package com.talbera.other.helper

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.webkit.WebViewFeature

import com.talbera.basic.AppBuildConfig
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.other.R
import com.talbera.other.activity.WebActivity

/**
 * WebView 客户端，处理页面加载、导航拦截、错误处理等。
 */
class OtherWebViewClient(
    private val activity: WebActivity,
    private val navigationDelegate: WebNavigationDelegate
) : BaseWebViewClient() {

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        Clog.d("webActivity_back", "onPageFinished url:$url")
        if (activity.originalURL == url) {
            activity.setActivityBackKeyState(0)
        } else {
            activity.setActivityBackKeyState(1)
        }
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Clog.d("webActivity_back", "onPageStarted url:$url")
        activity.setActivityBackKeyState(0)
    }

    /**
     * The legacy callback carries no frame information, so every error it reports triggers the
     * external fallback.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        activity.setActivityBackKeyState(0)
        navigationDelegate.openOriginalUrlExternally()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        // Cancelling the handler stops the load on any certificate error; nothing is shown to the
        // user.
        handler.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // A null request.url reaches handleUrlLoading as null, which returns false so WebView
        // loads as usual.
        return handleUrlLoading(view, request.url?.toString())
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        return handleUrlLoading(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures fall back; sub-resource errors are ignored.
        if (request != null && request.isForMainFrame) {
            activity.setActivityBackKeyState(0)
            navigationDelegate.openOriginalUrlExternally()
        }
    }

    // ==================== URL 拦截逻辑 ====================

    private fun handleUrlLoading(view: WebView, urlString: String?): Boolean {
        Clog.d("webActivity_back", "shouldOverrideUrlLoading url:$urlString")
        // Set before any check, so even URLs left to WebView switch back handling to page history.
        activity.setActivityBackKeyState(1)
        if (urlString == null) {
            return false
        }
        // App schemes are tried first; if no app opens them, the URL falls through the remaining
        // checks and returns false.
        if (handleExternalScheme(urlString)) {
            return true
        }
        if (urlString.contains("https://wx.tenpay.com")) {
            // Returning true cancels WebView's own load, so only this request with the Referer
            // header runs.
            view.loadUrl(urlString, mapOf("Referer" to AppBuildConfig.PAY_HOST))
            return true
        }
        // Chat links go to the activity instead of being loaded.
        if (urlString.startsWith("mqqwpa://")) {
            activity.onOpenQQ(urlString)
            return true
        }
        // 海外支付且不支持 PaymentRequest 时，拦截 Google Pay 页面，提示不支持并返回
        if (activity.from == "overseasPay" &&
            !isPaymentRequestSupported() &&
            urlString.startsWith("https://pay.google.com/")
        ) {
            // The payment page is replaced by a toast and a back press instead of being loaded.
            ToastHelper.show(activity.resources.getString(R.string.other_in_app_google_pay_unsupported))
            activity.onBackPressed()
            return true
        }
        return false
    }

    /**
     * 判断当前设备是否安装 GMS 且 WebView 支持 [WebViewFeature.PAYMENT_REQUEST]。
     * 任一条件不满足时返回 false。
     */
    private fun isPaymentRequestSupported(): Boolean {
        // The package check runs first, so the feature query is skipped when the services package
        // is absent.
        if (!isGmsInstalled()) return false
        return WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)
    }

    private fun isGmsInstalled(): Boolean {
        return try {
            // getPackageInfo throws when the package is not installed; any throwable is read as
            // not installed.
            activity.packageManager.getPackageInfo("com.google.android.gms", 0)
            true
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * 处理第三方支付 scheme 跳转：
     * - 微信：weixin:// / wxwork://
     * - 支付宝：alipays:// / upwrp://
     * 跳转成功才返回 true，失败（如未安装）返回 false 让 WebView 继续加载。
     */
    private fun handleExternalScheme(urlString: String): Boolean {
        val isWeChatScheme =
            urlString.startsWith("weixin://") || urlString.startsWith("wxwork://")
        val isAlipayScheme =
            urlString.startsWith("alipays://") || urlString.startsWith("upwrp://")
        // Other schemes return false at once so handleUrlLoading continues with its remaining
        // checks.
        if (!isWeChatScheme && !isAlipayScheme) return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))
            // 仅微信 scheme 跳转成功后通知 navigationDelegate
            if (isWeChatScheme) {
                navigationDelegate.finishFallback()
            }
            true
        } catch (_: Exception) {
            // A missing target app makes startActivity throw, and false lets WebView continue
            // loading.
            false
        }
    }

    companion object
}
