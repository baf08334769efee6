package com.talbera.bizlibrary.widget.swipemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row of menu buttons revealed at the right of a swipe item: a LinearLayout, horizontal
 * unless the layout says otherwise.
 */
class SwipeRightMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
