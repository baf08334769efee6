/*
 * Supplies the FunctionStrategy values for uploading an app file. The label comes from the device
 * module, and the title and request come from the basic module. The selection is capped at 500.
 * execute ignores the selection, instance ids and extras and only opens the upload screen, and
 * prepare does nothing.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2

/**
 * Bare R here resolves to com.talbera.basic.R, so the label must name the device module's R in
 * full.
 */
class UploadStrategy : FunctionStrategy {
    override fun getLabel(context: Context) =
        context.getString(com.talbera.device.R.string.device_upload_app_file)
    /**
     * This title is a different string from the label: the label names the upload action, and this
     * one uses the basic module's cloud-phone selection string.
     */
    override fun getTitleRes() = R.string.basic_select_cloud_phone
    override fun getMaxCount() = 500
    /**
     * Only the page count is set, with no supportTransfer filter.
     */
    override fun getRequestBean() = InstanceReqBean(pageCount = 1)

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        intentExtra: Map<String, Any?>?
    ) {
        GlobalJumpUtil.launchUpload(activity)
    }

    override fun prepare(activity: BaseActivity2) {
    }
}
