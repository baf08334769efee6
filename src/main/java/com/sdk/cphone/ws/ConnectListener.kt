/*
 * Declares callbacks for connection failure, timeout, reconnect, and success of first and retried
 * attempts.
 */
package com.sdk.cphone.ws

interface ConnectListener {

    fun connectFail(code: Int)

    fun retryConnectFail()

    fun reconnect()

    fun connectTimeout()

    fun onConnectSuccess()

    fun onRetryConnectSuccess()
}
