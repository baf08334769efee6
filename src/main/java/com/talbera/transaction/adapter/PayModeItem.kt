/*
 * Renders one PayModeBean as a payment-method row with an icon chosen from its code, its name, and
 * a check box that only displays state. Which row is checked comes from ItemCallback. While no
 * code has been chosen, binding a bean marked default records its code through
 * setSelectedPayModeCode. Otherwise only the row matching getCheckPayModeCode is checked. A tap
 * anywhere on the row goes to onPayModeClick, and the owner updates the chosen code and rebinds.
 */
package com.talbera.transaction.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.R
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.databinding.TransactionItemPayModeBinding

class PayModeItem(private val itemCallback: ItemCallback) : AdapterItem2<PayModeBean> {
    private lateinit var binding: TransactionItemPayModeBinding

    override fun onUpdateViews(bean: PayModeBean?, position: Int) {
        if (bean == null) {
            return
        }
        Clog.d("payModeCode", bean.payModeName + " payModeCode:" + bean.payModeCode)
        binding.ivPayIcon.setImageResource(getPayModeIcon(bean.payModeCode))
        binding.tvPayName.text = bean.payModeName
        // The box cannot be clicked or focused, so taps reach the row listener instead. It is
        // unchecked first so that a recycled row does not keep an earlier check.
        binding.cbPaySelect.setClickable(false)
        binding.cbPaySelect.setFocusable(false)
        binding.cbPaySelect.setChecked(false)
        Clog.d(
            "payModeCode",
            bean.payModeName + " getCheckPayModeCode:" + itemCallback.getCheckPayModeCode()
        )
        // An empty code means nothing is chosen yet. In that case the default bean checks its own
        // box and writes its code back to the owner during binding, not on a tap.
        if (TextUtils.isEmpty(itemCallback.getCheckPayModeCode())) {
            Clog.d("payModeCode", bean.payModeName + " isDefault:" + bean.default)
            if (bean.default) {
                itemCallback.setSelectedPayModeCode(bean.payModeCode)
                binding.cbPaySelect.setChecked(true)
            }
        } else {
            // Once a code is stored, the default flag is ignored and only the exact code match is
            // checked.
            if (itemCallback.getCheckPayModeCode() == bean.payModeCode) {
                binding.cbPaySelect.setChecked(true)
            }
        }
        binding.rlPayItem.setOnFilterFastClickListener { v ->
            itemCallback.onPayModeClick(bean.payModeCode)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemPayModeBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    /**
     * 获取支付方式图标
     *
     * @param payModeCode 支付方式
     */
    private fun getPayModeIcon(payModeCode: String): Int {
        // Any code other than these two, including an empty one, falls back to the union icon.
        return if (payModeCode == "alipay_app") {
            R.mipmap.transaction_ic_pay_ali
        } else if (payModeCode == "wx_app") {
            R.mipmap.transaction_ic_pay_wx
        } else {
            R.mipmap.transaction_ic_pay_union
        }
    }

    interface ItemCallback {
        fun onPayModeClick(payModeCode: String)
        fun getCheckPayModeCode(): String
        fun setSelectedPayModeCode(payModeCode: String)
    }
}
