/*
 * Bottom dialog offering renewal or upgrade for a single instance. Each option passes a
 * one-element list holding instanceBean, plus the source tag "renewal_dialog", to the matching
 * GlobalJumpUtil launcher and then closes the dialog.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceDialogRenewalBinding

class RenewalDialog(private val instanceBean: InstanceBean) : BaseBottomDialog2<DeviceDialogRenewalBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The title joins the renew and upgrade strings with a slash, since the dialog offers
            // both actions.
            tvTitle.text = "${tvTitle.context.resources.getString(com.talbera.basic.R.string.basic_renew)}/" +
                    tvTitle.context.resources.getString(com.talbera.basic.R.string.basic_upgrade)
            clRenew.setOnFilterFastClickListener {
                GlobalJumpUtil.launchRenew(requireActivity(), mutableListOf(instanceBean), "renewal_dialog")
                // Dismissed after the launch call, so the dialog closes once the chosen flow has
                // been requested.
                dismiss()
            }
            clUpgrade.setOnFilterFastClickListener {
                GlobalJumpUtil.launchUpgrade(requireActivity(), mutableListOf(instanceBean), "renewal_dialog")
                dismiss()
            }
        }
    }

}
