/*
 * Shows the outcome of a sharing operation: the success count (totalCount minus failures), the
 * failure count, and one InstanceFailItem row per failed entry. onStart sets the window to 80% of
 * the screen width and stops taps outside from closing it. onViewCreated picks the text variant
 * and wires the confirm button, which closes the dialog and then runs callback.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.device.R
import com.talbera.device.adapter.InstanceFailItem
import com.talbera.device.bean.IFailReason
import com.talbera.device.databinding.DeviceDialogSharingResultBinding

class SharingResultDialog<T : IFailReason>(
    private val noNeedCopy : Boolean,
    private val totalCount: Int,
    private val failList: List<T>,
    private val callback: () -> Unit
) : BaseDialog2<DeviceDialogSharingResultBinding>() {

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The plain result text and the basic_i_known button are used when no copy is needed
            // or every item failed (no successes). Otherwise the code variant is used, with
            // remarks shown and a copy button. For example, totalCount 5 with 2 failures formats 3
            // and 2.
            if (noNeedCopy || totalCount == failList.size) {
                tvResult.text = resources.getString(R.string.device_sharing_result).format(totalCount - failList.size,failList.size)
                tvRemarks.visibility = View.GONE
                tvConfirm.text = resources.getString(com.talbera.basic.R.string.basic_i_known)
            } else {
                tvResult.text = resources.getString(R.string.device_sharing_code_result).format(totalCount - failList.size,failList.size)
                tvRemarks.visibility = View.VISIBLE
                tvConfirm.text = resources.getString(R.string.device_sharing_code_copy)
            }
            tvConfirm.setOnClickListener {
                // dismiss() throws after the host has saved its state, so a finishing activity
                // gets dismissAllowingStateLoss instead. The callback runs after either path.
                if (activity?.isFinishing == true) {
                    dismissAllowingStateLoss()
                } else {
                    dismiss()
                }
                callback()
            }
            rvList.adapter = object : BaseRvAdapter2<T>(failList) {
                override fun onCreateItem(viewType: Int): AdapterItem2<T> = InstanceFailItem()
            }
        }
    }
}
