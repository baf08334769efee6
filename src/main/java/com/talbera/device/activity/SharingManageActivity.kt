/*
 * Shows a titled menu with two entries that open the list of shared instances and the list of
 * share codes through GlobalJumpUtil, with fast repeat taps filtered out.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceActivitySharingManageBinding

class SharingManageActivity : BaseTitleActivity() {

    private lateinit var binding: DeviceActivitySharingManageBinding

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate because getContentLayout returns this binding's root.
        binding = DeviceActivitySharingManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.basic_sharing_manage)
        binding.llSharingManage.setOnFilterFastClickListener {
            GlobalJumpUtil.launchSharingManageList(this)
        }
        binding.llSharingCodeManage.setOnFilterFastClickListener {
            GlobalJumpUtil.launchSharingCodeManageList(this)
        }
    }
}
