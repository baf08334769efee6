/*
 * Click handler for the host-environment popup: applies mode 1 with an empty custom host through
 * the manager, then closes the popup.
 */
package com.talbera.user.biz.login2

import android.view.View
import android.widget.PopupWindow
import com.talbera.libutil.listener.OnNotDoubleClickListener

class DevHostClickListener(
    private val manager: SwitchHostEnvironmentManager,
    private val popupWindow: PopupWindow
) : OnNotDoubleClickListener() {

    override fun onNotDoubleClick(v: View) {
        manager.updateHostEnvironment(1, "")
        popupWindow.dismiss()
    }
}
