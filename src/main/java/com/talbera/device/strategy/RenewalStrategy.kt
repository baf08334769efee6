/*
 * Renewal strategy: it allows up to 500 instances. Execute only opens the redeem-code renewal
 * screen, and the selection is not passed along.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2

class RenewalStrategy : FunctionStrategy {
    override fun prepare(activity: BaseActivity2) {
    }

    override fun getMaxCount(): Int = 500

    override fun getTitleRes(): Int = R.string.basic_select_cloud_phone

    /**
     * The bean sets isSupportProxy 2 and shareType 1 and leaves powerStatus at its default. Reboot
     * and reset, by contrast, both set powerStatus 1.
     */
    override fun getRequestBean(): InstanceReqBean {
        return InstanceReqBean(
            isSupportProxy = 2,
            shareType = 1
        )
    }

    override fun getLabel(context: Context): String {
        return context.getString(R.string.basic_renew)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    ) {
        GlobalJumpUtil.launchRedeemCodeRenewal(activity)
    }
}
