/*
 * Decodes compressed video frames to raw YUV bytes with a MediaCodec on one background worker. The
 * constructor configures and starts the codec and immediately launches the worker. pushData queues
 * frames, and the worker hands each one to onFrame, which fills one input buffer and drains ready
 * outputs to the listener. close() clears the running flag and interrupts the worker, whose
 * finally block stops and releases the codec.
 */
package com.sdk.cphone.media.decoder

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.SurfaceView
import com.tencent.mars.xlog.Log
import java.io.Closeable
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

@SuppressLint("LogNotTimber")
class VideoDecoder : Closeable {
    private var mediaCodec: MediaCodec? = null
    /**
     * Starts at the YUV420 planar size, width*height*3/2 (1280x720 gives 1,382,400 bytes), and is
     * replaced whenever an output buffer's size differs; the listener receives this shared array.
     */
    private lateinit var decodeData: ByteArray
    val surface: SurfaceView?
    val width: Int
    val height: Int

    @Volatile
    private var isRunning = false
    private var threadPool: ExecutorService? = null

    private var queue: LinkedBlockingQueue<ByteArray?>? = null

    private var count:Long = 0;
    val callback:OnVideoDecodeListener

    constructor(width: Int, height: Int, mediaFormat: String, surface: SurfaceView?, callback: OnVideoDecodeListener) {
        this.width = width
        this.height = height
        this.surface = surface
        this.callback = callback
        Log.i(TAG, "VideoDecoder IN,width:$width, height:$height, mediaFormat:$mediaFormat")
        try {
            threadPool = Executors.newSingleThreadExecutor()
            // If this throws IOException, the error is only printed, the queue stays null and the
            // worker never starts, so pushData then does nothing.
            mediaCodec = MediaCodec.createDecoderByType(mediaFormat)

            val format = MediaFormat.createVideoFormat(mediaFormat, width, height)
            format.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
            )
            decodeData = ByteArray(width * height * 3 / 2)
            mediaCodec?.let {
                it.configure(format, null,null, 0)
                // isRunning is set before the worker starts, so its loop condition holds on the
                // first pass.
                isRunning = true
                it.start();
            }
            queue = LinkedBlockingQueue()
            startDecode()
            Log.i(TAG, "VideoDecoder Init")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun startDecode() {
        if (threadPool != null) {
            threadPool!!.execute {
                try {
                    while (isRunning) {
                        val data = queue!!.take()
                        onFrame(data, data!!.size)
                    }
                } catch (e: InterruptedException) {
                    // close() interrupts the worker while it waits in take.
                } finally {
                    Log.i(TAG, "关闭视频解码器")
                    mediaCodec?.stop()
                    mediaCodec?.release()
                    mediaCodec = null
                }
            }
        }
    }

    override fun close() {
        try {
            Log.i(TAG, "解码器销毁")
            // Only the first call while running shuts the executor down; frames still in the queue
            // are left there.
            if (isRunning) {
                isRunning = false
                threadPool?.shutdownNow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun onFrame(buf: ByteArray?, length: Int) {
        if (buf == null) {
            return
        }
        // Blocks until an input buffer is free; the first length bytes of buf are copied, and the
        // timestamp advances one second per frame through count.
        val inputIndex = mediaCodec!!.dequeueInputBuffer(-1)
        if (inputIndex >= 0) {
            val inputBuffer = mediaCodec!!.getInputBuffer(inputIndex)!!
            inputBuffer.clear()
            inputBuffer.put(buf, 0, length)
            val timeStamp : Long = 1000000*count
            mediaCodec!!.queueInputBuffer(inputIndex, 0, length, timeStamp, 0)
            count++
        }

        val mBufferInfo = MediaCodec.BufferInfo()
        var outputIndex = mediaCodec!!.dequeueOutputBuffer(mBufferInfo, 0)
        android.util.Log.d("Decoder", "outputBufferIndex: $outputIndex")

        // Outputs are polled with timeout 0, so a negative index, including a format change, ends
        // the drain until the next frame.
        while (outputIndex >= 0 && isRunning) {
            val length = mBufferInfo.size
            val outputBuffer = mediaCodec!!.getOutputBuffer(outputIndex)!!
            val outputSize = outputBuffer.remaining()
            if (decodeData.size != outputSize)
                decodeData = ByteArray(outputSize)
            outputBuffer.get(decodeData)
            callback.onDecode(decodeData, length, width, height)


            mediaCodec!!.releaseOutputBuffer(outputIndex, false)
            outputIndex = mediaCodec!!.dequeueOutputBuffer(mBufferInfo, 0)
        }
    }

    /**
     * A null buf with a positive length makes offer throw NullPointerException, since
     * LinkedBlockingQueue rejects null elements.
     */
    fun pushData(buf: ByteArray?, length: Int) {
        if (length > 0) {
            queue?.offer(buf)
        }
    }

    companion object {
        private const val TAG = "VideoDecoder"
    }
}
