package com.talbera.libutil.sys

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches the window of an activity between onCreate and onDestory and tells the listener when the
 * soft keyboard rises (its new height) or falls (the height it had).
 */
class KeyBoardHelper(private val activity: Activity) {
    interface OnKeyBoardStatusChangeListener {
        fun onKeyBoardPop(keyBoardheight: Int)

        fun onKeyBoardClose(oldKeyBoardheight: Int)
    }

    private var listener: OnKeyBoardStatusChangeListener? = null
    private var keyboardHeight = 0
    private val visibleFrame = Rect()
    private var baseGap = -1
    private var rootHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val decor = activity.window.decorView
        decor.getWindowVisibleDisplayFrame(visibleFrame)
        val rootH = decor.rootView.height
        val gap = (rootH - visibleFrame.bottom).coerceAtLeast(0)
        if (rootH != rootHeight || baseGap < 0 || gap < baseGap) {
            rootHeight = rootH
            baseGap = gap
        }
        val height = gap - baseGap
        if (height != keyboardHeight) {
            val old = keyboardHeight
            keyboardHeight = height
            if (height > old) listener?.onKeyBoardPop(height) else listener?.onKeyBoardClose(old)
        }
    }

    fun onCreate() {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun onDestory() {
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        listener = null
    }

    fun setOnKeyBoardStatusChangeListener(listener: OnKeyBoardStatusChangeListener?) {
        this.listener = listener
    }
}
