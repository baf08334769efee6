/*
 * Drives the bottom payment bar of the product page: it wires the pay button, the agreement row
 * and a collapsible price-detail panel, and fills the price text from the host's page context.
 * init attaches the listeners once through bindListeners, and release clears the flag so a later
 * init binds them again. Callers move the bar between states: updatePaymentBar shows the selected
 * price and restores the pay click, while showPayMessage, showCalculating and showDataAbnormal put
 * a dash in the price. Pay taps go to PaymentDelegate.startPayment.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.R
import com.talbera.transaction.listener.PageModuleDelegate

class PaymentBarDelegate(
    private val host: ProductHost,
    private val paymentDelegate: PaymentDelegate
) : PageModuleDelegate {
    /**
     * Set by bindListeners and cleared by release, so repeated init calls don't stack listeners.
     */
    private var initialized: Boolean = false

    override fun init() {
        bindListeners()
    }

    override fun release() {
        initialized = false
    }

    fun bindListeners() {
        if (initialized) {
            return
        }
        initialized = true
        val binding = host.binding
        binding.tvPay.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(view: View?) {
                paymentDelegate.startPayment()
            }
        })
        // The upgrade flow hides the detail link and its arrow, and updatePaymentBar stops before
        // filling the detail fields in that case.
        if (host.activity?.getBizType() == "upgrade") {
            binding.tvPayInfoDetail.visibility = View.GONE
            binding.ivDetailArrow.visibility = View.GONE
        }
        // Tapping anywhere in the agreement row flips the checkbox, which startPayment reads
        // before paying.
        binding.rlAgreement.setOnClickListener { v ->
            binding.cbAgreement.isChecked = !binding.cbAgreement.isChecked
        }
        binding.llPayInfo.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(view: View?) {
                // The detail panel can't open without a selected price, because its fields are
                // filled from that price.
                if (host.pageContext.selectedPrice == null) {
                    ToastHelper.show(host.fragment.resources.getString(R.string.transaction_please_select_goods))
                    return
                }
                // Acts as a toggle: it opens the panel when it is hidden and closes it when it is
                // visible.
                txClipApplyDetail(binding.llPaymentDetail.visibility != View.VISIBLE)
            }
        })
        binding.ivDetailClose.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(view: View?) {
                txClipApplyDetail(false)
            }
        })
        // The mask swallows every touch so the views beneath it stay inactive
        binding.ivMask.setOnTouchListener { v, event -> true }
    }

    fun updatePaymentBar() {
        // Restores the real pay handler in case showDataAbnormal replaced it with a no-op.
        bindPayClick()
        val binding = host.binding
        val context = host.pageContext
        binding.tvPay.text = host.fragment.resources.getString(R.string.transaction_confirm_pay)
        val goodsBean = context.goodsMap[context.product.spuId]
        // Purchase type U02 shows a zero amount and skips the currency symbol and the detail
        // fields.
        if (goodsBean?.purchaseType == "U02") {
            binding.tvPriceCalculated.text = AmountUtils.fen2yuan(0)
            return
        }
        // Without a selected price, the symbol and amount keep their previous values and only the
        // button text has been reset.
        val calculatedPriceBean = context.selectedPrice ?: return
        // Only CNY maps to ¥; every other currency is labelled US$.
        val coinSymbol = if (calculatedPriceBean.price.currency == "CNY") "¥" else "US$"
        binding.tvCoinSymbol.text = coinSymbol
        binding.tvCoinSymbol.visibility = View.VISIBLE
        binding.tvPriceCalculated.text = AmountUtils.fen2yuan(calculatedPriceBean.price.payPrice)
        if (host.activity?.getBizType() == "upgrade") {
            return
        }
        // Falls back to subscribe and zero instances when the activity is absent, so the count
        // shown follows the same rule startPayment uses.
        val bizType = host.activity?.getBizType() ?: "subscribe"
        val instanceSize = host.activity?.getInstanceBeanList()?.size ?: 0
        val goodsCount = context.getPageNumberForBizType(bizType, instanceSize)
        // The unit price comes from the first item, so items must hold at least one entry.
        binding.tvDetailPriceUnit.text = coinSymbol + AmountUtils.changeF2Y(calculatedPriceBean.items[0].price)
        binding.tvDetailGoodsName.text = (context.goodsMap[context.product.spuId])?.skuName
        binding.tvDetailGoodsCount.text = String.format(host.fragment.resources.getString(R.string.transaction_total_cloud_phone), goodsCount)
        binding.tvDetailPriceTotal.text = coinSymbol + AmountUtils.fen2yuan(calculatedPriceBean.price.totalPrice)
    }

    private fun bindPayClick() {
        host.binding.tvPay.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(view: View?) {
                paymentDelegate.startPayment()
            }
        })
    }

    /**
     * 显示/隐藏支付详情弹窗
     */
    private fun txClipApplyDetail(isClip: Boolean) {
        // Showing raises the page mask, which swallows touches, and the toolbar title mask if the
        // activity provides one, and turns the arrow 180 degrees; hiding reverses all four.
        val binding = host.binding
        if (isClip) {
            binding.ivMask.visibility = View.VISIBLE
            host.activity?.baseViewBinding?.layoutToolbar?.ivTitleMask?.visibility = View.VISIBLE
            binding.llPaymentDetail.visibility = View.VISIBLE
            binding.ivDetailArrow.rotation = 180F
        } else {
            binding.ivMask.visibility = View.GONE
            host.activity?.baseViewBinding?.layoutToolbar?.ivTitleMask?.visibility = View.GONE
            binding.llPaymentDetail.visibility = View.GONE
            binding.ivDetailArrow.rotation = 0F
        }
    }

    fun showPayMessage(messageRes: Int = R.string.transaction_please_select_goods) {
        val binding = host.binding
        binding.tvPriceCalculated.text = "-"
        binding.tvPay.text = host.fragment.resources.getString(messageRes)
    }

    fun showCalculating() {
        val binding = host.binding
        binding.tvPriceCalculated.text = "-"
        binding.tvPay.text = host.fragment.resources.getString(R.string.transaction_in_calculation_price)
    }

    fun showDataAbnormal() {
        val binding = host.binding
        binding.tvPriceCalculated.text = "-"
        binding.tvPay.text = host.fragment.resources.getString(R.string.transaction_goods_data_abnormal)
        // Empty listeners make both views ignore taps until updatePaymentBar rebinds the pay
        // button through bindPayClick.
        binding.tvPay.setOnClickListener { view -> }
        binding.tvPayInfoDetail.setOnClickListener { view -> }
    }
}
