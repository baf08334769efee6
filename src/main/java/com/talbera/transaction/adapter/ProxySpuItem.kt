/*
 * Renders one ProductBean as a name row for choosing a proxy product. The row is highlighted when
 * its spuId equals the owner's getSelectedSpuId. A tap anywhere on the row passes the whole bean
 * to onProxySpuSelected. The row stores no selection, so the highlight changes only when the owner
 * rebinds it.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ProductBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.transaction.databinding.TransactionItemProxySpuBinding

class ProxySpuItem(private val itemCallback: ItemCallback) : AdapterItem2<ProductBean> {
    private lateinit var binding: TransactionItemProxySpuBinding

    override fun onUpdateViews(bean: ProductBean?, position: Int) {
        if (bean == null) {
            return
        }

        binding.tvName.text = bean.spuName
        // Only an exact id match is highlighted; unlike ProductSelectItem, an id of 0 does not
        // select any row automatically.
        if (bean.spuId == itemCallback.getSelectedSpuId()) {
            binding.rlName.setBackgroundResource(R.drawable.basic_bg_theme_light_10)
            binding.tvName.setBackgroundResource(com.talbera.transaction.R.drawable.transaction_bg_goods_side_checked)
        } else {
            // Both branches set both views' backgrounds, so a recycled row is fully reset.
            binding.tvName.setBackgroundResource(R.drawable.basic_bg_white_10)
            binding.rlName.setBackgroundResource(R.color.basic_translucent)
            }
        // The listener is set again on each bind, so a recycled row reports the bean it now shows.
        binding.root.setOnFilterFastClickListener {
            itemCallback.onProxySpuSelected(bean)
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
        fun getSelectedSpuId(): Long
        fun onProxySpuSelected(product: ProductBean)
    }

}
