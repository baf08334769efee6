/*
 * Starts the upload flow for one instance that passes validateBean and is not abnormal per
 * PlayerHelper, recording a click event and handing the instance over through
 * GlobalData.selectInstanceList.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.listener.PadManageListener

class FuncUpload(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        validateBean(instance)?.takeIf {
            !PlayerHelper.isAbnormalInstance(it)
        }?.also {
            EventTrackingHelper.reportInfo("padpage_uploadbtn_click", null)
            // Set on the caller's bean before the list is built, so the stored list is made from
            // an instance already marked selected.
            it.isSelect = true
            val instanceList = listOf(it)
            val deepCopyList = DeepCopyUtils.deepCopyList(instanceList)
            GlobalData.selectInstanceList = deepCopyList
            GlobalJumpUtil.launchUpload(context)
        }
    }
}
