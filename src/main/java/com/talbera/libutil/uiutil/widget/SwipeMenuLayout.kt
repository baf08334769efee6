package com.talbera.libutil.uiutil.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller
import com.talbera.libutil.R
import kotlin.math.abs

/**
 * Row whose content (attr contentViewId, else the first child) slides left to uncover a menu on
 * its right (rightViewId, else the second child). Released past half the menu, or flung left, it
 * opens; otherwise it closes. While open, a tap on the content closes it.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val contentViewId: Int
    private val rightViewId: Int
    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var velocityTracker: VelocityTracker? = null
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false
    private var swipeEnable = true
    private var rightMenuOpen = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyleAttr, 0)
        contentViewId = a.getResourceId(R.styleable.SwipeMenuLayout_contentViewId, View.NO_ID)
        rightViewId = a.getResourceId(R.styleable.SwipeMenuLayout_rightViewId, View.NO_ID)
        a.recycle()
    }

    private fun contentView(): View? =
        if (contentViewId != View.NO_ID) findViewById(contentViewId) else getChildAt(0)

    private fun rightMenu(): View? =
        if (rightViewId != View.NO_ID) findViewById(rightViewId) else getChildAt(1)

    private fun menuWidth(): Int = rightMenu()?.measuredWidth ?: 0

    fun isRightMenuOpen(): Boolean = rightMenuOpen

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        if (!enable && scrollX != 0) smoothCloseRightMenu()
    }

    fun smoothCloseRightMenu() {
        rightMenuOpen = false
        smoothScrollTo(0)
    }

    /** Closes the open menu (the right one, the only kind this layout has). */
    fun smoothCloseMenu() = smoothCloseRightMenu()

    private fun smoothOpenRightMenu() {
        rightMenuOpen = true
        smoothScrollTo(menuWidth())
    }

    private fun smoothScrollTo(x: Int) {
        scroller.abortAnimation()
        scroller.startScroll(scrollX, 0, x - scrollX, 0, SETTLE_DURATION_MS)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val menu = rightMenu() ?: return
        val menuLeft = contentView()?.right ?: (width - paddingRight)
        menu.layout(menuLeft, menu.top, menuLeft + menu.measuredWidth, menu.bottom)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
                // While open, the gesture belongs to this layout: a tap closes, a drag moves.
                if (rightMenuOpen && ev.x < width - scrollX) return true
            }
            MotionEvent.ACTION_MOVE -> if (startsDrag(ev)) return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun startsDrag(ev: MotionEvent): Boolean {
        val dx = abs(ev.x - downX)
        if (dragging || dx <= touchSlop || dx <= abs(ev.y - downY)) return dragging
        dragging = true
        lastX = ev.x
        parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return super.onTouchEvent(ev)
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
                super.onTouchEvent(ev)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && startsDrag(ev)) {
                    // the press turns into a drag, so no click follows
                    val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                    super.onTouchEvent(cancel)
                    cancel.recycle()
                }
                if (dragging) {
                    scrollTo((scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth()), 0)
                    lastX = ev.x
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                val velocityX = tracker.xVelocity
                tracker.recycle()
                velocityTracker = null
                if (dragging) {
                    dragging = false
                    val open = when {
                        velocityX < -minFlingVelocity -> true
                        velocityX > minFlingVelocity -> false
                        else -> scrollX > menuWidth() / 2
                    }
                    if (open) smoothOpenRightMenu() else smoothCloseRightMenu()
                    return true
                }
                if (rightMenuOpen) {
                    val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                    super.onTouchEvent(cancel)
                    cancel.recycle()
                    smoothCloseRightMenu()
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    private companion object {
        const val SETTLE_DURATION_MS = 250
    }
}
