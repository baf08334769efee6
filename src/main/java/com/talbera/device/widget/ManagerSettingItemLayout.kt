package com.talbera.device.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * One cell of the manage panel's function grid (device_item_manage_grid): a vertical layout that
 * holds the function's icon and name.
 */
class ManagerSettingItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }
}
