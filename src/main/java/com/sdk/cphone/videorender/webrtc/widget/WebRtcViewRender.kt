/*
 * Extends the WebRTC SurfaceViewRenderer so that first-frame, resolution and touch events are
 * passed on to an optional IView listener. It also records both the decoded video size and the
 * surface size in the PlayInfo singleton. The listener is set through setITouch and dropped on
 * detach, so events after that reach nobody.
 */
package com.sdk.cphone.videorender.webrtc.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.sdk.cphone.videorender.webrtc.PlayInfo
import org.webrtc.SurfaceViewRenderer

class WebRtcViewRender : SurfaceViewRenderer {

    private var iView: IView? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        iView = null
    }

    override fun onFirstFrameRendered() {
        super.onFirstFrameRendered()
        iView?.onFirstFrameRendered()
    }

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        super.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
        // The frame size is stored in PlayInfo before the listener is told, so the listener can
        // already read it there.
        PlayInfo.getInstance().setVideoResolution(videoWidth, videoHeight)
        iView?.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        iView?.onTouchEvent(event, isPortrait())
        // This returns true even with no listener set, so the renderer consumes every gesture and
        // keeps receiving its later events.
        return true
    }

    fun setITouch(view: IView?) {
        iView = view
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        super.surfaceChanged(holder, format, width, height)
        // The superclass handles the surface change first, then the surface's pixel size is saved
        // as the view resolution.
        PlayInfo.getInstance().setViewResolution(width, height)
    }
}
