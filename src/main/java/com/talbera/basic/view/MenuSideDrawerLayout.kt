/*
 * Lets DrawerLayout lay out its children first, then resizes the drawer child from the final
 * bounds. Changing its layout params requests another layout pass.
 */
package com.talbera.basic.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * 自定义的侧滑菜单，抽屉宽度固定为布局宽度的 75%
 */
class MenuSideDrawerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {
    private fun findDrawerView(): View? {
        val childCount = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val lp = childView.layoutParams as? DrawerLayout.LayoutParams
            // Only a child with gravity exactly Gravity.START matches. A drawer using LEFT or
            // combined gravity flags is not resized.
            if (lp != null && lp.gravity == Gravity.START) {
                return childView
            }
        }
        return null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val drawerView = findDrawerView() ?: return
        // For example, a 1080 px wide layout gives an 810 px drawer.
        val width = ((r - l) * 0.75).toInt()
        // This check ends the cycle: setting layoutParams triggers a new layout, and the second
        // pass finds the width already matching.
        if (drawerView.width != width) {
            val layoutParams = drawerView.layoutParams
            layoutParams.width = width
            drawerView.layoutParams = layoutParams
        }
    }
}
