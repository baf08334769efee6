/*
 * Binds one APK row from an UploadFileEntity, showing its local icon, file name and formatted
 * size, and lets the user toggle it for upload. Each toggle changes the entity's isChecked
 * together with the shared GlobalUploadData counters uploadCount and uploadSize, then asks the
 * callback to refresh the bottom bar. The counters are global and updated by increments, so they
 * match the checked entities only while every check change goes through this click path.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.databinding.BasicItemUploadApkChildBinding
import com.talbera.basic.global.GlobalUploadData
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.R
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.FileSizeUtil
import com.talbera.libutil.uiutil.widget.ToastHelper

class AppInstallItem(private val itemCallback: ItemCallback) : AdapterItem2<UploadFileEntity> {

    private lateinit var binding: BasicItemUploadApkChildBinding

    interface ItemCallback {
        fun setBottomBarData()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = BasicItemUploadApkChildBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(data: UploadFileEntity?, position: Int) {
        if (data == null) return
        val context = binding.root.context
        Glide.with(context).load("file://" + data.apkIcon).error(com.talbera.basic.R.mipmap.basic_ic_image_lose)
            .into(binding.ivApkIcon)
        binding.tvApkName.text = data.fileName
        binding.tvApkSize.text = FileSizeUtil.getFormatSize(data.fileSize)
        binding.cbSelect.isChecked = data.isChecked

        // The count and size move together. For example, selecting a file with fileSize 2000 when
        // uploadCount is 3 and uploadSize is 10000 gives 4 and 12000, and deselecting it restores
        // 3 and 10000.
        binding.rlLayoutApp.setOnClickListener {
            if (data.isChecked) {//取消选择
                data.isChecked = false
                GlobalUploadData.uploadCount = GlobalUploadData.uploadCount - 1
                Clog.d(
                    "uploadBug",
                    "click - 1 GlobalUploadData.uploadCount:" + GlobalUploadData.uploadCount
                )
                GlobalUploadData.uploadSize = GlobalUploadData.uploadSize - data.fileSize
                itemCallback.setBottomBarData()
            } else {//选择数据或者显示已经超过最大值的文案
                // Selection is allowed only when FileSizeUtil.isLargeFile is false against the
                // 4096L limit. Otherwise a toast is shown, and the entity and counters stay
                // unchanged.
                if (!FileSizeUtil.isLargeFile(data.fileSize, 4096L)) {
                    data.isChecked = true
                    GlobalUploadData.uploadCount = GlobalUploadData.uploadCount + 1
                    Clog.d(
                        "uploadBug",
                        "click + 1 GlobalUploadData.uploadCount:" + GlobalUploadData.uploadCount
                    )
                    GlobalUploadData.uploadSize = GlobalUploadData.uploadSize + data.fileSize
                    itemCallback.setBottomBarData()
                } else {
                    ToastHelper.show(context.resources.getString(R.string.device_maximum_upload_or_size))
                }
            }
            // Re-applies the entity's state to the box after every branch, so a refused selection
            // leaves it unchecked.
            binding.cbSelect.isChecked = data.isChecked
        }
    }


}
