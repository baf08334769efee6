/*
 * Clears the gallery of one instance that passes validateBean and is not abnormal per
 * PlayerHelper, then refreshes the instance list and shows a success toast once FunctionHelper
 * calls back.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.device.R
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.listener.PadManageListener
import com.talbera.libutil.uiutil.widget.ToastHelper

class FuncClearGallery(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        validateBean(instance)?.takeIf {
            !PlayerHelper.isAbnormalInstance(it)
        }?.also {
            FunctionHelper.getInstance { onClearGalleryDone(this@FuncClearGallery) }
                .clearGallery(context, it.instanceId.toString())
        }
    }

    // 清理完成后的回调处理
    private fun onClearGalleryDone(clearGallery: FuncClearGallery) {
        // The list is re-queried with true before the toast, and the toast text is read through
        // context at callback time.
        with(clearGallery.getListener()) {
            queryInstances(true)
            ToastHelper.show(clearGallery.context.resources.getString(R.string.device_operate_success))
        }
    }
}
