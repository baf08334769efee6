/*
 * Renders one ConfigBean as a proxy-type row, using the same layout as the proxy product rows and
 * the bean's label as its text. The row is highlighted when the bean's value equals
 * getSelectedProxyType from ItemCallback. A tap passes the whole bean to onProxyTypeSelected, and
 * the owner stores the new type and rebinds.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.transaction.databinding.TransactionItemProxySpuBinding

class ProxyTypeItem(private val itemCallback: ItemCallback) : AdapterItem2<ConfigBean> {
    /**
     * This is the same binding class as ProxySpuItem, so both items style tvName and rlName in the
     * same way.
     */
    private lateinit var binding: TransactionItemProxySpuBinding

    override fun onUpdateViews(bean: ConfigBean?, position: Int) {
        if (bean == null) {
            return
        }

        binding.tvName.text = bean.label
        // This is string equality on value. Each branch sets both views' backgrounds, so recycled
        // rows never mix the two states.
        if (bean.value == itemCallback.getSelectedProxyType()) {
            binding.rlName.setBackgroundResource(R.drawable.basic_bg_theme_light_10)
            binding.tvName.setBackgroundResource(com.talbera.transaction.R.drawable.transaction_bg_goods_side_checked)
        } else {
            binding.tvName.setBackgroundResource(R.drawable.basic_bg_white_10)
            binding.rlName.setBackgroundResource(R.color.basic_translucent)
        }
        // The listener is replaced on each bind, so a recycled row reports its current bean.
        binding.root.setOnFilterFastClickListener {
            itemCallback.onProxyTypeSelected(bean)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemProxySpuBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    interface ItemCallback {
        fun getSelectedProxyType(): String
        fun onProxyTypeSelected(config: ConfigBean)
    }

}
