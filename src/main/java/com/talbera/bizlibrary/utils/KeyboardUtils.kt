package com.talbera.bizlibrary.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.talbera.bizlibrary.widget.UIUtils

/** Shows and hides the soft keyboard. */
object KeyboardUtils {

    /** Focuses [view] and opens the soft keyboard for it. */
    fun showSoftInput(activity: Activity, view: View) {
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(activity: Activity) = UIUtils.hideActivitySoftInput(activity)
}
