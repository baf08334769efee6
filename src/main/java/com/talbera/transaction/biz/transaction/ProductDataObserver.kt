/*
 * Connects the view model's product-detail, price, error and loading streams to the product page
 * when init runs. It then keeps the shared ProductPageContext and the other delegates in step with
 * each emission. A detail success caches the bean by spuId and shows the content. It passes OS
 * options, skus and specs to their delegates and may ask the coordinator for a price. A price
 * result is stored in pageContext.selectedPrice before the payment bar is rebound. A detail error
 * swaps in the retry state only when no detail for that spuId is cached, and retry goes back
 * through loadProductDetail.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.basic.bean.ProductBean
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator

internal class ProductDataObserver(
    private val host: ProductHost,
    private val coordinator: ProductCoordinator,
    private val osVersionDelegate: OsVersionDelegate,
    private val goodsSelectDelegate: GoodsSelectDelegate,
    private val attributeDelegate: AttributeDelegate,
    private val paymentBarDelegate: PaymentBarDelegate
) : PageModuleDelegate {

    override fun init() {
        val fragment = host.fragment
        // Without a view model nothing is observed, so none of the streams below ever update the
        // page.
        val vm = host.viewModel ?: return
        vm.productDetailLiveData.observe(fragment, EventObserver { productDetailBean ->
            Clog.d("ProductFragment", "getProductDetailSuccess loadSuccess")
            showContentState()
            osVersionDelegate.updateOptions(productDetailBean.osVersionOptions)
            val pageContext = host.pageContext
            // Caching by spuId is what lets the error observer below tell whether this product
            // already has content on screen.
            pageContext.productDetailMap[productDetailBean.spuId] = productDetailBean
            host.binding.llProductDetails.visibility = View.VISIBLE
            goodsSelectDelegate.setRecommendGoods(productDetailBean.skuList)
            attributeDelegate.bindSpecs(productDetailBean)
            // Recalculate only when a sku is already chosen for the current product
            if (pageContext.goodsMap[pageContext.product.spuId]?.skuId != null) {
                coordinator.calculatePrice()
            }
        })
        vm.productDetailErrorLiveData.observe(fragment, EventObserver {
            val spuId = it.first
            val msg = it.second
            Clog.d("ProductFragment", "getProductDetailFail")
            val pageContext = host.pageContext
            // A failure for a product whose detail is already cached keeps the old content; e.g.
            // spuId 7 loaded once, then failing on reload, shows no error page.
            if (pageContext.productDetailMap[spuId] == null) {
                showLoadError(msg)
            }
        })
        vm.priceResultLiveData.observe(fragment, EventObserver { calculatePriceBean ->
            val pageContext = host.pageContext
            // Stored on the shared context first, ahead of both payment bar calls.
            pageContext.selectedPrice = calculatePriceBean
            paymentBarDelegate.bindListeners()
            paymentBarDelegate.updatePaymentBar()
        })
        vm.priceErrorLiveData.observe(fragment, EventObserver {
            paymentBarDelegate.showDataAbnormal()
        })
        vm.loadingLiveData.observe(fragment, EventObserver {
            if (it) {
                fragment.startLoad()
            } else {
                fragment.endLoad()
            }
        })
    }

    override fun release() {
    }

    private fun showContentState() {
        val binding = host.binding
        binding.layoutStatus.root.visibility = View.GONE
        binding.rlPay.visibility = View.VISIBLE
        binding.llProductDetails.visibility = View.VISIBLE
    }

    private fun showLoadError(msg: String) {
        val binding = host.binding
        binding.rlPay.visibility = View.GONE
        binding.llProductDetails.visibility = View.GONE
        binding.layoutStatus.root.visibility = View.VISIBLE
        binding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        binding.layoutStatus.tvStatusTips.text = msg
        // Retry reads the context's current product at click time, so it reloads whatever product
        // is then selected, not necessarily the one that failed.
        binding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            loadProductDetail()
        }
    }

    /**
     * Sends nothing for spuId 0, the value firstProductOrDefault yields for an empty list, and
     * nothing when the activity or view model is absent.
     */
    fun loadProductDetail() {
        val pageContext = host.pageContext
        Clog.d("ProductFragment", "getData:" + pageContext.product.spuName)
        if (pageContext.product.spuId == 0L) {
            return
        }
        val activity = host.activity ?: return
        // Only an upgrade with at least one instance passes the first instance's id; e.g. renewal
        // with two instances still sends 0.
        val instanceId = if (activity.getBizType().equals("upgrade") && activity.getInstanceBeanList().isNotEmpty()) {
            activity.getInstanceBeanList()[0].instanceId
        } else {
            0L
        }
        val vm = host.viewModel ?: return
        vm.fetchProductDetail(pageContext.product.spuId, activity.getBizType(), "", instanceId)
    }

    companion object {
        /**
         * An empty list gives a product with spuId 0 and an empty name, which loadProductDetail
         * then ignores.
         */
        fun firstProductOrDefault(productList: List<ProductBean>): ProductBean {
            return productList.firstOrNull() ?: ProductBean(0L, "")
        }
    }
}
