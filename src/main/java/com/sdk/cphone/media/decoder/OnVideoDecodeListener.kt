/*
 * Receives decoded video frame bytes with byte count and frame dimensions.
 */
package com.sdk.cphone.media.decoder

import java.io.IOException

interface OnVideoDecodeListener {
    @Throws(IOException::class)
    fun onDecode(data: ByteArray?, size: Int, width: Int, height: Int)
}
