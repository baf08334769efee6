package com.talbera.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.talbera.libutil.commonutil.Clog
import kotlin.math.abs

/**
 * Wraps a ViewPager2 that sizes each page to PAD_RATIO by padding, and turns a fast swipe into a
 * jump of several pages instead of one.
 */
class PadListViewPager2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // Target width / height ratio of a single page
        private const val PAD_RATIO = 0.5263158f
        /**
         * Horizontal finger speed in px/s. Below this magnitude a swipe moves only the one page
         * ViewPager2 settles on, with no extra jump.
         */
        private const val PAD_FLING_VELOCITY = 3500.0f
    }

    private var pageChangeListener: OnPageChangeListener? = null
    private var viewWidth = 0
    private var viewHeight = 0
    private var lastRawX: Float = 0f
    private var lastRawY: Float = 0f
    private var downTime: Long = 0
    private var flingSpeed: Float = 0f
    private val pager: ViewPager2 = ViewPager2(context)
    private var userSwiping = false

    init {
        pager.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Padding with clipping turned off lets neighbouring pages draw into the padded margins.
        // Keeping three pages off screen on each side keeps them laid out there.
        pager.offscreenPageLimit = 3
        pager.setClipToPadding(false)
        pager.setClipChildren(false)

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageSettled(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A gesture that ends without selecting a page leaves nothing pending.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    userSwiping = false
                    flingSpeed = 0f
                }
            }
        })
        // Set before any touch so the first page selection still reaches the listener. With zero
        // fling speed it stays on that page.
        userSwiping = true
        addView(pager)
    }

    val viewPager: ViewPager2
        get() = pager

    /**
     * Centres one page of ratio PAD_RATIO. For example, 1000x1000 gives currentRatio 1.0,
     * targetWidth 526 and 237 px of padding left and right. A narrower view gets top and bottom
     * padding instead.
     */
    private fun applyPadding(width: Int, height: Int) {
        val tabletWidth = width.toFloat()
        val tabletHeight = height.toFloat()
        val currentRatio = tabletWidth / tabletHeight
        Clog.d("PadListViewPager2", "width: $width")
        Clog.d("PadListViewPager2", "height: $height")
        Clog.d("PadListViewPager2", "targetRatio: $PAD_RATIO")
        Clog.d("PadListViewPager2", "currentRatio: $currentRatio")
        if (currentRatio > PAD_RATIO) {
            val targetWidth = (tabletHeight * PAD_RATIO).toInt()
            Clog.d("PadListViewPager2", "targetWidth: $targetWidth")
            val padding = (width - targetWidth) / 2
            Clog.d("PadListViewPager2", "padding: $padding")
            pager.setPadding(padding, 0, padding, 0)
        } else {
            val targetHeight = (tabletWidth / PAD_RATIO).toInt()
            val padding = (height - targetHeight) / 2
            pager.setPadding(0, padding, 0, padding)
        }
    }

    /**
     * Keeps the result in 0..itemCount-1. With no adapter or no items it returns -1.
     */
    private fun clampPosition(position: Int): Int {
        val itemCount = pager.adapter?.itemCount ?: 0
        return when {
            position >= itemCount -> itemCount - 1
            position < 0 -> 0
            else -> position
        }
    }

    // Faster flings skip more pages
    private fun computeTargetPosition(currentPosition: Int): Int {
        Clog.d("PadListViewPager2", "计算时 currentSpeed: $flingSpeed")
        val positionOffset = when {
            // Negative speed means the finger moved left, which advances. Positive speed goes
            // back, and only when not already on page 0. For example, -4500 px/s moves two pages
            // forward.
            abs(flingSpeed) < PAD_FLING_VELOCITY -> return currentPosition
            flingSpeed < -6000f -> 5
            flingSpeed < -5000f -> 4
            flingSpeed < -4000f -> 2
            flingSpeed < -PAD_FLING_VELOCITY -> 1
            flingSpeed > 6000f && currentPosition > 0 -> -5
            flingSpeed > 5000f && currentPosition > 0 -> -4
            flingSpeed > 4000f && currentPosition > 0 -> -2
            flingSpeed > PAD_FLING_VELOCITY && currentPosition > 0 -> -1
            else -> 0
        }
        Clog.d("PadListViewPager2", "计算后 偏移 positionOffset: $positionOffset")
        val targetPosition = currentPosition + positionOffset
        return clampPosition(targetPosition)
    }

    private fun onPageSettled(position: Int) {
        // Cleared before setCurrentItem, so the selection caused by that jump returns here early
        // and the listener is called once, with the target.
        if (!userSwiping) return
        userSwiping = false
        Clog.d("PadListViewPager2", "滚动后 当前 position: $position")
        val targetPosition = computeTargetPosition(position)
        Clog.d("PadListViewPager2", "计算后 Target position: $targetPosition")
        if (targetPosition != position) {
            pager.setCurrentItem(targetPosition, true)
            flingSpeed = 0f
        }
        Clog.d("PadListViewPager2", "显示 targetPosition: $targetPosition")
        // Reports the target at once, while the jump animation may still be running.
        pageChangeListener?.onPageSelected(targetPosition)
    }

    /**
     * Sees every event before ViewPager2 and always passes it on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val rawX = ev.rawX
        val rawY = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_DOWN")
                userSwiping = true
                downTime = System.currentTimeMillis()
                lastRawX = rawX
                lastRawY = rawY
                flingSpeed = 0f
            }
            MotionEvent.ACTION_UP -> {
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_UP rawX:$rawX")
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_UP lastRawX:$lastRawX")
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_UP lastRawX:$downTime")

                val timeSpan = System.currentTimeMillis() - downTime
                // Average speed over the whole gesture in raw screen px/s: 300 px in 80 ms gives
                // 3750. It is set before super handles ACTION_UP, so the page selection that
                // follows reads it.
                flingSpeed = (rawX - lastRawX) * 1000 / timeSpan
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_UP:$flingSpeed")
            }
            MotionEvent.ACTION_MOVE -> {
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_MOVE")
            }
            MotionEvent.ACTION_CANCEL -> {
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_UP rawX:$rawX")
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_UP lastRawX:$lastRawX")
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_UP lastRawX:$downTime")

                val timeSpan = System.currentTimeMillis() - downTime
                // A cancelled gesture is measured the same way as a release.
                flingSpeed = (rawX - lastRawX) * 1000 / timeSpan
                Clog.d("PadListViewPager2", "dispatchTouchEvent ACTION_UP:$flingSpeed")
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Padding is recomputed only when the measured size changes. It is applied before
        // super.onMeasure so the pager is measured with it.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width
            viewHeight = height
            applyPadding(width, height)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        pageChangeListener = listener
    }

    interface OnPageChangeListener {
        fun onPageSelected(position: Int)
    }
}
