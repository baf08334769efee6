/*
 * Converts CameraX YUV_420_888 frames, given as per-plane buffers with row and pixel strides, into
 * packed byte layouts: NV21 (cropped, or rotated 90° clockwise), I420 and NV12. It also rearranges
 * an interleaved-chroma buffer into planar chroma. Each conversion walks the Y plane row by row
 * and skips row padding, then reads the chroma planes and uses pixel stride to pick out samples.
 * getBytes and rotateYUV420ToNV21 read from the buffers' current positions, while convertToNV21
 * and yuv420888toNv12 set the position themselves. getBytes writes into one buffer held by the
 * object and reused across calls.
 */
package com.sdk.cphone.media.utils

import android.annotation.SuppressLint
import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer

object YUVUtils {
    private const val TAG = "YUVUtils"
    /**
     * Output buffer shared by every getBytes call; it is replaced only when a frame needs more
     * than its capacity, so it can be larger than the current frame.
     */
    private var yuvI420: ByteBuffer? = null

    /**
     * Copies the crop rectangle into NV21 order: full-resolution Y, then V and U bytes interleaved
     * at half resolution.
     */
    fun convertToNV21(image: ImageProxy): ByteArray {
        val crop: Rect = image.getCropRect()
        val format: Int = image.getFormat()
        val width: Int = crop.width()
        val height: Int = crop.height()
        val planes: Array<ImageProxy.PlaneProxy> = image.getPlanes()
        // For YUV_420_888, getBitsPerPixel gives 12, so a 640x480 crop needs 460800 bytes.
        val data = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)
        val rowData = ByteArray(planes[0].getRowStride())
        var channelOffset = 0
        var outputStride = 1
        for (i in planes.indices) {
            when (i) {
                0 -> {
                    channelOffset = 0
                    outputStride = 1
                }

                1 -> {
                    // U goes to the odd slots after the Y block and V goes to the even ones, which
                    // gives VU order; for 640x480, V starts at 307200 and U at 307201.
                    channelOffset = width * height + 1
                    outputStride = 2
                }

                2 -> {
                    channelOffset = width * height
                    outputStride = 2
                }
            }
            val buffer = planes[i].getBuffer()
            val rowStride: Int = planes[i].getRowStride()
            val pixelStride: Int = planes[i].getPixelStride()
            // Chroma planes are half width and half height, so both the dimensions and the crop
            // origin are halved.
            val shift = if (i == 0) 0 else 1
            val w = width shr shift
            val h = height shr shift
            buffer.position(rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift))
            for (row in 0 until h) {
                val length: Int
                // The bulk copy is used only when samples are adjacent in both source and output;
                // otherwise the row goes into rowData and every pixelStride-th byte is kept.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w
                    buffer[data, channelOffset, length]
                    channelOffset += length
                } else {
                    // Reads only up to the row's last sample, e.g. 320 samples at pixel stride 2
                    // take 639 bytes, so no bytes past that sample are needed.
                    length = (w - 1) * pixelStride + 1
                    buffer[rowData, 0, length]
                    for (col in 0 until w) {
                        data[channelOffset] = rowData[col * pixelStride]
                        channelOffset += outputStride
                    }
                }
                // Skips row padding except after the last row, where the buffer can end right
                // after the data.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length)
                }
            }
        }
        return data
    }

    /**
     * Builds an I420 frame (Y, then plane 1, then plane 2) in the shared buffer and returns its
     * whole backing array, which the next call overwrites.
     */
    fun getBytes(imageProxy: ImageProxy, rotationDegrees: Int): ByteArray {
        val format: Int = imageProxy.getFormat()
        val planes: Array<ImageProxy.PlaneProxy> = imageProxy.getPlanes()
        val totalSize = imageProxy.getWidth() * imageProxy.getHeight() * 3 / 2
        if (yuvI420 != null) {
            if (yuvI420!!.capacity() < totalSize) {
                yuvI420 = ByteBuffer.allocate(totalSize)
            }
        } else {
            yuvI420 = ByteBuffer.allocate(totalSize)
        }
        yuvI420!!.position(0)
        val buffer = planes[0].getBuffer()
        val crop = ByteArray(planes[0].getRowStride() - imageProxy.getWidth())
        val row = ByteArray(imageProxy.getWidth())
        // Each row keeps width bytes; the rowStride - width padding bytes are read into crop and
        // dropped, except after the last row.
        for (i in 0 until imageProxy.getHeight()) {
            buffer[row]
            yuvI420!!.put(row)
            if (i < imageProxy.getHeight() - 1) {
                buffer[crop]
            }
        }
        // U and V planes follow the Y plane
        var bufferIndex = 1
        while (bufferIndex < 3) {
            val planeProxy: ImageProxy.PlaneProxy = planes[bufferIndex]
            val pixelStride: Int = planeProxy.getPixelStride()
            val rowStride: Int = planeProxy.getRowStride()
            val planeBuffer: ByteBuffer = planeProxy.getBuffer()
            val width = imageProxy.getWidth() / 2
            val height = imageProxy.getHeight() / 2
            for (j in 0 until height) {
                var k = 0
                // Reads the whole row stride except on the last row, which stops early: at width/2
                // bytes for packed chroma, or before width - 1 for pixel stride 2, since the final
                // row may lack trailing padding.
                while (k < rowStride && (
                            j != height - 1 ||
                                    if (pixelStride != 1) pixelStride != 2 || k < imageProxy.getWidth() - 1 else k < width
                            )
                ) {
                    val b: Byte = planeBuffer.get()
                    if (pixelStride != 1) {
                        if (pixelStride == 2) {
                            // With pixel stride 2, only the even offsets within the image width
                            // are kept.
                            if (k < imageProxy.getWidth() && k % 2 == 0) {
                                yuvI420!!.put(b)
                            }
                        }
                    } else if (k < width) {
                        yuvI420!!.put(b)
                    }
                    k++
                }
            }
            bufferIndex++
        }
        return yuvI420!!.array()
    }

    @SuppressLint
    fun rotateYUV420ToNV21(imageProxy: ImageProxy): ByteArray {
        val image = imageProxy.image!!
        val nv21 = ByteArray(image.getWidth() * image.getHeight() * 3 / 2)
        val yBuffer = image.planes[0].buffer
        val uBuffer = image.planes[1].buffer
        val vBuffer = image.planes[2].buffer

        // 旋转Y
        val imageWidth: Int = image.getWidth()
        val imageHeight: Int = image.getHeight()
        val ySize: Int = imageWidth * imageHeight
        var j = imageHeight - 1
        while (j >= 0) {
            var i = 0
            while (i < imageWidth) {
                // Source row r, column i lands at output row i, column imageHeight - 1 - r,
                // because the first row read fills column j = imageHeight - 1.
                nv21[i * imageHeight + j] = yBuffer.get()
                i++
            }
            j--
        }
        val pixelStride = image.planes[2].pixelStride
        val u1 = image.planes[1].pixelStride
        val rowStride = image.planes[1].pixelStride
        j = imageHeight - 2
        while (j >= 0) {
            var i = 0
            while (i < imageWidth) {
                // The V and U of each 2x2 block go to chroma row i / 2, columns j and j + 1; for
                // 640x480, i = 4 and j = 478 give index 308638.
                val index = i / 2 * imageHeight + ySize + j
                nv21[index] = vBuffer.get() // v
                nv21[index + 1] = uBuffer.get() // u
                // skip the remaining bytes of each pixel
                for (s in 1 until rowStride) {
                    if (uBuffer.remaining() > 0) {
                        uBuffer.get()
                    }
                    if (vBuffer.remaining() > 0) {
                        vBuffer.get()
                    }
                }
                i += 2
            }
            j -= 2
        }
        return nv21
    }

    /**
     * NV12，交织格式，yyyyyyyyuvuv
     */
    fun yuv420888toNv12(image: ImageProxy): ByteArray {
        val planes = image.getPlanes()
        val planeY = planes[0]
        val planeU = planes[1]
        val planeV = planes[2]
        val bufferY = planeY.getBuffer()
        val bufferU = planeU.getBuffer()
        val bufferV = planeV.getBuffer()
        // Rewinding makes reading start at each plane's beginning even if the buffers were read
        // before.
        bufferY.rewind()
        bufferU.rewind()
        bufferV.rewind()
        val ySize = bufferY.remaining()
        var position = 0
        // The size is the whole Y buffer plus half a frame of chroma; a 640x480 frame with no
        // padding needs 307200 + 153600 bytes.
        val nv12 = ByteArray(image.getWidth() * image.getHeight() / 2 + ySize)
        for (i in 0 until image.getHeight()) {
            bufferY[nv12, position, image.getWidth()]
            position += image.getWidth()
            // Jumps to the next row start, clamped to ySize because the last row may end without
            // padding.
            var maxIndex = minOf(ySize, bufferY.position() - image.getWidth() + planeY.getRowStride())
            bufferY.position(maxIndex)
        }
        val uvHeight = image.getHeight() / 2
        val uvWidth = image.getWidth() / 2
        val vrowStride: Int = planeV.getRowStride()
        val urowStride: Int = planeU.getRowStride()
        val upixelStride: Int = planeU.getPixelStride()
        val vpixelStride: Int = planeV.getPixelStride()
        val rowBufferV = ByteArray(vrowStride)
        val rowBufferU = ByteArray(urowStride)
        for (i in 0 until uvHeight) {
            // 分别读取U、V的值
            // remaining需要偏移的位置
            val maxU = minOf(vrowStride, bufferV.remaining())
            bufferV[rowBufferV, 0, maxU]
            val maxV = minOf(urowStride, bufferU.remaining())
            bufferU[rowBufferU, 0, maxV]
            var offsetU = 0
            var offsetV = 0
            // Writes U before V for NV12, taking every pixelStride-th byte of each row.
            for (j in 0 until uvWidth) {
                nv12[position++] = rowBufferU[offsetU]
                nv12[position++] = rowBufferV[offsetV]
                offsetU += upixelStride
                offsetV += vpixelStride
            }
        }
        return nv12
    }

    /**
     * Copies Y unchanged, then splits the interleaved chroma after yuv420sp's Y block into two
     * planes: even-offset bytes first, odd-offset bytes second.
     */
    fun yuvchangecolor(yv12buf: ByteArray?, yuv420sp: ByteArray, width: Int, height: Int) {
        if (yv12buf == null) throw NullPointerException("buffer 'outputbuf' is null")
        var i = 0
        val length = width * height
        // 生成Y
        i = 0
        while (i < length) {
            yv12buf[i] = yuv420sp[i]
            i++
        }
        // 生成U、V
        var size = length / 4
        i = 0
        while (i < size) {
            // For 4x4, length is 16 and size is 4: input bytes 16, 18, 20, 22 go to 16-19 and
            // bytes 17, 19, 21, 23 go to 20-23.
            yv12buf[i + length] = yuv420sp[i * 2 + length]
            yv12buf[length * 5 / 4 + i] = yuv420sp[i * 2 + 1 + length]
            i++
        }
    }
}
