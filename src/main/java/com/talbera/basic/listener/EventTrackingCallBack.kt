package com.talbera.basic.listener

/**
 * Told how an event report went.
 */
interface EventTrackingCallBack {
    fun onSuccess()

    fun onFail(msg: String?)
}
