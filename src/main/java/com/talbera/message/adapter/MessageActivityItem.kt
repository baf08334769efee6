/*
 * Renders one activity message row: title, content, creation time as hour:minute, an optional
 * thumbnail, and an optional check area that hands the message's exUrl string to the callback.
 * Every update sets the visibility of both optional views in both branches, so a recycled row
 * never keeps the previous item's state. As with the other items, createBinding must come first.
 */
package com.talbera.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.DateUtil
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.message.bean.MessageItemBean
import com.talbera.message.databinding.ItemActivityMessageListLayoutBinding

class MessageActivityItem(private val callback: ItemCallback) :
    AdapterItem2<MessageItemBean> {

    private lateinit var binding: ItemActivityMessageListLayoutBinding

    override fun initItemViews(root: View) {
    }

    override fun onUpdateViews(bean: MessageItemBean?, position: Int) {
        if (bean == null) {
            return
        }
        binding.run {
            val data = bean.data
            title.text = data?.msgTitle
            content.text = data?.msgContent
            // When data or createTime is null, 0L is passed instead, so pushTime is always set
            // rather than left with a recycled row's text.
            pushTime.text = DateUtil.timeToFormat(data?.createTime ?: 0L, "HH:mm")
            if (data?.msgImageSm == null) {
                thumbnail.visibility = View.GONE
            } else {
                thumbnail.visibility = View.VISIBLE
                // Reached only when msgImageSm is non-null. If loading fails, the abnormal-status
                // image from bizlibrary is shown.
                Glide
                    .with(root.context)
                    .load(bean.data.msgImageSm)
                    .error(R.mipmap.base_ic_status_abnormal)
                    .into(thumbnail)
            }

            if (data?.exUrl == null) {
                checkLayout.visibility = View.GONE
            } else {
                checkLayout.visibility = View.VISIBLE
                // The listener is attached only while exUrl exists. In the other branch, any older
                // listener stays on a view that is hidden.
                checkLayout.setOnClickListener { dispatchClick(bean, it) }
            }
        }
    }

    private fun dispatchClick(item: MessageItemBean, v: View) {
        // The elvis return means a tap sends nothing when exUrl is null at click time.
        callback.onItemClick(item.data?.exUrl ?: return)
    }

    override fun onSetViews() {}

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemActivityMessageListLayoutBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    fun interface ItemCallback {
        fun onItemClick(item: String)
    }
}
