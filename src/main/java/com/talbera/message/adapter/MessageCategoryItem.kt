/*
 * Renders one message category row: the category name, a subtitle and icon picked by category
 * code, an unread-count badge and a last-published date. A filtered click passes the category code
 * to the callback. Fields that are hidden on zero values are made visible again in the other
 * branch, so recycled rows show the right state. createBinding must run before onUpdateViews and
 * getRootView.
 */
package com.talbera.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.DateUtil
import com.talbera.basic.bean.MessageCountBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.message.R
import com.talbera.message.databinding.ItemMessageCategoryListLayoutBinding

class MessageCategoryItem(private val callback: ItemCallback) :
    AdapterItem2<MessageCountBean> {

    private lateinit var binding: ItemMessageCategoryListLayoutBinding

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(bean: MessageCountBean?, position: Int) {
        if (bean == null) {
            return
        }
        with(binding) {
            title.text = bean.categoryName
            // Only "C02" gets the event wording and activity icon. "C01" and every other code,
            // including unknown ones, share the system notification text and icon.
            when (bean.category) {
                "C01" -> {
                    subTitle.text = binding.root.context.resources.getString(R.string.message_click_check_systematic_notification)
                    icon.setImageResource(R.mipmap.msg_icon_notify)
                }
                "C02" -> {
                    subTitle.text = binding.root.context.resources.getString(R.string.message_click_check_event_notification)
                    icon.setImageResource(R.mipmap.msg_icon_acitivity)
                }
                else -> {
                    subTitle.text = binding.root.context.resources.getString(R.string.message_click_check_systematic_notification)
                    icon.setImageResource(R.mipmap.msg_icon_notify)
                }
            }
            // A count of 0 hides the badge. Any other value is shown as its decimal text, so a
            // count of 5 displays "5".
            if (bean.count == 0) {
                messageCount.visibility = View.GONE
            } else {
                messageCount.visibility = View.VISIBLE
                messageCount.text = bean.count.toString()
            }
            // 0L is treated as "never published" and hides the time. Other values are formatted as
            // year.month.day.
            if (bean.lastPublished == 0L) {
                pushTime.visibility = View.GONE
            } else {
                pushTime.visibility = View.VISIBLE
                pushTime.text =
                        DateUtil.timeToFormat(bean.lastPublished, "yyyy.MM.dd")
            }
            // The listener is replaced on every bind, so the tap reports the category of the bean
            // now shown.
            root.setOnFilterFastClickListener {
                dispatchClick(bean, it)
            }
        }
    }

    private fun dispatchClick(item: MessageCountBean, v: View) {
        // The callback receives the category code, not its display name.
        callback.onItemClick(item.category)
    }

    override fun onSetViews() {}

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemMessageCategoryListLayoutBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    fun interface ItemCallback {
        fun onItemClick(item: String)
    }
}
