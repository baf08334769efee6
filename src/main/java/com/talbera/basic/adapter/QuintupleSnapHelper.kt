/*
 * Snaps a RecyclerView with a LinearLayoutManager so that the first item not cut off by the start
 * padding lines up with that padding. In horizontal lists it also turns flings into jumps by pages
 * of five items. SnapHelper calls findSnapView and calculateDistanceToFinalSnap when scrolling
 * settles, and findTargetSnapPosition when a fling starts. Both paths use findStartView to pick
 * the item at the start edge. attachToRecyclerView keeps the attached RecyclerView in a field.
 */
package com.talbera.basic.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class QuintupleSnapHelper :SnapHelper(){
    /**
     * Set by attachToRecyclerView, and null until a RecyclerView is attached.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * 获取开始位置的视图，
     * 左吸附是将起始的位置当做是finalSnapView
     */
    private fun findStartView(layoutManager: LinearLayoutManager?): View? {
        // Gives null for a missing layout manager, for an empty list, or when the first visible
        // position has no view.
        if (layoutManager == null) {
            return null
        }
        var startPosition = layoutManager.findFirstVisibleItemPosition()
        if (startPosition == RecyclerView.NO_POSITION) {
            return null
        }
        var targetView: View? = layoutManager.findViewByPosition(startPosition) ?: return null
        // If the first visible item is partly scrolled behind the start padding, the next position
        // is used instead, so snapping moves forward to the following item. That next view can be
        // null if it has not been laid out.
        if(layoutManager.orientation == RecyclerView.HORIZONTAL){
            if(targetView!!.left<layoutManager.paddingLeft){
                startPosition++
                targetView = layoutManager.findViewByPosition(startPosition)
            }
        }else{
            if(targetView!!.top<layoutManager.paddingTop){
                startPosition++
                targetView = layoutManager.findViewByPosition(startPosition)
            }
        }
        return targetView
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        if(layoutManager !is LinearLayoutManager){
            return null
        }
        // Only the axis of the orientation gets a value and the other stays 0. Example: a child at
        // left 30 with paddingLeft 16 gives {14, 0}.
        val out = IntArray(2)
        if (layoutManager.orientation==RecyclerView.HORIZONTAL){
            //左侧吸附基本是以RecylverView左边为基准
            out[0] = targetView.left-layoutManager.paddingLeft
        }else{
            out[1] = targetView.top-layoutManager.paddingTop
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        // A layout manager that is not a LinearLayoutManager gives null, so no snap happens.
        return findStartView(layoutManager as? LinearLayoutManager)
    }

    /**
     * 根据滑动速度，判定滑动到哪个位置
     * 这里采用的是左吸附的方式，即只要滑动视图没有超过RecyclerView时，就总是处于RecyclerView最左侧
     * velocityX:表示X方向的惯性,velocityY表示Y方向的惯性
     */
    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val startPosition = (layoutManager as? LinearLayoutManager) ?: return RecyclerView.NO_POSITION
        var targetPosition = RecyclerView.NO_POSITION
        // In a vertical layout targetPosition stays NO_POSITION (-1), so the fling runs as is and
        // findSnapView snaps it once it stops.
        if (startPosition.orientation==RecyclerView.HORIZONTAL){
            // 100 px/s separates a fling from a slow release. Example: with first visible position
            // 7, a velocity above 100 targets (7/5+1)*5 = 10, and a velocity below -100 targets
            // (7/5)*5 = 5.
            if (velocityX>100){
                val column = startPosition.findFirstVisibleItemPosition()/5+1
                targetPosition =column*5
            }else if (velocityX<-100){
                val column = startPosition.findFirstVisibleItemPosition()/5
                targetPosition =column*5
            }else{
                // For velocities from -100 to 100, the start view's position is rounded down to a
                // page start, plus 5 when velocity is positive. Position 12 with velocityX 50
                // gives 15, and with 0 gives 10. With no start view the result is NO_POSITION.
                findStartView(startPosition)?.let {
                    val position = startPosition.getPosition(it)
                    val offset = if (velocityX > 0) 5 else 0
                    targetPosition =(position / 5) * 5 + offset
                }?: return RecyclerView.NO_POSITION
            }
        }
        // Keeps page jumps inside the list. A target of 10 with 8 items becomes 7. An empty list has
        // no position to keep.
        if (targetPosition == RecyclerView.NO_POSITION || startPosition.itemCount == 0) {
            return RecyclerView.NO_POSITION
        }
        return targetPosition.coerceIn(0,startPosition.itemCount-1)
    }
}
