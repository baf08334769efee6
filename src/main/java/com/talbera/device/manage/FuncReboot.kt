/*
 * Reboots one validated instance through FunctionHelper and, when the helper calls back, refreshes
 * the instance list and shows a reboot success toast.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.device.R
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.listener.PadManageListener
import com.talbera.libutil.uiutil.widget.ToastHelper

class FuncReboot(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        validateBean(instance)?.also {
            // The id is passed as text; onRebootDone receives this action so it can reach the
            // listener and context.
            FunctionHelper.getInstance { onRebootDone(this@FuncReboot) }
                .rebootInstance(context, it.instanceId.toString())
        }
    }

    // 重启成功后的回调
    private fun onRebootDone(reboot: FuncReboot) {
        with(reboot.getListener()) {
            queryInstances(true)
            ToastHelper.show(reboot.context.resources.getString(R.string.device_will_reboot_success))
        }
    }
}
