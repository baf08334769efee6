/*
 * Gallery-clearing strategy: it caps selection at 500 and builds a request bean with powerStatus
 * 1. Execute hands the instance id string to FunctionHelper together with a success callback. That
 * callback shows a toast, opens the main screen and finishes the current activity.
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

class ClearStrategy : FunctionStrategy {
    override fun prepare(activity: BaseActivity2) {
    }

    override fun getMaxCount(): Int = 500

    override fun getTitleRes(): Int = com.talbera.basic.R.string.basic_select_cloud_phone

    override fun getRequestBean(): InstanceReqBean {
        return InstanceReqBean(powerStatus = 1)
    }

    override fun getLabel(context: Context): String {
        return context.getString(com.talbera.basic.R.string.basic_clear)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    ) {
        // The lambda given to getInstance is the completion callback, and clearGallery then runs
        // against the given ids.
        FunctionHelper.getInstance { finishWithSuccess(activity) }
            .clearGallery(activity, instanceIds)
    }

    /**
     * The steps run in order: toast, launch main, then finish. The main screen is started before
     * this activity closes.
     */
    private fun finishWithSuccess(activity: Activity) {
        ToastHelper.show(activity.getString(R.string.device_operate_success))
        GlobalJumpUtil.launchMain(activity)
        activity.finish()
    }
}
