package com.talbera.libutil.uiutil.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import com.talbera.libutil.R

/**
 * ImageView clipped to a rectangle with rounded corners (attr type="round", the default, with
 * borderRadius, 10dp by default) or to a circle (type="circle", measured square).
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val type: Int
    private val borderRadius: Float
    private val clip = Path()
    private val bounds = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0)
        type = a.getInt(R.styleable.RoundImageView_type, TYPE_ROUND)
        borderRadius = a.getDimension(
            R.styleable.RoundImageView_borderRadius,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        )
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (type == TYPE_CIRCLE) {
            val size = minOf(measuredWidth, measuredHeight)
            setMeasuredDimension(size, size)
        }
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        if (type == TYPE_CIRCLE) {
            clip.addCircle(bounds.centerX(), bounds.centerY(), minOf(width, height) / 2f, Path.Direction.CW)
        } else {
            clip.addRoundRect(bounds, borderRadius, borderRadius, Path.Direction.CW)
        }
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }

    private companion object {
        const val TYPE_CIRCLE = 0
        const val TYPE_ROUND = 1
    }
}
