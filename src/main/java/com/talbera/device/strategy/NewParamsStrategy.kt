/*
 * Parameter-reset strategy: it allows up to 200 instances, and execute only opens the
 * new-parameters screen. There is no callback, so the current activity is not finished.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2

class NewParamsStrategy : FunctionStrategy {
    override fun prepare(activity: BaseActivity2) {
    }

    override fun getMaxCount(): Int = 200

    override fun getTitleRes(): Int = R.string.basic_select_cloud_phone

    /**
     * The bean sets three fields: powerStatus 1, supportFunction 2 and isSupportProxy 2. All other
     * fields keep their defaults.
     */
    override fun getRequestBean(): InstanceReqBean {
        return InstanceReqBean(
            powerStatus = 1,
            supportFunction = 2,
            isSupportProxy = 2
        )
    }

    override fun getLabel(context: Context): String {
        return context.getString(R.string.basic_reset_parameters)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    ) {
        GlobalJumpUtil.launchNewParams(activity)
    }
}
