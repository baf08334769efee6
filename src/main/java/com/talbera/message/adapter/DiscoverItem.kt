/*
 * Binds one discover entry (title, introduction, banner image and a start–end date range) into a
 * list row, and forwards taps on the row to the callback. createBinding must run before
 * onUpdateViews or getRootView, because both read the lateinit binding that only createBinding
 * assigns. The click listener is set again on every update, so a recycled row reports the bean it
 * currently shows. Repeated quick taps are filtered out before they reach the callback.
 */
package com.talbera.message.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.DateUtil
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.message.bean.DiscoverBean
import com.talbera.message.databinding.MessageItemDiscoverBinding
import com.talbera.picturelib.utils.DoubleUtils

class DiscoverItem(private var callback: ItemCallback) : AdapterItem2<DiscoverBean> {

    /**
     * Assigned only in createBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MessageItemDiscoverBinding

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(bean: DiscoverBean?, position: Int) {
        if (bean == null) {
            return
        }
        binding.run {
            tvTitle.text = bean.title
            tvDescribe.text = bean.introduce
            sdvPicture.setImageURI(Uri.parse(bean.bannerUrl))
            // Both ends use the same year.month.day pattern and are joined by a hyphen, so the row
            // shows the start date, then a hyphen, then the end date.
            tvTime.text = "${
                DateUtil.timeToFormat(
                    bean.startTime, "yyyy.MM.dd"
                )
            }-${DateUtil.timeToFormat(bean.endTime, "yyyy.MM.dd")}"
            binding.clItem.setOnClickListener {
                dispatchClick(bean, it)
            }
        }
    }

    override fun onSetViews() {}

    private fun dispatchClick(item: DiscoverBean, v: View) {
        // Ignore repeated taps in quick succession
        if (DoubleUtils.isFastDoubleClick()) return
        callback.onItemClick(item)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = MessageItemDiscoverBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    fun interface ItemCallback {
        fun onItemClick(item: DiscoverBean)
    }
}
