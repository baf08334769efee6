package com.sdk.cphone.play.webrtc

import android.view.MotionEvent
import com.sdk.cphone.videorender.webrtc.PlayInfo
import com.sdk.cphone.videorender.webrtc.widget.IView
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Turns a touch on the player view into the touch sent to the cloud phone: the action (0 down,
 * 1 up, 2 move, 3 cancel; a second finger going down or up counts as down or up), every point
 * mapped from view pixels to the cloud phone's pixels, and the pressures.
 */
object HandlerTouchEvent {

    fun handlerMotionEvent(event: MotionEvent?, isPortrait: Boolean, view: IView) {
        if (event == null) return
        val action = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> 0
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> 1
            MotionEvent.ACTION_MOVE -> 2
            MotionEvent.ACTION_CANCEL -> 3
            else -> return
        }
        val count = event.pointerCount
        val xs = IntArray(count)
        val ys = IntArray(count)
        val pressures = FloatArray(count)
        val info = PlayInfo.getInstance()
        for (i in 0 until count) {
            val (x, y) = toVideo(event.getX(i), event.getY(i), info, isPortrait)
            xs[i] = x
            ys[i] = y
            pressures[i] = event.getPressure(i)
        }
        view.onTouchEvent(action, count, xs, ys, pressures)
    }

    /**
     * The renderer fills the view keeping the frame's aspect (SCALE_ASPECT_FILL): the frame is
     * scaled by the larger of the two ratios, centred and cropped, so a view point maps back
     * through that scale and offset. The frame's long side runs along the view's height when the
     * player is portrait and along its width when landscape. Unknown sizes leave the point as is.
     */
    private fun toVideo(x: Float, y: Float, info: PlayInfo, isPortrait: Boolean): Pair<Int, Int> {
        val viewW = info.viewWidth
        val viewH = info.viewHeight
        val shortSide = min(info.videoWidth, info.videoHeight)
        val longSide = max(info.videoWidth, info.videoHeight)
        if (viewW <= 0 || viewH <= 0 || shortSide <= 0) return x.roundToInt() to y.roundToInt()
        val frameW = if (isPortrait) shortSide else longSide
        val frameH = if (isPortrait) longSide else shortSide
        val scale = max(viewW.toFloat() / frameW, viewH.toFloat() / frameH)
        val offsetX = (viewW - frameW * scale) / 2f
        val offsetY = (viewH - frameH * scale) / 2f
        val fx = ((x - offsetX) / scale).roundToInt().coerceIn(0, frameW - 1)
        val fy = ((y - offsetY) / scale).roundToInt().coerceIn(0, frameH - 1)
        return fx to fy
    }
}
