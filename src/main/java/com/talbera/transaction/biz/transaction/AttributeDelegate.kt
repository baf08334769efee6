/*
 * Shows the product's spec list in a RecyclerView through a single adapter that renders each
 * SpecBean with an AttributeItem. init must run before bindSpecs, because bindSpecs only pushes
 * data into an adapter that init created, and release drops that adapter.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.transaction.adapter.AttributeItem
import com.talbera.transaction.bean.ProductDetailBean
import com.talbera.transaction.bean.SpecBean
import com.talbera.transaction.listener.PageModuleDelegate

class AttributeDelegate(
    private val host: ProductHost
) : PageModuleDelegate {

    private var adapter: BaseRvAdapter2<SpecBean>? = null

    fun bindSpecs(pageBean: ProductDetailBean) {
        val specList = pageBean.specList
        // A null or empty spec list hides the list, and the adapter keeps whatever data it had
        // before.
        if (specList.isNullOrEmpty()) {
            host.binding.rvProductAttribute.visibility = View.GONE
            return
        }
        host.binding.rvProductAttribute.visibility = View.VISIBLE
        // If init has not run, or release has already run, the adapter is null and the data is
        // silently not shown.
        adapter?.setData(pageBean.specList)
    }

    override fun init() {
        adapter = object : BaseRvAdapter2<SpecBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<SpecBean> {
                return AttributeItem()
            }
        }
        host.binding.rvProductAttribute.adapter = adapter
    }

    override fun release() {
        adapter = null
    }
}
