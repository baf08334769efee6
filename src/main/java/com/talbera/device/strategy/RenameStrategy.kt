/*
 * Batch-rename strategy: it allows up to 200 instances and builds a request bean with shareType 1.
 * Execute calls FunctionHelper.batchRename with the id string. On success, the callback shows a
 * toast, opens the main screen and finishes the activity.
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

class RenameStrategy : FunctionStrategy {
    override fun prepare(activity: BaseActivity2) {
    }

    override fun getMaxCount(): Int = 200

    override fun getTitleRes(): Int = com.talbera.basic.R.string.basic_select_cloud_phone

    override fun getRequestBean(): InstanceReqBean {
        // shareType 1 is the only field set here, and RenewalStrategy and ResetStrategy use the
        // same value.
        return InstanceReqBean(shareType = 1)
    }

    override fun getLabel(context: Context): String {
        return context.getString(R.string.device_rename)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    ) {
        // The activity is passed to batchRename along with the ids, and the lambda handles the
        // success path.
        FunctionHelper.getInstance { finishWithSuccess(activity) }
            .batchRename(activity, instanceIds)
    }

    /**
     * The success toast is shown first, then navigation to main, then finish. This matches the
     * reboot, reset and clear callbacks.
     */
    private fun finishWithSuccess(activity: Activity) {
        ToastHelper.show(activity.getString(R.string.device_batch_rename_success))
        GlobalJumpUtil.launchMain(activity)
        activity.finish()
    }
}
