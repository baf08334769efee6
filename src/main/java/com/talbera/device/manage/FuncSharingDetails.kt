/*
 * Opens the sharing info screen for one validated instance, choosing a mode value from its share
 * flags.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.device.listener.PadManageListener

class FuncSharingDetails(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        validateBean(instance)?.also {
            // Checked in order: insShareCodeStatus 1 gives 3, else insShareStatus 1 gives 1, else
            // 2; with both flags at 1 the result is 3.
            when {
                it.insShareCodeStatus == 1 ->
                    GlobalJumpUtil.launchSharingInfo(context, 3, it.instanceId)

                it.insShareStatus == 1 ->
                    GlobalJumpUtil.launchSharingInfo(context, 1, it.instanceId)

                else ->
                    GlobalJumpUtil.launchSharingInfo(context, 2, it.instanceId)
            }
        }
    }
}
