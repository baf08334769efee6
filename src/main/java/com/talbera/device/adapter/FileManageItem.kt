/*
 * Binds one uploadable file or folder row: it shows the name, a formatted size and an icon chosen
 * by type or extension, and turns taps on files into a check toggle that also moves the shared
 * upload totals in GlobalUploadData. createBinding must run before getRootView or onUpdateViews,
 * because both read the lateinit binding. Each onUpdateViews call replaces the row's click
 * listener with one tied to the current model, so a recycled row acts on the entity it last
 * showed. The host is told about every tap, on a folder or a file, through ItemCallback.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.global.GlobalUploadData
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceItemFileNameBinding
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.FileSizeUtil
import com.talbera.libutil.uiutil.widget.ToastHelper

class FileManageItem(private val itemCallback: ItemCallback) : AdapterItem2<UploadFileEntity> {
    /**
     * Assigned only in createBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DeviceItemFileNameBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemFileNameBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {

    }

    override fun onUpdateViews(model: UploadFileEntity?, position: Int) {
        if (model == null) return
        binding.apply {
            tvFileName.text = model.fileName
            tvFileSize.text = FileSizeUtil.getFormatSize(model.fileSize)
            // Folders show an arrow and no checkbox or size; the size is INVISIBLE rather than
            // GONE, so it keeps its space in the layout.
            when (model.fileType) {
                UploadManageConstant.TYPE_FOLDER -> {
                    ivFileIcon.setImageResource(R.mipmap.device_ic_file_folder)
                    ivArrow.visibility = View.VISIBLE
                    cbSelect.visibility = View.GONE
                    tvFileSize.visibility = View.INVISIBLE
                }
                else -> {
                    // Extensions are matched in order and case-sensitively, so "a.ZIP" falls to
                    // the unknown icon, while .zip and .rar share one icon.
                    when {
                        model.fileName.endsWith(".zip") -> {
                            ivFileIcon.setImageResource(R.mipmap.device_ic_file_zip)
                        }
                        model.fileName.endsWith(".rar") -> {
                            ivFileIcon.setImageResource(R.mipmap.device_ic_file_zip)
                        }
                        model.fileName.endsWith(".txt") -> {
                            ivFileIcon.setImageResource(R.mipmap.device_ic_file_txt)
                        }
                        else -> {
                            ivFileIcon.setImageResource(R.mipmap.device_ic_file_unknown)
                        }
                    }
                    // Every visibility is set on both branches so a recycled row that last showed
                    // a folder does not keep its arrow or hidden checkbox.
                    cbSelect.visibility = View.VISIBLE
                    ivArrow.visibility = View.GONE
                    tvFileSize.visibility = View.VISIBLE
                }
            }
            // The checkbox is made to mirror model.isChecked on every bind; folders skip this
            // because their checkbox is hidden.
            if (model.fileType != UploadManageConstant.TYPE_FOLDER) {
                cbSelect.isChecked = model.isChecked
                Clog.d("upFile", "适配器:  :${model.fileName} setChecked ${model.isChecked}")
            }
            root.setOnFilterFastClickListener {
                if (model.fileType != UploadManageConstant.TYPE_FOLDER) {
                    // The checkbox state decides the direction of the toggle; the bind above and
                    // both branches here keep it equal to model.isChecked.
                    if (binding.cbSelect.isChecked) {
                        model.isChecked = false
                        binding.cbSelect.isChecked = false
                        // Unchecking undoes exactly what checking added: a file with fileSize 1000
                        // checked and then unchecked moves uploadCount 0 to 1 to 0 and uploadSize
                        // 0 to 1000 to 0.
                        GlobalUploadData.uploadCount -= 1
                        GlobalUploadData.uploadSize -= model.fileSize
                    } else {
                        // When isLargeFile reports true for this size and 4096L, the model,
                        // checkbox and totals are left as they were and only a toast is shown.
                        if (!FileSizeUtil.isLargeFile(model.fileSize, 4096L)) {
                            model.isChecked = true
                            binding.cbSelect.isChecked = true
                            GlobalUploadData.uploadCount += 1
                            GlobalUploadData.uploadSize += model.fileSize
                            Clog.d("uploadBug", "file click +1 GlobalUploadData.uploadCount:" + GlobalUploadData.uploadCount)
                        } else {
                            ToastHelper.show(cbSelect.context.resources.getString(R.string.device_maximum_upload_or_size))
                        }
                    }
                }
                // Runs after the toggle, so the callback sees the updated isChecked; it also fires
                // for folders and for refused selections.
                itemCallback.onFileClick(model)
            }
        }
    }

    override fun onSetViews() {

    }

    /**
     * The entity handed over is the same object whose isChecked may just have changed.
     */
    interface ItemCallback {
        fun onFileClick(bean: UploadFileEntity)
    }
}
