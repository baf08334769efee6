package com.talbera.libutil.uiutil.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * Main-thread Handler that passes its messages to an [IMsgCallback] held weakly, so a pending
 * message does not keep an activity or fragment alive; messages after it is gone are dropped.
 */
class BaseOuterHandler(callback: IMsgCallback) : Handler(Looper.getMainLooper()) {
    interface IMsgCallback {
        fun handleMessage(msg: Message)
    }

    private val callbackRef = WeakReference(callback)

    override fun handleMessage(msg: Message) {
        callbackRef.get()?.handleMessage(msg)
    }
}
