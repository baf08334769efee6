/*
 * Validates the page state and turns the selected goods into a pay request when the pay button is
 * tapped. startPayment runs its checks in a fixed order: agreement checkbox, subscribe quantity,
 * selected price, goods with a non-zero skuId, payment method, then the WeChat amount. Each failed
 * check shows a toast and returns without paying. On success it builds one PayRequestBean and
 * passes it to the activity's startPay2, either directly or, for purchase type U02, behind a
 * confirm dialog. init and release hold no state.
 */
package com.talbera.transaction.biz.transaction

import android.text.TextUtils
import com.talbera.basic.DateUtil
import com.talbera.basic.R
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.InsDataHelper
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.bean.SkuItemBean
import com.talbera.transaction.listener.PageModuleDelegate

class PaymentDelegate(
    private val host: ProductHost
) : PageModuleDelegate {
    override fun init() {}

    override fun release() {}

    fun startPayment() {
        val context = host.pageContext
        val binding = host.binding
        Clog.d("payLogic", "clickPay goodsCount:" + context.pageNumber + " payMode:" + context.keyword)
        // The agreement check applies only when the var_switch_agreement resource flag is true;
        // when it is false, an unchecked box doesn't block payment.
        val switch = host.fragment.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)
        if (!binding.cbAgreement.isChecked && switch) {
            ToastHelper.show(host.fragment.resources.getString(com.talbera.transaction.R.string.transaction_read_check_before_payment))
            return
        }
        // Only the subscribe biz type rejects a page number below 1; other biz types pass this
        // check with any count.
        if (host.activity?.getBizType() == "subscribe" && context.pageNumber < 1) {
            ToastHelper.show(host.fragment.resources.getString(com.talbera.transaction.R.string.transaction_payment_quantity_abnormal))
            return
        }
        if (context.selectedPrice == null) {
            ToastHelper.show(host.fragment.resources.getString(com.talbera.transaction.R.string.transaction_please_select_goods))
            return
        }
        val goodsBean = context.goodsMap[context.product.spuId]
        // A missing goods entry or a skuId of 0 falls through to the data-exception toast at the
        // end.
        if (goodsBean != null && goodsBean.skuId != 0L) {
            // keyword holds the payment method, and U02 purchases may go ahead with it empty.
            if (TextUtils.isEmpty(context.keyword) && goodsBean.purchaseType != "U02") {
                ToastHelper.show(host.fragment.resources.getString(com.talbera.transaction.R.string.transaction_payment_method_abnormal))
                return
            }
            // WeChat app payments are capped at this amount (in fen)
            if ("wx_app" == context.keyword && context.selectedPrice!!.price.payPrice > 600000) {
                ToastHelper.show(host.fragment.resources.getString(com.talbera.transaction.R.string.transaction_payment_amount_exceeds_limit))
                return
            }
            val ids = InsDataHelper.getInstanceIds(host.activity?.getInstanceBeanList())
            val bizType = host.activity?.getBizType() ?: "subscribe"
            val instanceSize = host.activity?.getInstanceBeanList()?.size ?: 0
            // Uses the same count rule as the payment bar: bizType defaults to subscribe and the
            // instance count to 0 when the activity is absent.
            val goodsCount = context.getPageNumberForBizType(bizType, instanceSize)
            // The request carries a single SKU line, with skuCode sent in the osVersion field
            // alongside the instance ids.
            val items = listOf(SkuItemBean(goodsBean.skuId, goodsCount, osVersion = context.skuCode, instanceIds = ids))
            // Only payermax gets a return URL, built as WEB_PAY_RETURN_URL followed by the biz
            // type; other methods send an empty string.
            val callbackUrl = if ("payermax" == context.keyword) WebURL.WEB_PAY_RETURN_URL + host.activity?.getBizType() else ""
            // selectedPrice was checked for null above, so the 0 fallback for the amount is not
            // reached on this path.
            val payBean = PayRequestBean(
                context.keyword,
                context.selectedPrice?.price?.payPrice ?: 0,
                host.activity?.getBizType() ?: "subscribe",
                callbackUrl,
                "", items
            )
            if (goodsBean.purchaseType == "U02") {
                val remainTime = DateUtil.getIntervalTimes(host.fragment.context, goodsBean.afterUpgradeExpTime)
                val dialog = CommonDialog.create {
                    title = host.fragment.resources.getString(R.string.basic_upgrade) + " " + context.product.spuName
                    // An empty remaining-time string is shown as 0 followed by the seconds unit.
                    description = String.format(
                            host.fragment.resources.getString(com.talbera.transaction.R.string.transaction_after_the_upgrade),
                            remainTime.ifEmpty { "0" + host.fragment.resources.getString(R.string.basic_second) }
                        )
                    confirmText = host.fragment.resources.getString(com.talbera.transaction.R.string.transaction_pay)
                    // For U02, payment starts only from the dialog's confirm callback.
                    onConfirm = {
                        host.activity?.startPay2(payBean)
                    }
                }
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                dialog.show(host.fragment.requireActivity().supportFragmentManager)
            } else {
                host.activity?.startPay2(payBean)
            }
        } else {
            ToastHelper.show(host.fragment.resources.getString(R.string.basic_data_exception_cloud_phone))
        }
    }
}
