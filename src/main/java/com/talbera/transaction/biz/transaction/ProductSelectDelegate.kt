/*
 * Shows or hides the product picker based on the activity's bizType. For subscribe, it binds the
 * category's products to a pager whose clicks change the shared current product. Other types hide
 * the picker, and renewal or upgrade choose the starting product from the first instance's spuId.
 * Each change of product goes through the coordinator to load its detail. release only resets the
 * one-time pager setup flag.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.basic.R
import com.talbera.basic.bean.ProductBean
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator
import com.talbera.transaction.widget.ProductSelectPagerHost

class ProductSelectDelegate(
    private val host: ProductHost,
    private val coordinator: ProductCoordinator
) : PageModuleDelegate {

    /**
     * Ensures the callback and progress listener are attached once until release, while spacing
     * and scroll parent are reapplied on every refresh.
     */
    private var pagerInitialized = false

    override fun init() {
    }

    override fun release() {
        pagerInitialized = false
    }

    fun refreshProductSelection() {
        val binding = host.binding
        val pageContext = host.pageContext
        val activity = host.activity
        // A null activity counts as not subscribe, so the picker is hidden and the current product
        // is left as it is.
        if (activity?.getBizType() != "subscribe") {
            binding.iProductSelect.root.visibility = View.GONE
            if (activity?.getBizType() == "renewal" ||
                activity?.getBizType() == "upgrade"
            ) {
                pageContext.product = findInitialProduct()
            }
        } else {
            binding.iProductSelect.root.visibility = View.VISIBLE
            binding.iProductSelect.tvProductTitle.text = host.fragment.resources.getString(
                R.string.basic_select_product_count
            ).format(pageContext.categoryProducts.size)
            initProductSelectPagerIfNeeded()
            binding.iProductSelect.productSelectPager.bindProducts(pageContext.categoryProducts)
            // The indicator shows only with more than five products; e.g. six show it, five hide
            // it.
            updateIndicator(
                binding.iProductSelect.productSelectPager.getPageProgress(),
                pageContext.categoryProducts.size > 5
            )
        }
    }

    private fun initProductSelectPagerIfNeeded() {
        val pageContext = host.pageContext
        // With no products the pager gets no spacing, parent or callback, and pagerInitialized
        // stays false.
        if (pageContext.categoryProducts.isEmpty()) {
            return
        }
        // Throws if the activity is absent.
        val activity = checkNotNull(host.activity)
        val spacing = activity.resources.getDimensionPixelSize(R.dimen.basic_item_product_spacing)
        val pager = host.binding.iProductSelect.productSelectPager
        pager.setSpacing(spacing)
        pager.setOuterScrollParent(host.binding.nsvProductContent)
        if (pagerInitialized) {
            return
        }
        pagerInitialized = true
        pager.setCallback(object : ProductSelectPagerHost.Callback {
            override fun getSelectedSpuId(): Long = pageContext.product.spuId

            override fun onProductClicked(position: Int, product: ProductBean) {
                if (pageContext.product.spuId == product.spuId) {
                    return
                }
                // The old product's chosen goods are dropped before switching, so coming back to
                // it starts with no chosen sku.
                pageContext.goodsMap.remove(pageContext.product.spuId)
                pageContext.product = product
                coordinator.loadProductDetail()
                pager.updateSelection()
            }

            override fun onDefaultProductSelected(product: ProductBean) {
                // Adopts the pager's default only while no product is set (spuId 0), so it never
                // replaces a product already chosen.
                if (pageContext.product.spuId == 0L) {
                    pageContext.product = product
                    coordinator.loadProductDetail()
                }
            }
        })
        pager.onPageProgress = { progress ->
            updateIndicator(progress, pageContext.categoryProducts.size > 5)
        }
    }

    private fun updateIndicator(progress: Float, shouldShow: Boolean) {
        val indicator = host.binding.iProductSelect.indicatorProductList
        if (!shouldShow) {
            indicator.visibility = View.GONE
            return
        }
        indicator.visibility = View.VISIBLE
        indicator.progress = progress
    }

    /**
     * Prefers the category product matching the first instance's spuId, then the first category
     * product, then keeps the current one; e.g. instance spuId 9 absent from the list picks the
     * list's first entry.
     */
    private fun findInitialProduct(): ProductBean {
        val pageContext = host.pageContext
        val spuId = host.activity?.getInstanceBeanList()?.firstOrNull()?.spuId
        return if (spuId != null) {
            pageContext.categoryProducts.firstOrNull { it.spuId == spuId }
        } else {
            null
        } ?: pageContext.categoryProducts.firstOrNull() ?: pageContext.product
    }
}
