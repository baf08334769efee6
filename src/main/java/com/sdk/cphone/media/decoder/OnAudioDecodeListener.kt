/*
 * Receives decoded PCM buffers, their byte count and an end-of-stream flag.
 */
package com.sdk.cphone.media.decoder

interface OnAudioDecodeListener {
    fun onDecode(data:ByteArray?, size:Int, isEof: Boolean)
}
