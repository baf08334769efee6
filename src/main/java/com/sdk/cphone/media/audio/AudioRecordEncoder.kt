package com.sdk.cphone.media.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import com.sdk.cphone.media.vo.AvRecordParam
import com.tencent.mars.xlog.Log
import kotlin.math.max
import kotlin.math.min

/**
 * Records the microphone and encodes it to AAC (LC), handing each frame, with its 7-byte ADTS
 * header, to [onData] with the channel count, sample rate and sample size in bits. The parameters
 * the cloud phone asked for are used where they are set (a missing one is 0): 44100 Hz, mono,
 * 16 bit otherwise. Runs on its own thread from start() until stop().
 */
class AudioRecordEncoder(
    param: AvRecordParam,
    private val onData: (channelCount: Int, sampleRate: Int, sampleSize: Int, data: ByteArray) -> Unit,
) {
    companion object {
        private const val TAG = "AudioRecordEncoder"
        private val SAMPLE_RATES = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)
    }

    private val sampleRate = param.sampleRate?.takeIf { it in SAMPLE_RATES } ?: 44100
    private val channelCount = param.channel?.takeIf { it == 1 || it == 2 } ?: 1
    private val sampleSize = param.sampleWidth?.takeIf { it == 8 || it == 16 } ?: 16

    @Volatile
    private var running = false
    private var thread: Thread? = null

    @Synchronized
    fun start() {
        if (running) return
        running = true
        thread = Thread({ record() }, TAG).apply { start() }
    }

    @Synchronized
    fun stop() {
        running = false
        thread?.let {
            it.interrupt()
            try {
                it.join(1000)
            } catch (e: InterruptedException) {
                Log.w(TAG, "stop interrupted")
            }
        }
        thread = null
    }

    @SuppressLint("MissingPermission")
    private fun record() {
        var audioRecord: AudioRecord? = null
        var codec: MediaCodec? = null
        try {
            val channelMask = if (channelCount == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
            // The AAC encoder takes 16-bit PCM, whatever sample size is reported.
            val encoding = AudioFormat.ENCODING_PCM_16BIT
            val bytesPerFrame = channelCount * 2
            // One AAC frame is 1024 samples per channel.
            val bufferSize = max(AudioRecord.getMinBufferSize(sampleRate, channelMask, encoding), 1024 * bytesPerFrame)
            audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelMask, encoding, bufferSize)
            if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord not initialized")
                return
            }
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount).apply {
                setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channelCount)
                setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize)
            }
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
            audioRecord.startRecording()
            Log.i(TAG, "recording: $sampleRate Hz, $channelCount channel(s), $sampleSize bit")

            val pcm = ByteArray(bufferSize)
            val info = MediaCodec.BufferInfo()
            val bytesPerSecond = sampleRate.toLong() * bytesPerFrame
            var presentationUs = 0L
            while (running) {
                val read = audioRecord.read(pcm, 0, pcm.size)
                if (read < 0) {
                    Log.e(TAG, "AudioRecord.read: $read")
                    break
                }
                var offset = 0
                while (offset < read && running) {
                    val inIndex = codec.dequeueInputBuffer(10_000)
                    if (inIndex < 0) break
                    val input = codec.getInputBuffer(inIndex) ?: break
                    input.clear()
                    val n = min(read - offset, input.remaining())
                    input.put(pcm, offset, n)
                    codec.queueInputBuffer(inIndex, 0, n, presentationUs, 0)
                    presentationUs += n * 1_000_000L / bytesPerSecond
                    offset += n
                }
                drain(codec, info)
            }
        } catch (e: Exception) {
            Log.e(TAG, "recording failed: $e")
        } finally {
            try {
                audioRecord?.stop()
            } catch (e: IllegalStateException) {
                Log.w(TAG, "AudioRecord.stop: $e")
            }
            audioRecord?.release()
            try {
                codec?.stop()
            } catch (e: IllegalStateException) {
                Log.w(TAG, "MediaCodec.stop: $e")
            }
            codec?.release()
            running = false
        }
    }

    private fun drain(codec: MediaCodec, info: MediaCodec.BufferInfo) {
        var index = codec.dequeueOutputBuffer(info, 0)
        while (index >= 0) {
            val output = codec.getOutputBuffer(index)
            if (output != null && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                val frame = ByteArray(info.size + 7)
                writeAdtsHeader(frame)
                output.position(info.offset)
                output.limit(info.offset + info.size)
                output.get(frame, 7, info.size)
                onData(channelCount, sampleRate, sampleSize, frame)
            }
            codec.releaseOutputBuffer(index, false)
            index = codec.dequeueOutputBuffer(info, 0)
        }
    }

    /** ADTS header for one AAC-LC frame of frame.size bytes (header included), no CRC. */
    private fun writeAdtsHeader(frame: ByteArray) {
        val profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC
        val freqIndex = SAMPLE_RATES.indexOf(sampleRate)
        val length = frame.size
        frame[0] = 0xFF.toByte()
        frame[1] = 0xF1.toByte()
        frame[2] = (((profile - 1) shl 6) + (freqIndex shl 2) + (channelCount shr 2)).toByte()
        frame[3] = (((channelCount and 3) shl 6) + (length shr 11)).toByte()
        frame[4] = ((length and 0x7FF) shr 3).toByte()
        frame[5] = (((length and 7) shl 5) + 0x1F).toByte()
        frame[6] = 0xFC.toByte()
    }
}
