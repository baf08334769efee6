package com.talbera.bizlibrary.widget

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Screen sizes, soft keyboard state and fast-click filtering. */
object UIUtils {

    private const val FAST_CLICK_MS = 500L
    private var lastClickTime = -1L

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Height of the status bar in pixels, 0 if the system does not define one. */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** True while the soft keyboard is shown over [activity]'s window. */
    fun isSoftShowing(activity: Activity): Boolean =
        ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.isVisible(WindowInsetsCompat.Type.ime()) == true

    fun hideActivitySoftInput(activity: Activity) {
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, 0)
    }

    /**
     * Top margin that lifts [view]'s bottom edge onto the top of a keyboard [keyboardHeight]
     * pixels high: negative when the keyboard would cover it, else 0.
     */
    fun viewBottomDistanceKeyBoardSize(activity: Activity, view: View, keyboardHeight: Int): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val keyboardTop = getScreenHeight(activity) - keyboardHeight
        return minOf(0, keyboardTop - (location[1] + view.height))
    }

    /** [isFastDoubleClickCustomTime] with a 500 ms window. */
    @JvmStatic
    fun isFastDoubleClick(): Boolean = isFastDoubleClickCustomTime(FAST_CLICK_MS)

    /**
     * True when the last accepted click was less than [time] ms ago; otherwise this click is
     * accepted (remembered) and false is returned. One window is shared by all views.
     */
    @JvmStatic
    fun isFastDoubleClickCustomTime(time: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime >= 0 && now - lastClickTime in 0 until time) return true
        lastClickTime = now
        return false
    }
}
