/*
 * Playback settings; H.265 and hardware decoding are enabled by default.
 */
package com.sdk.cphone.coresdk

data class PlayParams(
    var resolutionLevel: Int,
    val playAudio: Int,
    val h265: Boolean = true,
    val useHardwareDecoder: Boolean = true
)
