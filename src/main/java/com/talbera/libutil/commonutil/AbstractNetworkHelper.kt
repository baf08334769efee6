@file:Suppress("DEPRECATION")

package com.talbera.libutil.commonutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/** State of the active network; a null context counts as no network. */
object AbstractNetworkHelper {
    private fun activeNetwork(context: Context?): NetworkInfo? =
        (context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo

    @JvmStatic
    fun isConnected(context: Context?): Boolean = activeNetwork(context)?.isConnected == true

    @JvmStatic
    fun isWifi(context: Context?): Boolean =
        activeNetwork(context)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
}
