/*
 * Binds one redeem-history record into a list row, showing its code, a subscribe-or-renew
 * duration, instance, product, OS version and formatted time. The row background depends on
 * whether the record's code appears in the list of successful exchanges passed in at construction.
 * createBinding must run before onUpdateViews or getRootView, because both read the lateinit
 * binding it sets. The copy button puts the row's code on the clipboard and shows a toast.
 */
package com.talbera.transaction.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.DateUtil
import com.talbera.basic.bean.ExchangeResultSuccess
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.R
import com.talbera.transaction.bean.RedeemRecordBean
import com.talbera.transaction.databinding.TransactionItemRedeemCodeRecordBinding

internal class RedeemCodeItem(
    newList: List<ExchangeResultSuccess>
) : AdapterItem2<RedeemRecordBean> {

    /**
     * Fixed for the item's whole life and matched against each bound record by redeemCode.
     */
    private val exchangeSuccessList = newList

    private lateinit var binding: TransactionItemRedeemCodeRecordBinding

    override fun onSetViews() {
    }

    override fun onUpdateViews(bean: RedeemRecordBean?, position: Int) {
        if (bean == null) return

        binding.tvCode.text = bean.redeemCode

        // Only redeemType "0" reads as subscribe; any other value, such as "1", gets the renew
        // label, which is then followed by the duration converted from milliseconds to hours.
        val subscribe = if (bean.redeemType == "0") {
            binding.tvDuration.context.resources.getString(com.talbera.basic.R.string.basic_subscribe)
        } else binding.tvDuration.context.getString(com.talbera.basic.R.string.basic_renew)
        binding.tvDuration.text =
            subscribe + " " + DateUtil.convertMillisToHours(binding.tvDuration.context, bean.redeemDuration)
        binding.tvInstanceName.text = bean.instanceName
        binding.tvProductName.text = bean.spuName
        binding.tvOsVersion.text = bean.osVersion
        binding.tvTime.text = DateUtil.timeToFormat(bean.redeemTime, "yyyy-MM-dd HH:mm:ss")

        // A record whose code equals any entry's redeemCode gets the first background and all
        // others the second; an empty list gives every row the second.
        val isUseError = exchangeSuccessList.any { it.redeemCode == bean.redeemCode }
        if (isUseError) {
            binding.clItem.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_ebf9f2_10)
        } else {
            binding.clItem.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_f1f2f6_20)
        }

        // Set again on each update, so a click copies the code of the record currently bound to
        // this row.
        binding.tvCopy.setOnFilterFastClickListener {
            copyRedeemCode(bean, binding, it)
        }
    }

    private fun copyRedeemCode(
        bean: RedeemRecordBean,
        binding: TransactionItemRedeemCodeRecordBinding,
        view: View
    ) {
        val code = bean.redeemCode
        val clipboard =
            binding.tvCopy.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText("label", code)
        clipboard?.setPrimaryClip(clip)
        ToastHelper.show(binding.tvCopy.context.resources.getString(R.string.transaction_code_succeed_copy))
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemRedeemCodeRecordBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {
    }
}
