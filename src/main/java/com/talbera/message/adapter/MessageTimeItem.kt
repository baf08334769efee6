/*
 * Binds a time header row in the message list by copying the bean's time string, unformatted, into
 * a single text view. It has no click handling. createBinding assigns the lateinit binding that
 * onUpdateViews and getRootView depend on.
 */
package com.talbera.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.message.bean.MessageItemBean
import com.talbera.message.databinding.ItemMessageTimeListLayoutBinding

class MessageTimeItem : AdapterItem2<MessageItemBean> {
    private lateinit var binding: ItemMessageTimeListLayoutBinding

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(bean: MessageItemBean?, position: Int) {
        // A null bean returns early, so a recycled row keeps whatever text it showed before.
        if (bean == null) {
            return
        }
        binding.run {
            time.text=bean.time
        }
    }

    override fun onSetViews() {}

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemMessageTimeListLayoutBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }
}
