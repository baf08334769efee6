/*
 * Offers two entries, all files and one-day files. Each opens the upload screen for result with
 * the APKs checked in UploadActivity, after storing a copy of the activity's selected instances in
 * GlobalData.
 */
package com.talbera.device.fragment

import android.view.View
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.fragment.BaseFragment2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.activity.UploadActivity
import com.talbera.device.databinding.DeviceFragmentManageFileBinding

class UploadFileManageFragment : BaseFragment2() {
    private lateinit var viewBinding: DeviceFragmentManageFileBinding
    /**
     * Null when the host is not an UploadActivity, and then both entries do nothing.
     */
    private var uploadActivity: UploadActivity? = null

    private fun onAllFilesClick(v: View) {
        launchUpload("AllFile")
    }

    private fun onOneDayFilesClick(v: View) {
        launchUpload("OneDayFile")
    }

    /**
     * from is passed through as given, either "AllFile" or "OneDayFile". The selected instances
     * are deep-copied into GlobalData before launching, so later changes in the activity do not
     * alter the stored list.
     */
    private fun launchUpload(from: String) {
        val activity = uploadActivity ?: return
        GlobalData.selectInstanceList =
            DeepCopyUtils.deepCopyList(activity.getSelectedInstances() ?: ArrayList())
        GlobalJumpUtil.launchUploadForResult(
            requireActivity(),
            (uploadActivity?.getCheckedApkList() ?: ArrayList<UploadFileEntity>()),
            from,
            3
        )
    }

    override fun initContentView(): View {
        viewBinding = DeviceFragmentManageFileBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initView() {
        uploadActivity = if (activity is UploadActivity) activity as UploadActivity else null
        viewBinding.rlLocalityFile.setOnFilterFastClickListener {
            onAllFilesClick(it)
        }
        viewBinding.rlLatelyFile.setOnFilterFastClickListener {
            onOneDayFilesClick(it)
        }
    }
}
