/*
 * Turns a vertical RecyclerView into a wheel picker whose height is fixed at itemHeight times
 * visibleItemCount, with a rounded band drawn behind the middle row. A LinearSnapHelper settles
 * flings onto a row. When scrolling goes idle, the row whose center lies within half an itemHeight
 * of the view's center becomes currentPosition, and the listener is called only if that changed.
 * scrollToPositionCenter cancels any running animation, then either jumps with an offset or
 * animates scrollBy steps followed by an aligning jump. The band, the center test and the offsets
 * all assume rows are itemHeight tall.
 */
package com.talbera.basic.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import kotlin.math.abs
import kotlin.math.sign

/**
 * 自定义RecyclerView，实现滚轮选择控件
 */
class WheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    // 列表Item的高度（Px）
    var itemHeight = dpToPx(48) // 默认高度48dp

    // 可见Item数量（通常为奇数，如3、5、7）
    var visibleItemCount = 5 // 默认显示5个Item

    private val selectionPaint:Paint

    // 选中区域圆角（Px）
    private val selectionRadius: Float

    /**
     * This rect is recomputed in every onMeasure as an itemHeight-tall band, centered vertically
     * and inset by the horizontal padding; onDraw only reads it.
     */
    private val selectionRect: Rect

    /**
     * Holds the last position known to be centered; notifySelectedPosition compares against it to
     * suppress repeated callbacks.
     */
    private var currentPosition = 0

    /**
     * Holds the animator that owns the current smooth scroll, or null. Its identity decides
     * whether a finished animation may still align and notify.
     */
    private var scrollAnimator: ValueAnimator? = null

    private val snapHelper = LinearSnapHelper()

    private var onItemSelectedListener: ((position: Int, itemData: Any?) -> Unit)? = null

    init {
        selectionPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = context.resources.getColor(R.color.basic_color_f5f5f5,null)
        }

        selectionRadius = dpToPx(8).toFloat()
        selectionRect = Rect()

        // 设置滚动模式
        overScrollMode = OVER_SCROLL_NEVER

        // 允许执行onDraw以绘制选中区域
        setWillNotDraw(false)

        // 不裁剪子View和内边距区域
        clipChildren = false
        clipToPadding = false

        // 使用LinearLayoutManager（垂直滚动）
        val llm = LinearLayoutManager(context)
        llm.orientation = LinearLayoutManager.VERTICAL
        layoutManager = llm

        // 附加SnapHelper
        snapHelper.attachToRecyclerView(this)

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Selection is reported only when scrolling stops, so the listener is not called
                // during drags or flings.
                if (newState == SCROLL_STATE_IDLE) {
                    notifySelectedPosition()
                }
            }
        })
    }

    /**
     * 设置选中项变化监听
     */
    fun setOnItemSelectedListener(listener: (position: Int, itemData: Any?) -> Unit) {
        onItemSelectedListener = listener
    }

    /**
     * 查找当前被居中选中的Item
     */
    private fun findCenterPosition(): Int {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return -1
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val recyclerViewCenter = height / 2

        // 找到中心点落在其范围内的第一项
        for (i in firstVisibleItem..lastVisibleItem) {
            val itemView = layoutManager.findViewByPosition(i) ?: continue
            val itemCenter = itemView.top + itemView.height / 2
            // This is a strict comparison with half an itemHeight. With itemHeight 48, a row whose
            // center is 23px off counts and one 24px off does not; if no row qualifies, -1 is
            // returned.
            if (abs(itemCenter - recyclerViewCenter) < itemHeight / 2) {
                return i
            }
        }
        return -1
    }

    /**
     * 通知选中项变化
     */
    private fun notifySelectedPosition() {
        val position = findCenterPosition()
        if (position != -1 && position != currentPosition) {
            currentPosition = position
            // The listener always receives null as item data, so callers must look the item up by
            // position.
            onItemSelectedListener?.invoke(position, null)
        }
    }

    /**
     * dp转px
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * 重写绘制方法，绘制选中区域的圆角背景
     */
    override fun onDraw(canvas: Canvas) {
        // The children are drawn after onDraw, so the band sits beneath the rows.
        super.onDraw(canvas)
        // 绘制选中区域的圆角背景
        canvas.drawRoundRect(
            selectionRect.left.toFloat(),
            selectionRect.top.toFloat(),
            selectionRect.right.toFloat(),
            selectionRect.bottom.toFloat(),
            selectionRadius,
            selectionRadius,
            selectionPaint
        )
    }

    /**
     * 重写onMeasure，计算并设置RecyclerView的高度
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // 计算总高度：可见Item数量 * Item高度
        val totalHeight = itemHeight * visibleItemCount
        // EXACTLY overrides whatever the parent offered: itemHeight 48 with 5 visible items always
        // measures 240px tall.
        val newHeightSpec = MeasureSpec.makeMeasureSpec(
            totalHeight, MeasureSpec.EXACTLY
        )
        super.onMeasure(widthSpec, newHeightSpec)

        // 更新选中区域位置
        val centerY = measuredHeight / 2
        selectionRect.set(
            paddingLeft,
            centerY - itemHeight / 2,
            measuredWidth - paddingRight,
            centerY + itemHeight / 2
        )
    }

    /**
     * 滚动到指定位置并居中
     */
    fun scrollToPositionCenter(position: Int, smooth: Boolean = true) {
        // Cancelling runs the old animator's onAnimationEnd. Its posted alignment then finds that
        // scrollAnimator no longer matches, and it does nothing.
        scrollAnimator?.cancel()
        scrollAnimator = null

        if (smooth) {
            smoothScrollToPositionCenter(position)
        } else {
            scrollToPositionCenterImmediately(position)
        }
    }

    /**
     * 立即滚动到指定位置（无动画）
     */
    private fun scrollToPositionCenterImmediately(position: Int) {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        // Before the first layout the height is 0, so the measured height is predicted from
        // itemHeight and visibleItemCount.
        val viewHeight = if (height > 0) height else itemHeight * visibleItemCount
        // The offset places the row's top half an item above center: a 240px view with 48px rows
        // gives 96.
        val offset = viewHeight / 2 - itemHeight / 2
        layoutManager.scrollToPositionWithOffset(position, offset)
        // currentPosition is set without calling the listener, so a later idle on this same row is
        // not reported either.
        currentPosition = position
    }

    /**
     * 平滑滚动到指定位置并居中
     */
    private fun smoothScrollToPositionCenter(targetPosition: Int) {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        val itemView = layoutManager.findViewByPosition(targetPosition)
        // findViewByPosition returns null for rows that are not laid out, so such targets fall
        // back to smoothScrollToPosition. That path does not set currentPosition itself; selection
        // can then arrive through the idle listener.
        if (itemView != null) {
            // 计算需要滚动的距离
            val itemCenter = itemView.top + itemView.height / 2
            // Positive distances scroll the content up. For example, a row centered at 300 in a
            // 240px view needs 180px.
            val scrollDistance = itemCenter - height / 2

            // 滚动距离很小时不处理
            if (abs(scrollDistance) < 2) {
                return
            }

            // 使用ValueAnimator实现平滑滚动
            var lastValue = 0
            // The animator runs over the absolute distance. Each tick scrolls only the change
            // since the previous tick, multiplied by the sign, so once the final value arrives the
            // steps add up to scrollDistance.
            val animator = ValueAnimator.ofInt(0, abs(scrollDistance)).apply {
                duration = SCROLL_DURATION
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    val dx = value - lastValue
                    lastValue = value
                    scrollBy(0, dx * scrollDistance.sign)
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Cancelling an Animator also calls onAnimationEnd, so the posted
                        // alignment runs only while this animation is still the current one.
                        post {
                            if (scrollAnimator !== animation) return@post
                            // The final jump removes any leftover drift. notifySelectedPosition
                            // then reports the row directly instead of relying on the scroll
                            // listener.
                            layoutManager.scrollToPositionWithOffset(
                                targetPosition, height / 2 - itemHeight / 2
                            )
                            notifySelectedPosition()
                        }
                    }
                })
            }
            scrollAnimator?.cancel()
            // Replacing scrollAnimator right after the cancel makes the cancelled animator's
            // posted check fail.
            scrollAnimator = animator
            animator.start()
        } else {
            // 目标Item未加载，直接使用smoothScrollToPosition
            smoothScrollToPosition(targetPosition)
        }
    }

    /**
     * 手动设置当前选中项（无动画）
     */
    fun setSelectedPosition(position: Int) {
        currentPosition = position
        scrollToPositionCenter(position, smooth = false)
    }

    companion object {

        // 平滑滚动时间
        private const val SCROLL_DURATION = 200L
    }
}
