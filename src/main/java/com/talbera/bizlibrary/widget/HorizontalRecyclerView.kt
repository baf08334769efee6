package com.talbera.bizlibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * RecyclerView that keeps horizontal drags from its scrolling parents (a vertical scroll view or
 * pager would otherwise take them). A drag that is mostly vertical, in a direction this list
 * cannot scroll, is handed back to the parents.
 */
open class HorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.recyclerview.R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyleAttr) {

    /** The parent asked not to intercept; set while attached. */
    @JvmField
    protected var mOuterScrollParent: ViewParent? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mOuterScrollParent = parent
    }

    override fun onDetachedFromWindow() {
        mOuterScrollParent = null
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                mOuterScrollParent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // dy > 0 is a drag down, which scrolls towards the top (direction -1).
                if (abs(dy) > touchSlop && abs(dy) > abs(dx) && !canScrollVertically(if (dy > 0) -1 else 1)) {
                    mOuterScrollParent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
