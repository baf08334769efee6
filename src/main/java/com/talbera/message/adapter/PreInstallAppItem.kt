/*
 * Renders one preinstalled app row in a management list: display name, version, readable file
 * size, either an install-blocked tip or the version area, and an icon. The remove button passes
 * the whole bean to the callback. Both visibility branches set both views, so recycled rows stay
 * consistent. createBinding must run before onUpdateViews and getRootView.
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
import com.talbera.message.bean.PreInstallAppBean
import com.talbera.message.databinding.ItemPreinstallListManageLayoutBinding
import com.talbera.picturelib.config.FileSizeUnit

class PreInstallAppItem(private val callback: ItemCallback) :
    AdapterItem2<PreInstallAppBean> {

    private lateinit var binding: ItemPreinstallListManageLayoutBinding

    override fun initItemViews(root: View) {
    }

    override fun onUpdateViews(bean: PreInstallAppBean?, position: Int) {
        if (bean == null) {
            return
        }
        with(binding) {
            // An empty preinstallAppName falls back to fileName.
            tvName.text =
                if (bean.preinstallAppName.isNotEmpty()) bean.preinstallAppName else bean.fileName
            tvVersion.text = bean.appVersion
            // fileSize is converted to Float before FileSizeUnit formats it as a K, M or G size
            // string.
            tvAppSize.text = FileSizeUnit.byteToMOrGOrKb(bean.fileSize.toFloat())

            // Only the exact string "1" blocks installation. Any other value, including an empty
            // string, shows the version area instead of the error tip.
            if (bean.notAllowInstall == "1") {
                errorTip.visibility = View.VISIBLE
                versionLayout.visibility = View.GONE
            } else {
                versionLayout.visibility = View.VISIBLE
                errorTip.visibility = View.GONE
            }

            // An empty icon path shows the unknown-file image without starting a Glide load. A
            // non-empty path that fails to load shows bizlibrary's abnormal-status image.
            if (bean.preinstallAppIconFile.isEmpty()) {
                imgIcon.setImageResource(R.mipmap.basic_ic_file_unknown)
            }else{
                Glide.with(root.context)
                    .load(bean.preinstallAppIconFile)
                    .error(com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal)
                    .into(imgIcon);
            }

            // The callback receives the bean itself, not its position, and the listener is
            // reassigned on every bind.
            tvRemove.setOnFilterFastClickListener {
                callback.onItemClick(bean)
            }

        }
    }

    override fun onSetViews() {}

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemPreinstallListManageLayoutBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    fun interface ItemCallback {
        fun onItemClick(item: PreInstallAppBean)
    }
}
