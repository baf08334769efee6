/*
 * Entry screen for redeeming codes, with two routes: a new purchase and a renewal. It binds the
 * layout, sets the title with a right-side record action, and labels both rows from shared basic
 * strings. Each tap is routed through GlobalJumpUtil. The right title action opens the redemption
 * record screen with an empty list.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.transaction.R
import com.talbera.transaction.databinding.TransactionActivityRedeemCodeBinding

class RedeemCodeActivity : BaseTitleActivity() {

    private lateinit var viewBinding: TransactionActivityRedeemCodeBinding
    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate because getContentLayout reads this lateinit field.
        viewBinding = TransactionActivityRedeemCodeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            titleStr = resources.getString(R.string.transaction_redeem_center),
            rightFunctionId = R.string.transaction_redeem_record
        )

        viewBinding.tvTitlePurchase.text = resources.getString(com.talbera.basic.R.string.basic_subscribe_cloud_phone)
        viewBinding.tvTitleRenew.text = resources.getString(com.talbera.basic.R.string.basic_renewal_cloud_phone)

        viewBinding.rlExchangeAdd.setOnFilterFastClickListener { onExchangeAddClick(it) }
        viewBinding.rlExchangeRenewal.setOnFilterFastClickListener { onExchangeRenewalClick(it) }
    }

    override fun clickFunction() {
        super.clickFunction()
        GlobalJumpUtil.launchRedeemCodeRecordActivity(this, ArrayList())
    }

    private fun onExchangeAddClick(view: View) {
        GlobalJumpUtil.launchUseRedemptionCodeAddActivity(this)
    }

    private fun onExchangeRenewalClick(view: View) {
        // Renewal goes first to the instance selection screen, tagged "type_renewal", rather than
        // directly to code entry as the purchase row does.
        GlobalJumpUtil.launchFunctionInsSelect(
            this,
            "type_renewal"
        )
    }
}
