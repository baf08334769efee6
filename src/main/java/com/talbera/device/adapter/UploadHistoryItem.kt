/*
 * Binds one UploadHistoryBean to an upload-history row. It picks a file-type icon from the file
 * name and replaces it with the app icon through Glide when one exists. It then fills in the name,
 * upload time, instance label and status text, and sends the row's delete tap to
 * ItemCallback.onDeleteFile with the record id and bound position.
 */
package com.talbera.device.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.talbera.basic.DateUtil
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.R
import com.talbera.device.bean.UploadHistoryBean
import com.talbera.device.databinding.DeviceItemUploadHistoryBinding
import java.util.Locale

class UploadHistoryItem(private val itemCallback: ItemCallback) : AdapterItem2<UploadHistoryBean> {

    private lateinit var binding: DeviceItemUploadHistoryBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemUploadHistoryBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {}

    override fun getRootView(): View = binding.root

    override fun onSetViews() {}

    override fun onUpdateViews(model: UploadHistoryBean?, pos: Int) {
        model ?: return
        val bin = binding
        // Lowercasing makes the extension checks ignore case, so "GAME.APK" matches ".apk".
        val fileName = model.fileName.lowercase(Locale.getDefault())
        // Clearing cancels any Glide load still pending on this recycled view, so an earlier row's
        // app icon cannot overwrite the type icon set below.
        Glide.with(bin.ivFileIcon.context).clear(bin.ivFileIcon)
        // Checks are substring matches in order, so "a.zip.txt" gets the zip icon; ".xapk" is
        // listed separately because it does not contain ".apk".
        when {
            fileName.contains(".zip") || fileName
                .contains(".rar") ->
                bin.ivFileIcon.setImageResource(R.mipmap.device_ic_file_zip)

            fileName.contains(".txt") ->
                bin.ivFileIcon.setImageResource(R.mipmap.device_ic_file_txt)

            fileName.contains(".apk") || fileName
                .contains(".xapk") ->
                bin.ivFileIcon.setImageResource(R.mipmap.device_ic_file_apk)

            else ->
                bin.ivFileIcon.setImageResource(R.mipmap.device_ic_file_unknown)
        }
        // When an app icon file exists, its Glide load replaces the type icon, and a failed load
        // shows the basic module's unknown-file image.
        model.appIconFile?.let {
            Glide.with(bin.ivFileIcon.context).load(it)
                .error(com.talbera.basic.R.mipmap.basic_ic_file_unknown)
                .into(bin.ivFileIcon)
        }

        bin.tvFileName.text = model.fileName
        // An end time of 0 hides the time with INVISIBLE, which keeps its layout space, and any
        // other value shows it formatted with seconds.
        if (model.uploadEndTime == 0L) {
            bin.tvFileTime.setVisibility(View.INVISIBLE)
        } else {
            bin.tvFileTime.setVisibility(View.VISIBLE)
            bin.tvFileTime.text =
                DateUtil.timeToFormat(model.uploadEndTime, "yyyy-MM-dd HH:mm:ss")
        }

        // The instance code is shown when the instance name is null or empty.
        bin.tvInsName.text =
            if (TextUtils.isEmpty(model.instanceName)) model.instanceCode else model.instanceName
        bin.tvUploadStatus.text = model.uploadStatusDesc
        bin.rightView.setOnClickListener {
            // The position passed is the one from this bind, together with the record id of the
            // bound model.
            itemCallback.onDeleteFile(model.fileRecordId, pos)
        }
    }

    interface ItemCallback {
        fun onDeleteFile(fileRecordId: Long, position: Int)
    }
}
