package com.talbera.other.helper

import android.webkit.WebViewClient

/**
 * The web container's WebViewClient base: the platform's behaviour, which OtherWebViewClient
 * extends with the container's page-load, navigation and error handling.
 */
open class BaseWebViewClient : WebViewClient()
