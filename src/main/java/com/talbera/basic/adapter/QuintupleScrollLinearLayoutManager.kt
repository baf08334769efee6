/*
 * Extends LinearLayoutManager so that one horizontal scroll step moves at most five times the
 * width of the first attached child. Smooth scrolling to a position lines the target item up with
 * the start edge at a fixed speed.
 */
package com.talbera.basic.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class QuintupleScrollLinearLayoutManager(
    context: Context,
    orientation: Int=HORIZONTAL,
    reverseLayout: Boolean=false,
) : LinearLayoutManager(context,orientation,reverseLayout){

    /**
     * 限制单次水平滚动距离，最多为5个item的宽度
     */
    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // The first attached child's width stands for the item width. With no child attached the
        // width is 0, so every nonzero dx is clamped to 0 and nothing scrolls.
        val childAt = getChildAt(0)
        val width:Int = childAt?.let {
            it.width
            }?:0
        // Example: with 200 px items, a dx of 1500 becomes 1000, a dx of -1500 becomes -1000, and
        // values in between pass through unchanged.
        val targetdx =if(dx>width*5){
            width*5
        }else if(dx<-width*5){
            -width*5
        }else{
            dx
        }
        return super.scrollHorizontallyBy(targetdx, recycler, state)
    }

    /**
     * 平滑滚动到指定项，目标项对齐到起始端
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val context = recyclerView.context

        val smoothScroller = object : LinearSmoothScroller(context) {
            override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
                // Ignores the snap preference it is given and passes -1, which is
                // LinearSmoothScroller's SNAP_TO_START, so the target always aligns with the start
                // edge.
                return super.calculateDxToMakeVisible(view, -1)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Time per pixel is 100 ms divided by the screen density in dpi. At 480 dpi each
                // pixel takes about 0.21 ms.
                return 100f / displayMetrics.densityDpi
            }

            override fun getHorizontalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        // The target position has to be set before startSmoothScroll, which hands the scroller to
        // the RecyclerView.
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
