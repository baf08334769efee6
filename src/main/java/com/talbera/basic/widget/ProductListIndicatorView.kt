/*
 * Draws a horizontal progress indicator: a rounded track spanning the content width, with a
 * smaller rounded thumb that slides from the left padding toward the right padding as progress
 * goes from 0 to 1. Colors, radii and thumb size are read once in init from the
 * basic_CustomizeScrollbarView styleable, with dp defaults, and the colors go into the two paints.
 * Setting progress clamps it and invalidates, so onDraw rebuilds both rectangles from the current
 * size and padding. onMeasure only raises the height so that the thumb and the vertical padding
 * fit.
 */
package com.talbera.basic.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.talbera.basic.R
import kotlin.math.max

class ProductListIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Values outside the range are clamped, not rejected. For example, 1.3 becomes 1 and -0.2
     * becomes 0, so the thumb stays within the track horizontally.
     */
    var progress: Float = 0f
        set(value) {
            // 确保进度在 [0, 1] 范围内
            field = value.coerceIn(0f, 1f)
            invalidate() // 通知系统重绘
        }

    // --- 自定义属性 ---
    private var trackColor = Color.parseColor("#E0E0E0")
    private var trackCornerRadius = dpToPx(2)
    private var thumbColor = Color.parseColor("#757575")

    private var thumbWidth = dpToPx(5)
    private var thumbHeight = dpToPx(2)
    private var thumbCornerRadius = dpToPx(2)

    init {
        // 从 XML 读取自定义属性
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.basic_CustomizeScrollbarView, defStyleAttr, 0
        )

        trackColor =
            a.getColor(R.styleable.basic_CustomizeScrollbarView_basic_trackColor, trackColor)
        trackCornerRadius = a.getDimensionPixelSize(
            R.styleable.basic_CustomizeScrollbarView_basic_trackCornerRadius, trackCornerRadius
        )
        thumbColor =
            a.getColor(R.styleable.basic_CustomizeScrollbarView_basic_thumbColor, thumbColor)
        thumbWidth = a.getDimensionPixelSize(
            R.styleable.basic_CustomizeScrollbarView_basic_thumbWidth, thumbWidth
        )
        thumbHeight = a.getDimensionPixelSize(
            R.styleable.basic_CustomizeScrollbarView_basic_thumbHeight, thumbHeight
        )
        thumbCornerRadius = a.getDimensionPixelSize(
            R.styleable.basic_CustomizeScrollbarView_basic_thumbCornerRadius, thumbCornerRadius
        )

        a.recycle()

        // android:background is read from its own attribute array and applied only when the XML
        // sets it.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs, intArrayOf(android.R.attr.background)
            )
            if (ta.hasValue(0)) {
                background = ta.getDrawable(0)
            }
            ta.recycle()
        }

        // 应用初始颜色
        trackPaint.color = trackColor
        thumbPaint.color = thumbColor
    }

    private fun dpToPx(dp: Int): Int {
        // The result is truncated to whole pixels: 2dp at density 2.75 gives 5.5, which is stored
        // as 5.
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * onDraw：控件的绘制在这里完成
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 1. 计算轨道绘制区域（考虑内边距）
        val viewHeight = height - paddingTop - paddingBottom
        // The track is as tall as the content area but is centered on the view's middle. With
        // height 20, top padding 2 and bottom padding 6, the track is 12px tall and runs from 4 to
        // 16.
        val trackTop = height / 2f - viewHeight / 2f
        val trackBottom = height / 2f + viewHeight / 2f

        val trackLeft = paddingLeft.toFloat()
        val trackRight = (width - paddingRight).toFloat()

        // 2. 绘制轨道 (Track)
        canvas.drawRoundRect(
            trackLeft,
            trackTop,
            trackRight,
            trackBottom,
            trackCornerRadius.toFloat(),
            trackCornerRadius.toFloat(),
            trackPaint
        )

        // 3. 计算滑块位置
        // 滑块的可移动长度
        val availableTrackLength = (width - paddingLeft - paddingRight - thumbWidth)

        // 滑块左边缘的当前位置
        val thumbLeft = paddingLeft + (availableTrackLength * progress)

        // The thumb is centered vertically on the whole view regardless of padding, and it uses
        // its own height.
        val thumbTop = height / 2f - thumbHeight / 2f
        val thumbBottom = height / 2f + thumbHeight / 2f
        // With width 100, no padding, thumbWidth 10 and progress 0.5, the movable length is 90, so
        // the thumb spans 45 to 55. At progress 1 its right edge meets the right padding.
        val thumbRight = thumbLeft + thumbWidth

        // 4. 绘制滑块 (Thumb)
        canvas.drawRoundRect(
            thumbLeft,
            thumbTop,
            thumbRight,
            thumbBottom,
            thumbCornerRadius.toFloat(),
            thumbCornerRadius.toFloat(),
            thumbPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 确保 View 的最小高度能容纳滑块和内边距
        val minHeight = max(
            thumbHeight + paddingTop + paddingBottom, suggestedMinimumHeight
        )

        // 测量高度不足时，使用计算出的最小高度
        if (measuredHeight < minHeight) {
            // resolveSize keeps the spec's limits. Under EXACTLY the spec size wins; under AT_MOST
            // the result is capped. For example, thumbHeight 6 with padding 4 and 4 needs 14, but
            // AT_MOST 10 still yields 10.
            setMeasuredDimension(measuredWidth, resolveSize(minHeight, heightMeasureSpec))
        }
    }
}
