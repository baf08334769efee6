/*
 * Single-select highlighting over registered TextViews keyed by id, with 0 meaning nothing
 * selected. No selection field is kept: the current choice is read back from each view's
 * background, so selection state depends entirely on setSelected's drawables.
 */
package com.talbera.basic.dialog

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talbera.basic.R

class FilterOptionManager {
    private val options = mutableMapOf<Int, TextView>()

    private fun isSelected(tv: TextView): Boolean {
        // Matches by the drawable's constantState against a freshly loaded selected background.
        return tv.background.constantState == tv.context.getDrawable(R.drawable.basic_bg_theme_light_6)?.constantState
    }

    private fun setSelected(tv: TextView, selected: Boolean) {
        tv.setTextColor(
            ContextCompat.getColor(
                tv.context,
                if (selected) com.app.biz_variety.R.color.var_color_theme else com.talbera.bizlibrary.R.color.base_color_666666
            )
        )
        tv.setBackgroundResource(
            if (selected) R.drawable.basic_bg_theme_light_6 else R.drawable.basic_bg_f6f6f6_6
        )
    }

    private fun unselectAll() {
        options.values.forEach { setSelected(it, false) }
    }

    fun initSelection(id: Int) {
        unselectAll()
        // initSelection(0) only clears all highlights.
        if (id != 0) {
            options[id]?.let { setSelected(it, true) }
        }
    }

    fun register(id: Int, textView: TextView) {
        options[id] = textView
    }

    fun reset() {
        unselectAll()
    }

    /**
     * For example, if option 3 is highlighted, select(3) clears everything and returns 0, while
     * select(5) highlights 5 and returns 5. An unregistered id is returned but nothing is
     * highlighted.
     */
    fun select(id: Int): Int {
        // Selecting the already selected option toggles it off
        return if ((options.entries.firstOrNull { isSelected(it.value) }?.key ?: 0) == id) {
            unselectAll()
            0
        } else {
            unselectAll()
            options[id]?.let { setSelected(it, true) }
            id
        }
    }
}
