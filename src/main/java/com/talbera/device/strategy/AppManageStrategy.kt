/*
 * Application-management strategy: it allows up to 500 instances and builds a request bean with
 * powerStatus 1. When executed, it only opens the application management screen through
 * GlobalJumpUtil.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2

class AppManageStrategy : FunctionStrategy {
    override fun prepare(activity: BaseActivity2) {
    }

    override fun getMaxCount(): Int = 500

    override fun getTitleRes(): Int = R.string.basic_select_cloud_phone

    override fun getRequestBean(): InstanceReqBean {
        return InstanceReqBean(powerStatus = 1)
    }

    override fun getLabel(context: Context): String {
        return context.getString(R.string.basic_application_management)
    }

    /**
     * The action is pure navigation, so there is no success callback and the current activity is
     * not finished.
     */
    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    ) {
        GlobalJumpUtil.launchApplicationManage(activity)
    }
}
