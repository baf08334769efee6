/*
 * Binds one line option showing its title, its delay with an "ms" suffix, and a background that
 * marks the line whose lineTag matches the host's selected tag. Taps pass the bean to
 * onLineSelected with no fast-click filter, unlike the group and model rows.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.bean.LineSwitchBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.R
import com.talbera.device.databinding.DeviceItemLineSwitchBinding

class LineSwitchItem(private val itemCallback: ItemCallback) :
    AdapterItem2<LineSwitchBean> {

    /**
     * This is assigned in createBinding, and every other access depends on that having run first.
     */
    private lateinit var binding: DeviceItemLineSwitchBinding

    interface ItemCallback {
        fun getSelectedLineTag(): String
        fun onLineSelected(bean: LineSwitchBean)
    }

    private fun onItemClick(item: LineSwitchItem, bean: LineSwitchBean, view: View) {
        item.itemCallback.onLineSelected(bean)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemLineSwitchBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun onUpdateViews(bean: LineSwitchBean?, position: Int) {
        if (bean == null) return
        binding.tvName.text= bean.title
        // For example, a delay of 45 shows as "45ms".
        binding.tvDelayValue.text = "${bean.delay}ms"
        val item = this
        binding.root.setOnClickListener {
            onItemClick(item, bean, it)
        }
        // Both branches set a background, so a reused binding never keeps an earlier line's
        // highlight. The tags are compared by string equality.
        if (itemCallback.getSelectedLineTag() == bean.lineTag) {
            binding.lineItemLayout.setBackgroundResource(R.drawable.device_bg_33_3fc281_9)
        } else {
            binding.lineItemLayout.setBackgroundResource(com.talbera.bizlibrary.R.color.base_translucent)
        }
    }
}
