/*
 * Applies one fixed set of WebSettings to the wrapped WebView and attaches the given clients; the
 * activity argument is not read. JavaScript, DOM storage and database storage are on, file access
 * and caching are off, and third-party cookies are accepted. PaymentRequest is enabled immediately
 * and again in a task posted to the view's queue.
 */
package com.talbera.other.helper

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

/**
 * WebView 通用设置封装。
 */
class WebConfigurator(private val webView: WebView) {

    fun configure(activity: Activity, webViewClient: WebViewClient, webChromeClient: BaseWebChromeClient) {
        val webSettings = webView.settings
        // 设置缩放
        webSettings.textZoom = 100
        // 允许JS
        webSettings.javaScriptEnabled = true
        // 启用 PaymentRequest
        enablePaymentRequest(webSettings)

        // 设置DOM Storage
        webSettings.domStorageEnabled = true
        webSettings.savePassword = false
        webSettings.useWideViewPort = true

        // 设置字符集
        webSettings.defaultTextEncodingName = "UTF-8"

        // Compatibility mode lets WebView decide by resource type whether HTTP content loads
        // inside an HTTPS page.
        webSettings.mixedContentMode =
            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE// 设置HTTPS和HTTP混和模式

        //设置网页自适应
        webSettings.blockNetworkImage = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true

        //其他设置
        webSettings.allowFileAccess = false
        webSettings.databaseEnabled = true
        // LOAD_NO_CACHE fetches resources from the network instead of the cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // 允许第三方 Cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        // configure should run before the first loadUrl so these clients handle that load.
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient

        // 页面挂载后再次启用 PaymentRequest
        webView.post {
            enablePaymentRequest(webView.settings)
        }
        // 初始缩放比例 97%
        webView.setInitialScale(97)
    }

    /**
     * 仅在设备支持 WebViewFeature.PAYMENT_REQUEST 时启用 PaymentRequest。
     */
    private fun enablePaymentRequest(webSettings: WebSettings) {
        try {
            // The feature check guards the compat call, and any throwable is swallowed so
            // configure carries on.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
                WebSettingsCompat.setPaymentRequestEnabled(webSettings, true)
            }
        } catch (_: Throwable) {
            // 忽略异常，不影响后续设置
        }
    }
}
