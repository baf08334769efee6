/*
 * Opens the new-parameters screen for one validated instance, handing it over through
 * GlobalData.selectInstanceList rather than as a launch argument.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.listener.PadManageListener

class FuncNewParams(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        validateBean(instance)?.also {
            val instanceList = listOf(it)
            val deepCopyList = DeepCopyUtils.deepCopyList(instanceList)
            // Overwrites any earlier selection with a list holding only this instance.
            GlobalData.selectInstanceList = deepCopyList
            GlobalJumpUtil.launchNewParams(context)
        }
    }
}
