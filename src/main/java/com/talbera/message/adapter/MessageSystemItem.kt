/*
 * Binds a system message row with title, content and creation time as hour:minute, and sets no
 * click handling. createBinding must run before onUpdateViews and getRootView, since both use the
 * lateinit binding.
 */
package com.talbera.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.DateUtil
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.message.bean.MessageItemBean
import com.talbera.message.databinding.ItemSystemMessageListLayoutBinding

class MessageSystemItem :
    AdapterItem2<MessageItemBean> {

    private lateinit var binding: ItemSystemMessageListLayoutBinding

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(bean: MessageItemBean?, position: Int) {
        if (bean == null) {
            return
        }
        binding.run {
            val data = bean.data
            title.text = data?.msgTitle
            content.text = data?.msgContent
            // A null data or createTime falls back to 0L, so the time field is always written on
            // each update.
            pushTime.text = DateUtil.timeToFormat(data?.createTime ?: 0L, "HH:mm")
        }
    }

    override fun onSetViews() {}

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemSystemMessageListLayoutBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

}
