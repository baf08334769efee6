/*
 * Renames one validated instance: reports a click event, passes the current name and the id as
 * text to FunctionHelper.rename, and when that completes asks the listener to re-query instances.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.listener.PadManageListener
import com.talbera.libutil.commonutil.Clog

class FuncModifyName(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        validateBean(instance)?.also {
            EventTrackingHelper.reportInfo(
                "padpage_renamebtn_click", null
            )
            Clog.d("padFunction", "FuncReboot openDialog")
            FunctionHelper.getInstance { onRenameDone(this@FuncModifyName) }
                .rename(context, it.instanceName, it.instanceId.toString())
        }
    }

    // 重命名完成后的回调
    private fun onRenameDone(modifyName: FuncModifyName) {
        // Only refreshes the list; unlike reboot and reset, no toast is shown here.
        modifyName.getListener().queryInstances(true)
    }
}
