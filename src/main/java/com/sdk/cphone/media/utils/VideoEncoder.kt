/*
 * Encodes raw frames with a MediaCodec H.264 encoder configured for the given size and frame rate.
 * Callers push frames with addData into a blocking queue. startProcess runs one worker on a
 * single-thread executor, which feeds each frame to the codec and hands every ready output buffer
 * to a callback. The codec sits in the companion object, so all instances share it and a new
 * instance releases any codec left over. After stop the instance cannot encode again.
 */
package com.sdk.cphone.media.utils

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Log

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantLock

class VideoEncoder(
    val width: Int,
    val height: Int,
    val fps: Int
) {

    /**
     * These tuning values are read only in the constructor, so a change applies to encoders
     * created afterwards.
     */
    companion object {
        /**
         * 视频码率,画面级别
         */
        var VIDEO_CODEC_BIT_RATE_LEVEL = 3
        /**
         * 视频编码中,相邻关键帧之间的间隔,单位秒
         */
        var VIDEO_CODEC_I_FRAME_INTERVAL =  3

        private const val TAG = "VideoEncoder"

        private var mediaCodec:MediaCodec? = null
    }

    private val hardcodeQueue = LinkedBlockingQueue<ByteArray>()
    private var encoderFormat = "video/avc"

    /**
     * Starts at one YUV 4:2:0 frame size, 1,382,400 bytes for 1280x720, and is replaced whenever a
     * packet has another length. The callback receives this same array, so it must copy any bytes
     * it keeps.
     */
    private var outputData = ByteArray(width * height * 3 / 2)
    @Volatile
    private var isStop = false

    private val lock = ReentrantLock()
    private var frameIndex = 0L
    private var threadPool: ExecutorService? = null

    init {
        val start = System.currentTimeMillis()

        if (mediaCodec != null) {
            Log.w(TAG, "mediaCodec 未释放!")
            mediaCodec?.stop()
            mediaCodec?.release()
            mediaCodec =  null
        }

        Log.i(TAG, "$width$height, fps:$fps" +
                ", bit level:$VIDEO_CODEC_BIT_RATE_LEVEL" +
                ", bit rate:${width * height * VIDEO_CODEC_BIT_RATE_LEVEL}" +
                "$VIDEO_CODEC_I_FRAME_INTERVAL")

        //创建编码线程池
        threadPool = Executors.newSingleThreadExecutor()
        val format = MediaFormat.createVideoFormat(encoderFormat, width, height)

        // Bit rate scales with pixel count: 1280x720 at level 3 gives 2,764,800 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * VIDEO_CODEC_BIT_RATE_LEVEL)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps)
        format.setInteger(
            MediaFormat.KEY_I_FRAME_INTERVAL,
            VIDEO_CODEC_I_FRAME_INTERVAL
        )
        // Frames given to addData must therefore be semi-planar YUV 4:2:0 of exactly width by
        // height.
        format.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
        )

        val codec = MediaCodec.createEncoderByType(encoderFormat).also {
            it.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            it.start()
        }

        Log.i(TAG, "初始化编码器成功,耗时:${System.currentTimeMillis() - start}")

        mediaCodec = codec
    }

    /**
     * Timestamps are in microseconds; at 30 fps, frame 30 gets 240 + 30 * 1000000 / 30 =
     * 1,000,240.
     */
    private fun computePresentationTime(frameIndex: Long): Long {
        return 240 + frameIndex * 1000000 / fps
    }

    fun addData(data: ByteArray) {
        hardcodeQueue.offer(data)
    }

    /**
     * 开始编码
     */
    fun startProcess(callBack: (w: Int, h: Int, buff: ByteArray) -> Unit) {
        val bufferInfo = MediaCodec.BufferInfo()
        threadPool?.execute {
            try {
                kotlin.run {
                    while (true) {
                        if (isStop) break
                        if (threadPool!!.isTerminated) break
                        if (threadPool!!.isShutdown) break
                        if (mediaCodec == null) break

                        // Blocks until a frame arrives; the shutdownNow call in stop interrupts
                        // this wait and ends the worker through the InterruptedException handler.
                        val temp = hardcodeQueue.take()
                        if (temp == null || temp!!.isEmpty()) continue
                        if (isStop) break

                        // Waits without limit for a free input buffer, so each frame is submitted
                        // before any output is drained.
                        val inBufIndex = mediaCodec?.dequeueInputBuffer(-1) ?: -1
                        if (inBufIndex >= 0) {
                            val byteBuffer = mediaCodec!!.getInputBuffer(inBufIndex)
                            byteBuffer!!.clear()
                            byteBuffer.put(temp)
                            mediaCodec?.queueInputBuffer(
                                inBufIndex,
                                0,
                                temp!!.size,
                                computePresentationTime(frameIndex),
                                0
                            )
                            frameIndex += 1
                        }
                        // Output is polled without waiting, so a packet that is not yet ready is
                        // drained after a later frame.
                        var outBufferIndex = if (!isStop) mediaCodec!!.dequeueOutputBuffer(bufferInfo, 0) else -1
                        while (true) {
                            if (outBufferIndex >= 0 && !isStop) {
                                val buf = mediaCodec!!.getOutputBuffer(outBufferIndex)
                                val outSize = buf!!.remaining()
                                if (outputData.size != outSize) {
                                    outputData = ByteArray(outSize)
                                }
                                buf.get(outputData)
                                callBack(width, height, outputData)

                                mediaCodec?.releaseOutputBuffer(outBufferIndex, false)
                                outBufferIndex = if (!isStop) mediaCodec!!.dequeueOutputBuffer(bufferInfo, 0) else -1
                            } else {
                                if (bufferInfo.flags == 4) {
                                    isStop = false
                                    Log.i("TAG", "")
                                }
                                break
                            }
                        }
                    }
                }
            } catch (e: InterruptedException) {
                Log.w(TAG, "InterruptedException,中断编码线程")
            } catch (e: Exception) {
                Log.i(TAG, "", e)
            } finally {
                Log.i(TAG, "${hardcodeQueue.size}")
                isStop = true
            }
        }
    }

    /**
     * 停止编码
     */
    fun stop() {
        // The flag is set and the queue cleared before the worker is interrupted, and the codec is
        // released only after that.
        Log.i(TAG, "start stop.")
        lock.lock()
        isStop = true
        hardcodeQueue.clear()
        threadPool?.shutdownNow()
        mediaCodec?.stop()
        mediaCodec?.release()

        mediaCodec = null
        threadPool = null
        lock.unlock()
        Log.i(TAG, "stop finish.")
    }
}
