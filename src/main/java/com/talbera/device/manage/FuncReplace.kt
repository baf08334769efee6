/*
 * Starts the replace flow for one validated instance: records a click event, stores the instance
 * as the only entry in GlobalData.selectInstanceList, then opens the replace screen.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.listener.PadManageListener

class FuncReplace(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        validateBean(instance)?.also {
            EventTrackingHelper.reportInfo(
                "manage_panel_click_replace",
                null
            )
            val instanceList = listOf(it)
            val deepCopyList = DeepCopyUtils.deepCopyList(instanceList)
            // Set before the launch so the opened screen can read the selection.
            GlobalData.selectInstanceList = deepCopyList
            GlobalJumpUtil.launchInsReplace(context)
        }
    }
}
