package com.talbera.libutil.uiutil.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that keeps its image's aspect ratio: given a width, its height follows the image
 * (within what the parent allows).
 */
class GalleryImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        if (image == null || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0 ||
            MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ||
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val imageWidth = width - paddingLeft - paddingRight
        val height = imageWidth.toLong() * image.intrinsicHeight / image.intrinsicWidth + paddingTop + paddingBottom
        setMeasuredDimension(width, resolveSize(height.toInt(), heightMeasureSpec))
    }
}
