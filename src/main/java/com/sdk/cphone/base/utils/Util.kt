package com.sdk.cphone.base.utils

import android.media.MediaCodecList
import android.media.MediaFormat
import java.util.Locale

object Util {

    /**
     * True when the device has an H.265 (HEVC) decoder, named so or declaring the HEVC type; the
     * player then asks the cloud phone for H.265.
     */
    @JvmStatic
    fun isH265DecoderSupport(): Boolean {
        for (codecInfo in MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos) {
            if (codecInfo.isEncoder) continue
            val name = codecInfo.name.lowercase(Locale.ROOT)
            if (name.contains("hevc") || name.contains("h265")) return true
            if (codecInfo.supportedTypes.any { it.equals(MediaFormat.MIMETYPE_VIDEO_HEVC, true) }) return true
        }
        return false
    }
}
