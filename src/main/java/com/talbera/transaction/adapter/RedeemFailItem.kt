/*
 * Renders one failure-reason tab showing the reason and how many codes failed for it, highlighted
 * when it matches the type the callback reports as current. Clicks go back through
 * ItemCallback.onFailItemClick, so the selection state stays with the callback's owner. The
 * lateinit binding is set in createBinding and must exist before any update.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.transaction.bean.RedeemFailBean
import com.talbera.transaction.databinding.TransactionItemRedeemFialTypeBinding

internal class RedeemFailItem(
    itemCallback: ItemCallback
) : AdapterItem2<RedeemFailBean> {

    interface ItemCallback {

        fun onFailItemClick(bean: RedeemFailBean)

        fun getFailType(): String

    }

    private val callback = itemCallback

    private lateinit var binding: TransactionItemRedeemFialTypeBinding

    override fun onSetViews() {
    }

    override fun onUpdateViews(bean: RedeemFailBean?, position: Int) {
        if (bean == null) return

        // For example, a reason "Expired" with three codes reads "Expired(3)".
        binding.tvFailType.text = bean.failReason + "(" + bean.redeemCodeList.size + ")"

        // Selection is compared by reason text on each bind, so the highlight follows whatever
        // getFailType returns at that moment and changes only when the row is bound again.
        if (callback.getFailType() == bean.failReason) {
            binding.tvFailType.setBackgroundResource(R.drawable.basic_bg_theme_light_20)
            binding.tvFailType.setTextColor(
                ContextCompat.getColor(
                    binding.tvFailType.context,
                    com.app.biz_variety.R.color.var_color_theme
                )
            )
        } else {
            binding.tvFailType.setBackgroundResource(R.drawable.basic_bg_f1f2f6_20)
            binding.tvFailType.setTextColor(
                ContextCompat.getColor(
                    binding.tvFailType.context,
                    com.talbera.bizlibrary.R.color.base_color_333333
                )
            )
        }

        // Rebound on each update so the callback receives this row's current bean.
        binding.rlFailTypeItem.setOnFilterFastClickListener {
            notifyItemClicked(this, bean, it)
        }
    }

    private fun notifyItemClicked(
        item: RedeemFailItem,
        bean: RedeemFailBean,
        view: View
    ) {
        item.callback.onFailItemClick(bean)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemRedeemFialTypeBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {
    }
}
