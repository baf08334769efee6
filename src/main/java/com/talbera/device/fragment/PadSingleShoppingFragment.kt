/*
 * Shows a purchase prompt card whose "try now" button has three outcomes. A logged-out user goes
 * to login with the source "instance_page_buy_btn". A logged-in user goes to the purchase screen
 * or, when var_switch_transaction is false, to the page for adding a redemption code.
 */
package com.talbera.device.fragment

import com.app.biz_variety.R
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceFragmentPadSingleShoppingBinding

class PadSingleShoppingFragment : BaseViewBindingFragment<DeviceFragmentPadSingleShoppingBinding>() {
    override fun getViewBinding(): DeviceFragmentPadSingleShoppingBinding {
        return DeviceFragmentPadSingleShoppingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mBinding.rlTryNow.setOnFilterFastClickListener {
            if (UserInfoOperationUtil.isUserNotLogin()) {
                GlobalJumpUtil.launchLogin2(requireActivity(), "instance_page_buy_btn")
            } else {
                // This is the same transaction switch that PadSingleFragment2 checks before
                // renewing.
                if (resources.getBoolean(R.bool.var_switch_transaction)) {
                    GlobalJumpUtil.launchPurchase(requireActivity(), "shopping")
                } else {
                    GlobalJumpUtil.launchUseRedemptionCodeAddActivity(requireActivity())
                }
            }
        }
    }

    override fun initObserver() {
    }
}
