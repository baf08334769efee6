package com.talbera.basic.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talbera.bizlibrary.utils.NetworkUtil

/**
 * On each connectivity change, tells whether a network is available.
 */
class NetworkConnectStateReceiver(private val onChange: (Boolean) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        onChange(NetworkUtil.isConnected(context))
    }
}
