/*
 * Styles one region chip from its country name, using theme text colour and a light background
 * when the adapter reports that country as selected, and grey text on a neutral background
 * otherwise; it reuses the group chip layout.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.app.biz_variety.R
import com.talbera.basic.bean.ProxyRegionInfoBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.databinding.DeviceItemFiltrateGroupBinding

class FiltrateRegionItem(private val itemCallback: ItemCallback) : AdapterItem2<ProxyRegionInfoBean> {
    /**
     * Public so FiltrateRegionAdapter can overwrite the name and arrow on its unfold and pack-up
     * rows; assigned in createBinding.
     */
    lateinit var binding: DeviceItemFiltrateGroupBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemFiltrateGroupBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onUpdateViews(model: ProxyRegionInfoBean?, position: Int) {
        // A null model leaves the row's previous contents in place.
        if (model == null) return
        val binding = this.binding
        binding.apply {
            tvName.text = model.country
            ivArrow.visibility = View.GONE
            // Selection is looked up by country on every bind, so several chips can be highlighted
            // at once and a redraw after a toggle shows the new state.
            if (itemCallback.isRegionSelected(model.country)) {
                tvName.setTextColor(
                    ContextCompat.getColor(
                        tvName.context,
                        R.color.var_color_theme
                    )
                )
                root.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_theme_light_6)
            } else {
                tvName.setTextColor(
                    ContextCompat.getColor(
                        tvName.context,
                        com.talbera.bizlibrary.R.color.base_color_666666
                    )
                )
                // Both branches set colour and background, so a recycled chip never keeps the
                // selected look.
                root.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_f6f6f6_6)
            }
        }
    }

    /**
     * Implemented by FiltrateRegionAdapter over its selectedRegions set.
     */
    interface ItemCallback {
        fun isRegionSelected(regionName: String): Boolean
    }

    override fun onSetViews() {
    }
}
