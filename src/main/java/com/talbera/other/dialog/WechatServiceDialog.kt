/*
 * Shows a bottom dialog that lists the given ServiceBean entries and closes when the user goes
 * back or taps a row. The list is passed in when the dialog is built and handed to a RecyclerView
 * adapter once the view exists. Each row is made by ServiceItem, which gets a callback that
 * dismisses the dialog.
 */
package com.talbera.other.dialog

import android.os.Bundle
import android.view.View

import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.other.adapter.ServiceItem
import com.talbera.other.bean.ServiceBean
import com.talbera.other.databinding.OtherDialogWechatServiceBinding

class WechatServiceDialog(private val dataList: List<ServiceBean>) :
    BaseBottomDialog2<OtherDialogWechatServiceBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            ivBack.setOnClickListener {
                // Only dismiss while the dialog is actually showing
                if (dialog?.isShowing == true) {
                    dismiss()
                }
            }
            // The adapter is built on each view creation, so a recreated view lists the same
            // dataList again.
            rvList.adapter = object : BaseRvAdapter2<ServiceBean>(dataList) {
                override fun onCreateItem(position: Int): AdapterItem2<ServiceBean> {
                    // Unlike the back button, this callback dismisses without checking whether the
                    // dialog is showing.
                    return ServiceItem {
                        dismiss()
                    }
                }
            }
        }

    }

}
