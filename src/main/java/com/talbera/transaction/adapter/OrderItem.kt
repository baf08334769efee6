/*
 * Binds one order into a list row showing its creation time, goods name, status label, a coloured
 * deal-type tag, currency symbol and paid price. createBinding fills the lateinit binding field
 * that onUpdateViews, getRootView and updateDealType all read, so it must run first. Row taps are
 * filtered through DoubleUtils.isFastDoubleClick and then passed to the host's ItemCallback.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.libutil.commonutil.TimeUtil
import com.talbera.picturelib.utils.DoubleUtils
import com.talbera.transaction.bean.OrderListBean
import com.talbera.transaction.databinding.TransactionItemOrderBinding

class OrderItem(private val callback: ItemCallback) : AdapterItem2<OrderListBean> {

    private lateinit var binding: TransactionItemOrderBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemOrderBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun onUpdateViews(bean: OrderListBean?, position: Int) {
        if (bean == null) {
            // A null bean leaves the row's previous contents in place.
            return
        }
        binding.tvTime.text = TimeUtil.LongToDateTime(bean.createTime)
        binding.tvGoodsName.text = bean.skuName
        binding.tvStatus.text = bean.orderStatusLabel
        // Any type other than the five listed, null included, clears tvDealType text and
        // background.
        updateDealType(bean.bizType)

        // Only "CNY" gives ¥; any other value, null included, gives US$.
        val currencySymbol = if (bean.currency == "CNY") "¥" else "US$"
        binding.tvCoinSymbol.text = currencySymbol
        // Paid price goes through AmountUtils.fen2yuan, not the fen2yuanWhole used for goods
        // prices.
        binding.tvPrice.text = AmountUtils.fen2yuan(bean.payPrice)

        // A new listener is set on each bind, so a tap always reports the bean bound to this row
        // most recently.
        binding.llItemBar.setOnClickListener {
            if (!DoubleUtils.isFastDoubleClick()) {
                callback.onItemClick(bean)
            }
        }
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    /**
     * Comparisons are exact and case-sensitive: subscribe and subscribe_proxy_ip share one label
     * and background, renewal and renewal_proxy_ip share another, and upgrade has its own;
     * "renewal_proxy_ip", for example, shows the renew string on the fc9b48 background.
     */
    private fun updateDealType(type: String?) {
        if (type == "subscribe" || type == "subscribe_proxy_ip") {
            binding.tvDealType.text = binding.tvDealType.context.resources.getString(R.string.basic_subscribe)
            binding.tvDealType.setBackgroundResource(R.drawable.basic_bg_48a5fc_2)
        } else if (type == "renewal" || type == "renewal_proxy_ip") {
            binding.tvDealType.text = binding.tvDealType.context.resources.getString(R.string.basic_renew)
            binding.tvDealType.setBackgroundResource(R.drawable.basic_bg_fc9b48_2)
        } else if (type == "upgrade") {
            binding.tvDealType.text = binding.tvDealType.context.resources.getString(R.string.basic_upgrade)
            binding.tvDealType.setBackgroundResource(R.drawable.basic_bg_3fc281_2)
        } else {
            binding.tvDealType.text = ""
            // Resource id 0 removes any background left over from an earlier bind.
            binding.tvDealType.setBackgroundResource(0)
        }
    }

    /**
     * Implemented by the host to handle a tap on an order row.
     */
    interface ItemCallback {
        fun onItemClick(bean: OrderListBean)
    }

}
