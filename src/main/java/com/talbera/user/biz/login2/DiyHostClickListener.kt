/*
 * Opens a dialog for a custom host when clicked; on confirm it stores the entered text under
 * debugHostUrlDiy, then applies it as mode 4.
 */
package com.talbera.user.biz.login2

import android.view.View
import android.widget.PopupWindow
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.user.dialog.DiyHostDialog

class DiyHostClickListener(
    private val manager: SwitchHostEnvironmentManager,
    private val popupWindow: PopupWindow
) : OnNotDoubleClickListener() {

    override fun onNotDoubleClick(v: View) {
        val dialog = DiyHostDialog()
        dialog.setConfirmListener {
            MMKVUtil.encode("debugHostUrlDiy", it)
            manager.updateHostEnvironment(4, it)
            dialog.dismiss()
        }
        dialog.show(manager.activity.supportFragmentManager)
        // The popup closes as soon as the dialog opens, so cancelling the dialog leaves the
        // current host unchanged because the confirm listener never runs.
        popupWindow.dismiss()
    }
}
