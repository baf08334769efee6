/*
 * Draws one icon in a group's app strip. Type 0 entries load their icon file through Glide and
 * fall back to an unknown-file image on error, while any other type shows the add icon. Taps reach
 * the ItemCallback only for type 1, which PreInstallGroupItem uses as its upload placeholder.
 */
package com.talbera.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.message.bean.PreinstallAppIcon
import com.talbera.message.databinding.ItemPreinstallAppListLayoutBinding

/**
 *
 * @description PreinstallAppIcon
 *
 */
class PreInstallListAppItem(
    private val callback: ItemCallback
) : AdapterItem2<PreinstallAppIcon> {

    /**
     * Set in createBinding; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemPreinstallAppListLayoutBinding

    interface ItemCallback {
        fun onUploadApk()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBinding {
        binding = ItemPreinstallAppListLayoutBinding.inflate(inflater, parent, false)
        return binding
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onUpdateViews(icon: PreinstallAppIcon?, position: Int) {
        if (icon == null) {
            return
        }
        binding.imgIcon.run {
            if (icon.type == 0) {
                Glide.with(binding.root.context).load(icon.preinstallAppIconFile)
                    .error(R.mipmap.basic_ic_file_unknown).into(this)
            } else {
                Glide.with(binding.root.context).load(R.mipmap.basic_ic_add_item)
                    .error(com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal).into(this)
            }
            // The listener is set again on every bind and replaces the one from a recycled icon. A
            // tap on a type 0 icon, or any type other than 1, does nothing.
            setOnFilterFastClickListener {
                if (icon.type == 1) {
                    callback.onUploadApk()
                }
            }
        }
    }

    override fun initItemViews(root: View) {
        // nothing
    }

    override fun onSetViews() {
        // nothing
    }

    override fun getRootView(): View = binding.root
}
