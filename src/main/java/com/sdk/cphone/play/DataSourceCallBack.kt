/*
 * Callback pair for coded status strings and raw binary data.
 */
package com.sdk.cphone.play

import java.io.IOException

interface DataSourceCallBack {
    fun handleCallback(code: Int, obj: String)

    @Throws(IOException::class)
    fun onBinaryCallBack(data: ByteArray)
}
