/*
 * Renders one ProxyIpBean as a list row: createBinding inflates the layout and keeps the binding,
 * and onUpdateViews then fills it with the protocol-and-host address, the port and the country,
 * each after a localized label string.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.transaction.databinding.TransactionItemOrderProxyBinding

class OrderProxyItem() : AdapterItem2<ProxyIpBean> {

    /**
     * Assigned only in createBinding; because it is lateinit, calling onUpdateViews or getRootView
     * before createBinding throws.
     */
    private lateinit var binding: TransactionItemOrderProxyBinding

    override fun onUpdateViews(bean: ProxyIpBean?, position: Int) {
        if (bean == null) {
            return
        }

        binding.tvProxyAddress.text = bean.protocol + "://" + bean.host
        binding.tvProxyPort.text =
            binding.root.resources.getString(R.string.basic_proxy_port) + bean.port
        binding.tvProxyCountry.text =
            binding.root.resources.getString(R.string.basic_proxy_country) + bean.country
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = TransactionItemOrderProxyBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

}
