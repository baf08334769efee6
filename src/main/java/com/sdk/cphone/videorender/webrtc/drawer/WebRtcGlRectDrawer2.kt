package com.sdk.cphone.videorender.webrtc.drawer

import org.webrtc.RendererCommon

/**
 * The drawer WebRtcClient gives the player's renderer. The renderer on this host draws no pixels
 * (there is no GL surface), so the drawer holds no GL resources and releasing it frees nothing.
 */
class WebRtcGlRectDrawer2 : RendererCommon.GlDrawer {
    @Volatile
    var released = false
        private set

    override fun release() {
        released = true
    }
}
