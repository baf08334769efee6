/*
 * Shows one failure entry, with an instance name and its reason text, for any IFailReason type T.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.bean.IFailReason
import com.talbera.device.databinding.DeviceItemInstanceReasonBinding

class InstanceFailItem<T: IFailReason> : AdapterItem2<T> {


    /**
     * This is set only in createBinding. getRootView and onUpdateViews read it, so calling them
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DeviceItemInstanceReasonBinding


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = DeviceItemInstanceReasonBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {

    }

    override fun onSetViews() {

    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun onUpdateViews(reason: T?, position: Int) {
        // A null entry leaves the row's previous texts in place.
        if (reason == null) return

        binding.tvInstanceName.text = reason.instanceName
        binding.tvReason.text = reason.reason
    }
}
