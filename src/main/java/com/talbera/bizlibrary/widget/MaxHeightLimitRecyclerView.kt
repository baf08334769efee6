package com.talbera.bizlibrary.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView whose measured height never exceeds the height given to [setMaxHeight]. */
class MaxHeightLimitRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.recyclerview.R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyleAttr) {

    /** 0: no cap. */
    private var maxHeight = 0

    /** Caps the height at [maxHeight] pixels; until called the height is not capped. */
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val mode = MeasureSpec.getMode(heightSpec)
        val tooHigh = mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightSpec) > maxHeight
        val spec = if (maxHeight > 0 && tooHigh) {
            // an exact height stays exact, anything else may wrap up to the cap
            val capMode = if (mode == MeasureSpec.EXACTLY) mode else MeasureSpec.AT_MOST
            MeasureSpec.makeMeasureSpec(maxHeight, capMode)
        } else heightSpec
        super.onMeasure(widthSpec, spec)
    }
}
