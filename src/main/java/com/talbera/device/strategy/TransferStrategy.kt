/*
 * Supplies the FunctionStrategy values for moving devices to the cloud. The label and title come
 * from one device string, and the selection is capped at 500. The request sets pageCount 1 and
 * supportTransfer 2. execute ignores its arguments and opens the transfer screen, while prepare
 * opens the transfer record flow.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.device.R

class TransferStrategy : FunctionStrategy {
    override fun getLabel(context: Context) = context.getString(R.string.device_transfer_cloud)
    override fun getTitleRes() = R.string.device_transfer_cloud
    override fun getIconRes() = com.talbera.bizlibrary.R.drawable.base_ic_history
    override fun getMaxCount() = 500
    /**
     * Unlike UploadStrategy, this request adds the supportTransfer value, so the instance query
     * differs between the two functions.
     */
    override fun getRequestBean() = InstanceReqBean(
        pageCount = 1, supportTransfer = 2
    )

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        intentExtra: Map<String, Any?>?
    ) {
        GlobalJumpUtil.launchTransferDevice(activity)
    }

    /**
     * Passes the "select" argument to the record launcher.
     */
    override fun prepare(activity: BaseActivity2) {
        GlobalJumpUtil.launchTransferDeviceRecord(activity, "select")
    }
}
