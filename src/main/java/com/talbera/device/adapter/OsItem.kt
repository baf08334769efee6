/*
 * Binds one config option from a ConfigBean. The label goes into tvOs, whose background and text
 * color switch to a themed pair when the bean's value equals the selected config's value, and to
 * the basic pair otherwise. Clicks go through setOnFilterFastClickListener and are logged before
 * onConfigClick receives the bean and its position.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceItemOsBinding
import com.talbera.libutil.commonutil.Clog

class OsItem(private val itemCallback: ItemCallback) : AdapterItem2<ConfigBean> {

    private lateinit var binding: DeviceItemOsBinding

    interface ItemCallback {
        /**
         * This may return null when nothing is selected, which affects the comparison in
         * onUpdateViews.
         */
        fun getSelectedConfig(): ConfigBean?
        fun onConfigClick(bean: ConfigBean, position: Int)
    }

    private fun onItemClick(bean: ConfigBean, item: OsItem, position: Int, view: View) {
        Clog.d("relpace", "itemClick name:${bean.label} id:${bean.value}")
        item.itemCallback.onConfigClick(bean, position)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemOsBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {}
    override fun onSetViews() {}

    override fun getRootView(): View {
        return binding.root
    }
    override fun onUpdateViews(bean: ConfigBean?, position: Int) {
        bean ?: return
        binding.tvOs.text = bean.label

        val selectedConfig = itemCallback.getSelectedConfig()
        // With no selection, selectedConfig?.value is null, so a bean whose value is also null
        // counts as selected. In all other cases the values are compared with ==.
        if (selectedConfig?.value == bean.value) {
            binding.tvOs.setBackgroundResource(R.drawable.basic_bg_theme_line_theme_20_05)
            // The theme color comes from the com.app.biz_variety resources, while both drawables
            // come from com.talbera.basic.
            binding.tvOs.setTextColor(ContextCompat.getColor(binding.tvOs.context, com.app.biz_variety.R.color.var_color_theme))
        } else {
            binding.tvOs.setBackgroundResource(R.drawable.basic_bg_white_line_ddd_20_05)
            binding.tvOs.setTextColor(ContextCompat.getColor(binding.tvOs.context, R.color.basic_color_333333))
        }

        binding.root.setOnFilterFastClickListener {
            // Here this is the OsItem, because a Kotlin lambda does not rebind it.
            onItemClick(bean, this, position, it)
        }
    }
}
