/*
 * Decodes ADTS-framed AAC audio into PCM with a MediaCodec on one background worker thread. The
 * constructor configures the codec and creates the executor and frame queue. pushData queues
 * encoded frames from any thread. start() starts the codec and submits the worker, which feeds one
 * frame as input, then drains every ready output buffer to the listener. close() sets the stop
 * flag and interrupts the worker, whose finally block stops and releases the codec.
 */
package com.sdk.cphone.media.decoder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantLock

@SuppressLint("LogNotTimber")
class AACDecoder : Closeable {

    companion object {
        private const val TAG = "AudioPlayer"
    }

    private var mediaCodec:MediaCodec? = null
    /**
     * Only close() takes this lock, so it serializes concurrent close calls.
     */
    private var lock = ReentrantLock()

    // 解码线程
    private var threadPool: ExecutorService?= null

    /**
     * The worker reads this on each loop pass and before each output buffer, so a close() from
     * another thread ends decoding without draining the queue.
     */
    @Volatile
    private var isStop = false

    private var queue: LinkedBlockingQueue<ByteArray>?= null

    /**
     * Counts queued input frames and sets the presentation timestamp, so the third frame (count 2)
     * gets 2,000,000 microseconds.
     */
    private var count:Long = 0;

    /**
     * Reused across output buffers and reallocated only when the decoded size changes, so a
     * listener that keeps data must copy it.
     */
    private var mSampleArray: ByteArray? = null
    private var pcmEncodeBit = AudioFormat.ENCODING_PCM_16BIT
    val callback: OnAudioDecodeListener


    @Throws(IOException::class)
    constructor(sampleRate:Int = 44100, channels:Int = 2, callback: OnAudioDecodeListener) {
        Log.d(TAG, "AACDecoder IN...");
        this.callback = callback

        // The stream is declared as ADTS AAC with the caller's rate and channel count, and csd-0
        // is given as fixed bytes.
        var format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels)
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels)
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2)
        // KEY_PCM_ENCODING exists from API 24, so older devices use the codec's default output
        // encoding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            format.setInteger(MediaFormat.KEY_PCM_ENCODING, pcmEncodeBit)
        }
        val decode_specific_info: ByteArray = byteArrayOf(0x11.toByte(), 0x90.toByte())
        val csd0 = ByteBuffer.wrap(decode_specific_info);
        format.setByteBuffer("csd-0", csd0)

        Log.i(TAG, "channels: $channels, sampleRate: $sampleRate, bit: $pcmEncodeBit")
        queue = LinkedBlockingQueue<ByteArray>()

        mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        mediaCodec?.configure(format, null, null, 0)

        threadPool = Executors.newSingleThreadExecutor()

    }

    /**
     * This sets isStop, drops pending frames and interrupts the worker. The codec is stopped and
     * released by the worker's finally block.
     */
    override fun close() {
        lock.lock();
        com.tencent.mars.xlog.Log.i(TAG, "音频解码线程结束");
        isStop = true;
        queue?.clear()
        threadPool?.let {
            it.shutdownNow();
        }
        lock.unlock()
    }

    /**
     * The whole array is queued whatever length says; length only rejects empty pushes, and the
     * unbounded queue means offer never blocks.
     */
    fun pushData(buf: ByteArray, length: Int) {
        if (length > 0) {
            queue!!.offer(buf)
        }
    }

    fun start() {
        val mBufferInfo = MediaCodec.BufferInfo();

        mediaCodec!!.start()
        threadPool?.let {
            it.execute {
                try {
                    while (!isStop) {
                        val buf = queue!!.take()
                        // A timeout of -1 makes the worker wait here until the codec frees an
                        // input buffer.
                        val inputIndex = mediaCodec!!.dequeueInputBuffer(-1);
                        if (inputIndex >= 0) {
                            val inputBuffer = mediaCodec!!.getInputBuffer(inputIndex)!!
                            inputBuffer.clear();
                            inputBuffer.put(buf);
                            // one second per buffer, in microseconds
                            val timeStamp : Long = 1000000*count
                            mediaCodec!!.queueInputBuffer(inputIndex, 0, buf.size, timeStamp, 0)
                            count++

                        }
                        // Timeout 0 polls, so a negative result such as try-again-later or a
                        // format change ends this pass and the next frame tries again.
                        var outputIndex =
                            mediaCodec!!.dequeueOutputBuffer(mBufferInfo, 0);
                        Log.d(TAG, "AudioPlayer outputBufferIndex:" + outputIndex);

                        while (outputIndex >= 0 && !isStop) {
                            val outputBuffer = mediaCodec!!.getOutputBuffer(outputIndex)!!
                            val remaining = outputBuffer.remaining();
                            if (mSampleArray == null || mSampleArray!!.size != remaining) {
                                mSampleArray = ByteArray(remaining);
                            }
                            outputBuffer.get(mSampleArray!!);
                            // isEof is always false here because no end-of-stream flag is ever
                            // queued as input.
                            callback.onDecode(mSampleArray, mBufferInfo.size, false);
                            mediaCodec!!.releaseOutputBuffer(outputIndex, false);
                            outputIndex = mediaCodec!!.dequeueOutputBuffer(mBufferInfo, 0);
                        }
                    }
                } catch (e: InterruptedException) {
                    // close() interrupts a worker waiting in take().
                } finally {
                    com.tencent.mars.xlog.Log.i(TAG, "关闭音频解码器");
                    // Cleanup runs on the worker thread after the loop ends or take() is
                    // interrupted, so release does not race with this thread's decode calls.
                    mediaCodec?.stop()
                    mediaCodec?.release()
                    mediaCodec = null
                }
            }
        }


    }

}
