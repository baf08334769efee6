package com.talbera.other.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.other.bean.ServiceBean

/**
 * One row of the WeChat customer-service list: the service's name; a tap calls [onClick].
 */
class ServiceItem(private val onClick: (ServiceBean) -> Unit) : AdapterItem2<ServiceBean> {

    private lateinit var name: TextView

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        name = TextView(parent.context)
        return ViewBinding { name }
    }

    override fun getRootView(): View = name

    override fun initItemViews(root: View) {}

    override fun onSetViews() {}

    override fun onUpdateViews(model: ServiceBean?, position: Int) {
        model ?: return
        name.text = model.name
        name.setOnFilterFastClickListener { onClick(model) }
    }
}
