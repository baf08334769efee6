/*
 * Initialization strategy: it allows up to 200 instances, and its request bean sets powerStatus 1
 * and shareType 1. Execute calls FunctionHelper.resetInstance. The success callback shows the
 * initialization toast, opens the main screen and finishes the activity.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.device.R
import com.talbera.device.helper.FunctionHelper
import com.talbera.libutil.uiutil.widget.ToastHelper

class ResetStrategy : FunctionStrategy {
    override fun prepare(activity: BaseActivity2) {
    }

    override fun getMaxCount(): Int = 200

    override fun getTitleRes(): Int = com.talbera.basic.R.string.basic_select_cloud_phone

    override fun getRequestBean(): InstanceReqBean {
        // The bean sets both filters together. It uses the same powerStatus as reboot and the same
        // shareType as rename.
        return InstanceReqBean(powerStatus = 1, shareType = 1)
    }

    override fun getLabel(context: Context): String {
        return context.getString(com.talbera.basic.R.string.basic_initialization)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    ) {
        // The lambda becomes the helper's success callback, and resetInstance receives the
        // activity and the id string.
        FunctionHelper.getInstance { finishWithSuccess(activity) }
            .resetInstance(activity, instanceIds)
    }

    /**
     * Toast, launch main, finish: the selection activity closes only after the main screen has
     * been started.
     */
    private fun finishWithSuccess(activity: Activity) {
        ToastHelper.show(activity.getString(R.string.device_will_initialization_success))
        GlobalJumpUtil.launchMain(activity)
        activity.finish()
    }
}
