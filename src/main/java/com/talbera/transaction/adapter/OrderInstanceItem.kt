/*
 * Binds an InstanceBean into a list row showing its instance name and OS version. createBinding
 * fills the lateinit binding field, so it must run before onUpdateViews or getRootView; a null
 * bean leaves the row unchanged.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.transaction.databinding.TransactionItemOrderInstanceBinding

class OrderInstanceItem : AdapterItem2<InstanceBean> {

    private lateinit var binding: TransactionItemOrderInstanceBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemOrderInstanceBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun onUpdateViews(bean: InstanceBean?, position: Int) {
        if (bean == null) {
            return
        }

        binding.tvInstanceName.text = bean.instanceName
        binding.tvOsVersion.text = bean.osVersion
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }
}
