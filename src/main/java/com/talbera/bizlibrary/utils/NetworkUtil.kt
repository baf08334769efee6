package com.talbera.bizlibrary.utils

import android.content.Context
import android.net.ConnectivityManager

/** Network state from ConnectivityManager (needs ACCESS_NETWORK_STATE). */
object NetworkUtil {

    /** True when the active network is connected; false without a context or network. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
