/*
 * Renders one ConfigBean as a selectable OS-version row labelled with the bean's label. The
 * selection lives with the owner behind ItemCallback. onUpdateViews compares getCurrentOsVersionId
 * with the bean's value to choose highlighted or plain backgrounds, and a tap sends the value back
 * through onOsVersionSelected. The item keeps no selection of its own, so the highlight moves only
 * when the owner rebinds the rows.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.bean.ConfigBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.R
import com.talbera.transaction.databinding.TransactionItemOsVersionBinding

class OsVersionItem(private val itemCallback: ItemCallback) : AdapterItem2<ConfigBean> {
    private lateinit var binding: TransactionItemOsVersionBinding

    override fun onUpdateViews(bean: ConfigBean?, position: Int) {
        if (bean == null) {
            return
        }

        binding.tvOsVersionName.text = bean.label

        Clog.e(
            "当前版本",
            "currentOsVersionId==position==attributeId==" + itemCallback.getCurrentOsVersionId() + "===" + position + "===" + bean.value
        )
        // This is an exact string match, so ids that differ only in case or whitespace are not
        // highlighted.
        if (itemCallback.getCurrentOsVersionId() == bean.value) {
            updateItemBackground(true)
        } else {
            updateItemBackground(false)
        }
        // The listener is replaced on every bind, so a recycled row reports the value of the bean
        // it currently shows.
        binding.rlItem.setOnFilterFastClickListener {
            itemCallback.onOsVersionSelected(bean.value)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemOsVersionBinding.inflate(inflater, parent, false)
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
     * Both branches set all three views, so a recycled row never keeps backgrounds from the other
     * state.
     */
    private fun updateItemBackground(selected: Boolean) {
        if (selected) {
            binding.ivItemBackground.setBackgroundResource(R.drawable.transaction_bg_goods_side_checked)
            binding.tvOsVersionName.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_theme_light_10)
            binding.rlItem.setBackgroundResource(com.talbera.basic.R.color.basic_translucent)
        } else {
            binding.ivItemBackground.setBackgroundResource(com.talbera.basic.R.color.basic_translucent)
            binding.tvOsVersionName.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_white_10)
            binding.rlItem.setBackgroundResource(com.talbera.basic.R.color.basic_translucent)
        }
    }

    /**
     * Implemented by the owner, which holds the current id and decides what a selection changes.
     */
    interface ItemCallback {
        fun getCurrentOsVersionId(): String

        fun onOsVersionSelected(attributeId: String)
    }
}
