package com.talbera.other.helper

import android.view.View

/**
 * WebView 容器抽象。
 */
interface WebHost {
    /** Open the original URL in an outside browser when the page cannot be shown here. */
    var fallbackExternal: Boolean

    /** The URL the container was asked to open. */
    var originalURL: String

    /** Who opened the container (the `from` extra). */
    var from: String

    fun getContentLayout(): View

    /** 0: the back key leaves the container; 1: it goes back in the page's history first. */
    fun setActivityBackKeyState(state: Int)

    fun setWebViewTitle(title: String)

    fun onOpenQQ(url: String?)

    fun finishAfterExternalChatAppLaunch()

    fun tryFallbackExternalBrowser()
}
