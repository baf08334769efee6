/*
 * Resets one instance that passes validateBean and is not abnormal per PlayerHelper, then on the
 * helper's callback refreshes the instance list and shows an initialization success toast.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.device.R
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.listener.PadManageListener
import com.talbera.libutil.uiutil.widget.ToastHelper

class FuncRecovery(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        // An abnormal instance yields null here, so no reset request is sent and no feedback is
        // shown.
        validateBean(instance)?.takeIf {
            !PlayerHelper.isAbnormalInstance(it)
        }?.also {
            FunctionHelper.getInstance { onResetDone(this@FuncRecovery) }
                .resetInstance(context, it.instanceId.toString())
        }
    }

    // 重置完成后的回调
    private fun onResetDone(recovery: FuncRecovery) {
        with(recovery.getListener()) {
            queryInstances(true)
            val msg = recovery.context.resources
                .getString(R.string.device_will_initialization_success)
            ToastHelper.show(msg)
        }
    }
}
