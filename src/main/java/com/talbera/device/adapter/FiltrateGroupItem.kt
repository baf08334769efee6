/*
 * Styles one group chip, using theme text colour and a light background when its groupId equals
 * the adapter's checked id, and grey text on a neutral background otherwise.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.app.biz_variety.R
import com.talbera.basic.bean.GroupBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.databinding.DeviceItemFiltrateGroupBinding

class FiltrateGroupItem(private val itemCallback: ItemCallback) : AdapterItem2<GroupBean> {
    /**
     * Public so FiltrateGroupAdapter can overwrite the name and arrow on its control rows;
     * assigned in createBinding before any other use.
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

    override fun onUpdateViews(model: GroupBean?, position: Int) {
        // A null model returns early, leaving whatever the row showed before.
        if (model == null) return
        val binding = this.binding
        binding.apply {
            tvName.text = model.groupName
            // The arrow is hidden for every group here; the adapter turns it back on only for the
            // unfold and pack-up rows.
            ivArrow.visibility = View.GONE
            // The checked id is asked for on each bind rather than cached, so a redraw after the
            // selection changes picks up the new value.
            if (itemCallback.getCheckedGroupId() == model.groupId) {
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
     * Implemented by FiltrateGroupAdapter to expose its current checkedGroupId.
     */
    interface ItemCallback {
        fun getCheckedGroupId(): Long
    }

    override fun onSetViews() {
    }
}
