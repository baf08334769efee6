/*
 * Shows a list of ConfigBean OS version options, only for the "subscribe" biz type, and keeps the
 * chosen value in pageContext.skuCode. Both init and updateOptions hide the whole section for
 * other biz types, so the adapter is never created for them. Selecting an option works as a
 * toggle, and the list is redrawn so each row can read the current value back through
 * getCurrentOsVersionId.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import androidx.core.content.ContextCompat
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.widget.LinearItemDecoration
import com.talbera.transaction.adapter.OsVersionItem
import com.talbera.transaction.listener.PageModuleDelegate

internal class OsVersionDelegate(
    private val host: ProductHost
) : PageModuleDelegate {

    private var adapter: BaseRvAdapter2<ConfigBean>? = null

    override fun init() {
        // A null activity also counts as not "subscribe" here, so the section is hidden and the
        // adapter stays null.
        if (host.activity?.getBizType() != "subscribe") {
            host.binding.iOsVersion.root.visibility = View.GONE
            return
        }
        val context = host.pageContext
        host.binding.iOsVersion.rvOsVersion.addItemDecoration(
            LinearItemDecoration(
                0,
                host.fragment.requireActivity()
                    .resources
                    .getDimensionPixelSize(R.dimen.basic_item_spacing),
                ContextCompat.getColor(
                    host.fragment.requireActivity(),
                    com.talbera.bizlibrary.R.color.base_translucent
                )
            )
        )
        adapter = object : BaseRvAdapter2<ConfigBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ConfigBean> {
                val callback = object : OsVersionItem.ItemCallback {
                    override fun getCurrentOsVersionId(): String {
                        return context.skuCode
                    }

                    override fun onOsVersionSelected(value: String) {
                        // Toggle example: with skuCode "A", choosing "A" clears it to "", and
                        // choosing "B" sets it to "B".
                        context.skuCode = if (context.skuCode == value) {
                            ""
                        } else {
                            value
                        }
                        notifyDataSetChanged()
                    }
                }
                return OsVersionItem(callback)
            }
        }
        host.binding.iOsVersion.rvOsVersion.adapter = adapter
    }

    override fun release() {
        adapter = null
    }

    fun updateOptions(options: List<ConfigBean>) {
        // Repeats the biz type check, because init may have returned early without creating the
        // adapter.
        if (host.activity?.getBizType() != "subscribe") {
            host.binding.iOsVersion.root.visibility = View.GONE
            return
        }
        if (options.isEmpty()) {
            // An empty list hides the section but leaves the previous rows in the adapter.
            host.binding.iOsVersion.root.visibility = View.GONE
        } else {
            host.binding.iOsVersion.root.visibility = View.VISIBLE
            // Passes a new mutable copy, so later changes to options do not reach the adapter.
            adapter?.setData(options.toMutableList())
        }
    }
}
