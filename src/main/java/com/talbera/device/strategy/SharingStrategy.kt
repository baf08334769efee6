/*
 * Sharing strategy: it allows up to 500 instances. Its request bean asks for shareType 2 and
 * shareStatus 1 with a default period, and execute only opens the sharing screen.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2

class SharingStrategy : FunctionStrategy {
    override fun prepare(activity: BaseActivity2) {
    }

    override fun getMaxCount(): Int = 500

    override fun getTitleRes(): Int = R.string.basic_select_cloud_phone

    override fun getRequestBean(): InstanceReqBean {
        // Here shareType is 2, while rename, renewal and reset use shareType 1. The period works
        // out as 60 min × 60 s × 1000 ms = 3,600,000.
        return InstanceReqBean(
            shareType = 2,
            shareStatus = 1,
            // one hour in milliseconds
            defaultPeriod = 3600000L
        )
    }

    override fun getLabel(context: Context): String {
        return context.getString(com.talbera.device.R.string.device_sharing)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    ) {
        GlobalJumpUtil.launchSharing(activity)
    }
}
