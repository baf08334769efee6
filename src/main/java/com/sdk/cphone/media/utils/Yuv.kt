package com.sdk.cphone.media.utils

import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer

/**
 * Camera frames as byte buffers for the encoder.
 */
object Yuv {

    /** A frame's bytes, NV21 (Y plane, then interleaved V and U), ready to read from position 0. */
    class YuvBuffer(val buffer: ByteBuffer)

    /**
     * The image as NV21 in [reuse] when it is large enough, otherwise in a new buffer.
     */
    fun toBuffer(image: ImageProxy, reuse: ByteBuffer?): YuvBuffer {
        val nv21 = YUVUtils.convertToNV21(image)
        val buffer = if (reuse != null && reuse.capacity() >= nv21.size) reuse.apply { clear() }
        else ByteBuffer.allocate(nv21.size)
        buffer.put(nv21)
        buffer.flip()
        return YuvBuffer(buffer)
    }
}
