package com.talbera.bizlibrary.widget

import android.view.View

fun View.setOnFilterFastClickListener(timeGap: Long = 600, clickListener: (View) -> Unit) {
    setOnClickListener {
        // Clicks UIUtils judges too fast for timeGap milliseconds are dropped without calling
        // clickListener.
        if (UIUtils.isFastDoubleClickCustomTime(timeGap)) return@setOnClickListener
        clickListener(it)
    }
}
