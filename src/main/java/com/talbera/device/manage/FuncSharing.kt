/*
 * Opens the sharing screen for one validated instance, stored beforehand as the only entry of
 * GlobalData.selectInstanceList.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.listener.PadManageListener

class FuncSharing(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        validateBean(instance)?.also {
            val instanceList = listOf(it)
            val deepCopyList = DeepCopyUtils.deepCopyList(instanceList)
            // Replaces any earlier selection and must be set before launchSharing runs.
            GlobalData.selectInstanceList = deepCopyList
            GlobalJumpUtil.launchSharing(context)
        }
    }
}
