package com.sdk.cphone.videorender.webrtc.widget

import android.view.MotionEvent
import org.webrtc.RendererCommon

/**
 * The player view's listener: the renderer's frame events, the raw touches on the view, and the
 * touches converted to the cloud phone's pixels (action 0 down, 1 up, 2 move, 3 cancel).
 */
interface IView : RendererCommon.RendererEvents {
    fun onTouchEvent(event: MotionEvent?, isPortrait: Boolean)

    fun onTouchEvent(action: Int, pointCount: Int, pointX: IntArray, pointY: IntArray, pressure: FloatArray)
}
