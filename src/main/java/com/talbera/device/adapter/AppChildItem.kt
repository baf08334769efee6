/*
 * Binds one app row: the app icon, name and package name, plus a checkbox that is ticked only when
 * this package equals the callback's selected package. Selection state lives with the callback's
 * owner. The item reads that state on every bind and reports clicks through onAppClick, so a
 * checkmark changes only when the owner rebinds the row. In select mode 2, system apps are dimmed
 * and their clicks are dropped.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.bean.AppBean
import com.talbera.device.databinding.DeviceItemAppChildBinding
import com.talbera.libutil.commonutil.Clog

class AppChildItem(
    private val itemCallback: ItemCallback
) : AdapterItem2<AppBean> {
    /**
     * Assigned in createBinding. getRootView and onUpdateViews must run after it, or the lateinit
     * access throws.
     */
    private lateinit var binding: DeviceItemAppChildBinding

    interface ItemCallback {
        fun onAppClick(packageName: String)
        fun getSelectedPackageName(): String
        fun getSelectMode(): Int
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemAppChildBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(data: AppBean?, position: Int) {
        if (data == null) {
            return
        }
        Glide.with(binding.ivAppIcon.context).load(data.appIconUrl).error(R.mipmap.basic_ic_image_lose)
            .into(binding.ivAppIcon)
        binding.tvAppName.text = data.appName
        binding.tvAppPackageName.text = data.packageName
        // The tick comes from the callback, not from the row, so clicking never toggles it
        // locally.
        binding.checkBox.isChecked = itemCallback.getSelectedPackageName() == data.packageName

        // System apps cannot be picked in select mode 2
        val isDisabled = itemCallback.getSelectMode() == 2 && data.systemApp
        // The click handler below repeats the same mode and system-app test instead of relying on
        // the root's enabled state.
        binding.root.isEnabled = !isDisabled
        binding.root.alpha = if (isDisabled) 0.5f else 1f

        Clog.d("appAdapter", "selectPackageName:" + itemCallback.getSelectedPackageName())
        Clog.d("appAdapter", "data.packageName:" + data.packageName)
        Clog.d("appAdapter", "checkBox.isChecked:" + binding.checkBox.isChecked)
        // Re-registered on every bind so a recycled view reports the package of the row it now
        // shows.
        binding.rlAppLayout.setOnFilterFastClickListener {
            if (itemCallback.getSelectMode() != 2 || !data.systemApp) {
                itemCallback.onAppClick(data.packageName)
            }
        }
    }


}
