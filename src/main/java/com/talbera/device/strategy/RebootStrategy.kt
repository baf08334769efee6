/*
 * Reboot strategy: it allows up to 200 instances with a request bean of powerStatus 1. Execute
 * passes the ids to FunctionHelper.rebootInstance. Its success callback shows a toast, returns to
 * the main screen and finishes the activity.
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

class RebootStrategy : FunctionStrategy {
    override fun prepare(activity: BaseActivity2) {
    }

    override fun getMaxCount(): Int = 200

    override fun getTitleRes(): Int = com.talbera.basic.R.string.basic_select_cloud_phone

    override fun getRequestBean(): InstanceReqBean {
        return InstanceReqBean(powerStatus = 1)
    }

    override fun getLabel(context: Context): String {
        return context.getString(R.string.device_reboot_cloud_phone)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    ) {
        // The helper is built around the finishWithSuccess lambda, so that lambda runs only when
        // the helper invokes its callback.
        FunctionHelper.getInstance { finishWithSuccess(activity) }
            .rebootInstance(activity, instanceIds)
    }

    /**
     * The success text is device_will_reboot_success. After that, the main screen is launched
     * before this activity finishes.
     */
    private fun finishWithSuccess(activity: Activity) {
        ToastHelper.show(activity.getString(R.string.device_will_reboot_success))
        GlobalJumpUtil.launchMain(activity)
        activity.finish()
    }
}
