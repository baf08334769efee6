package com.sdk.cphone.videorender.webrtc

/**
 * The sizes the touch conversion needs: the video frame's (the cloud phone's screen as it is
 * streamed) and the player view's, kept as they change.
 */
class PlayInfo private constructor() {
    @Volatile
    var videoWidth = 0
        private set

    @Volatile
    var videoHeight = 0
        private set

    @Volatile
    var viewWidth = 0
        private set

    @Volatile
    var viewHeight = 0
        private set

    fun setVideoResolution(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    fun setViewResolution(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    companion object {
        private val INSTANCE = PlayInfo()

        @JvmStatic
        fun getInstance(): PlayInfo = INSTANCE
    }
}
