package com.sdk.cphone.coresdk

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaFormat
import com.sdk.cphone.coresdk.enums.DataMediaType
import com.sdk.cphone.media.decoder.AACDecoder
import com.sdk.cphone.media.decoder.OnAudioDecodeListener
import com.sdk.cphone.media.decoder.OnVideoDecodeListener
import com.sdk.cphone.media.decoder.VideoDecoder
import com.sdk.cphone.play.DataSourceWebrtc
import com.tencent.mars.xlog.Log
import java.io.Closeable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.webrtc.custom.WsVideoDataChannel

/**
 * Plays the media the cloud phone sends as binary packets (over the WebSocket or the data channel)
 * rather than through WebRTC. Each packet is a 16-byte big-endian header of four ints, the first
 * half of the uplink header, then the payload:
 *  - DataMediaType.H264: fps, width, height, then an H.264 access unit: decoded and fed, through a
 *    WsVideoDataChannel, to a custom video source shown in the player (DataSourceWebrtc
 *    .addCustomVideoSource); a new size starts a new decoder;
 *  - DataMediaType.AAC: channel count, sample rate, sample bits, then an ADTS frame: decoded and
 *    played on an AudioTrack.
 * Other types are logged and dropped.
 */
internal class StreamChannel(private val dataSource: DataSourceWebrtc) : Closeable {

    companion object {
        private const val TAG = "StreamChannel"
        const val HEADER_SIZE = 16
    }

    private var closed = false
    private var videoDecoder: VideoDecoder? = null
    private var videoChannel: WsVideoDataChannel? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var audioDecoder: AACDecoder? = null
    private var audioTrack: AudioTrack? = null
    private var audioKey = ""

    @Synchronized
    fun handlerStream(data: ByteArray) {
        if (closed || data.size <= HEADER_SIZE) return
        val header = ByteBuffer.wrap(data, 0, HEADER_SIZE).order(ByteOrder.BIG_ENDIAN)
        val type = header.int
        val a = header.int
        val b = header.int
        val c = header.int
        val payload = data.copyOfRange(HEADER_SIZE, data.size)
        try {
            when (type) {
                DataMediaType.H264.code -> onVideo(a, b, c, payload)
                DataMediaType.AAC.code -> onAudio(a, b, c, payload)
                else -> Log.w(TAG, "unknown media type $type, ${payload.size} bytes dropped")
            }
        } catch (e: Exception) {
            Log.e(TAG, "stream packet type $type failed: $e")
        }
    }

    private fun onVideo(fps: Int, width: Int, height: Int, payload: ByteArray) {
        if (width <= 0 || height <= 0) {
            Log.w(TAG, "video packet without size dropped")
            return
        }
        if (videoDecoder == null || width != videoWidth || height != videoHeight) {
            closeVideo()
            val channel = WsVideoDataChannel()
            videoDecoder = VideoDecoder(width, height, MediaFormat.MIMETYPE_VIDEO_AVC, null, object : OnVideoDecodeListener {
                override fun onDecode(data: ByteArray?, size: Int, width: Int, height: Int) {
                    if (data != null) channel.pushFrame(data.copyOf(size), width, height, System.nanoTime())
                }
            })
            videoChannel = channel
            videoWidth = width
            videoHeight = height
            dataSource.addCustomVideoSource(width, height, if (fps > 0) fps else 30, channel)
            Log.i(TAG, "video stream ${width}x$height")
        }
        videoDecoder?.pushData(payload, payload.size)
    }

    private fun onAudio(channels: Int, sampleRate: Int, sampleBits: Int, payload: ByteArray) {
        val key = "$channels/$sampleRate/$sampleBits"
        if (audioDecoder == null || key != audioKey) {
            closeAudio()
            val channelCount = if (channels == 2) 2 else 1
            val rate = if (sampleRate > 0) sampleRate else 44100
            // AACDecoder outputs 16-bit PCM, whatever sample size the header reports.
            val encoding = AudioFormat.ENCODING_PCM_16BIT
            val mask = if (channelCount == 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
            val track = AudioTrack.Builder()
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setAudioFormat(AudioFormat.Builder().setSampleRate(rate).setChannelMask(mask).setEncoding(encoding).build())
                .setBufferSizeInBytes(AudioTrack.getMinBufferSize(rate, mask, encoding).coerceAtLeast(4096))
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build()
            track.play()
            audioTrack = track
            audioDecoder = AACDecoder(rate, channelCount, object : OnAudioDecodeListener {
                override fun onDecode(data: ByteArray?, size: Int, isEof: Boolean) {
                    if (data != null && size > 0) track.write(data, 0, minOf(size, data.size))
                }
            }).also { it.start() }
            audioKey = key
            Log.i(TAG, "audio stream $key")
        }
        audioDecoder?.pushData(payload, payload.size)
    }

    private fun closeVideo() {
        videoDecoder?.close()
        videoDecoder = null
        videoChannel?.close()
        videoChannel = null
    }

    private fun closeAudio() {
        audioDecoder?.close()
        audioDecoder = null
        audioTrack?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                Log.w(TAG, "AudioTrack.stop: $e")
            }
            it.release()
        }
        audioTrack = null
    }

    @Synchronized
    override fun close() {
        closed = true
        closeVideo()
        closeAudio()
    }
}
