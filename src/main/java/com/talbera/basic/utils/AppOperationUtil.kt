package com.talbera.basic.utils

import android.app.Activity
import android.view.KeyEvent
import com.talbera.basic.R
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.talbera.libutil.uiutil.widget.ToastHelper

/** Key handling of the main screen. */
object AppOperationUtil {

    private const val EXIT_INTERVAL_MS = 2000L
    /** When the back press that asked for a second one happened (event time); null when none. */
    private var lastBackTime: Long? = null

    /**
     * Back asks for a second press; a second one within two seconds closes every screen of the
     * client; the repeats of a held key count as no press. Other keys are left to the system
     * (false).
     */
    fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.repeatCount > 0) return true
        val last = lastBackTime
        if (last == null || event.eventTime - last > EXIT_INTERVAL_MS) {
            lastBackTime = event.eventTime
            ToastHelper.show(activity.getString(R.string.basic_press_again_exit_client))
        } else {
            lastBackTime = null
            ActivityStackMgr.getInstance().finishAllActivities()
            activity.finish()
        }
        return true
    }
}
