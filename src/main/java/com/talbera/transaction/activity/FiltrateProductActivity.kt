/*
 * Loads the products for a biz_type, splits them into standard and customized groups with
 * isCustomizedCategory, and shows one FiltrateProductFragment per non-empty group. The tab bar
 * appears only when both groups exist. Pages come only from populateTabs calling refreshTabs,
 * since initTabs returns nothing and initFragment throws. standardProducts and customizedProducts
 * are state shared by populateTabs, which fills them, and updateTabBarVisibility, which reads
 * them. Search text goes to the current page when it implements FiltrateSearchHost. After the
 * pager is ready or the page changes, the current query is applied again and the page is told it
 * is visible.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R as BasicR
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.isCustomizedCategory
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.R as BaseR
import com.talbera.bizlibrary.activity.BaseSearchTabActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.transaction.R
import com.talbera.transaction.fragment.FiltrateProductFragment
import com.talbera.transaction.fragment.FiltrateSearchHost
import com.talbera.transaction.viewmodel.FiltrateProductModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class FiltrateProductActivity : BaseSearchTabActivity() {

    private val viewModel by lazy { createViewModel() }
    private var bizType: String = ""
    private var standardProducts = mutableListOf<ProductBean>()
    private var customizedProducts = mutableListOf<ProductBean>()

    override fun initTabs(): java.util.ArrayList<String> {
        return arrayListOf()
    }

    override fun initFragment(position: Int): androidx.fragment.app.Fragment {
        throw UnsupportedOperationException("FiltrateProductActivity uses refreshTabs() after product list loads")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The template turns a missing extra into the text "null", so bizType is never a Kotlin
        // null.
        bizType = "${intent.getStringExtra("biz_type")}"
        setTitleBar(
            getString(BasicR.string.basic_select_cloud_phone),
            hintId = R.string.transaction_filtrate_search_hint,
            clearId = BasicR.string.basic_clear,
        )
        observeViewModel()
        // The initial load and clickRefresh run the same two calls in the same order: begin
        // loading, then load with 0L.
        viewModel.beginLoading()
        viewModel.loadProductList(bizType, 0L)
    }

    override fun onViewPageReady() {
        syncSearchHost()
        ensureTabVisible(baseViewBinding.vpContent.currentItem)
    }

    override fun onTabPageSelected(position: Int) {
        syncSearchHost()
        ensureTabVisible(position)
    }

    override fun textChanged(text: String) {
        // Text typed while no page is a FiltrateSearchHost is ignored.
        val host = getCurrentSearchHost() ?: return
        host.onSearchKeywordChanged(text)
    }

    override fun clickRefresh() {
        viewModel.beginLoading()
        viewModel.loadProductList(bizType, 0L)
    }

    private fun observeViewModel() = with(viewModel) {
        productListLive.observe(this@FiltrateProductActivity, EventObserver {
            if (it.isNotEmpty()) {
                populateTabs(it)
                loadSuccess()
            } else {
                // On an empty list, loading is ended here before the empty state is shown.
                viewModel.endLoading()
                loadEmpty(
                    BaseR.mipmap.base_ic_status_empty,
                    resources.getString(R.string.transaction_product_empty_now),
                )
            }
        })
        productErrorLive.observe(this@FiltrateProductActivity, EventObserver {
            viewModel.endLoading()
            loadFail(tipStr = it)
        })
        // Observed with a plain observer instead of EventObserver, so the latest value is applied
        // again whenever observation restarts.
        fullscreenLoadingLive.observe(this@FiltrateProductActivity) {
            if (it) startLoad() else endLoad()
        }
    }

    private fun createViewModel(): FiltrateProductModel {
        return ViewModelProvider(this, TransactionViewModelFactory(this)).get(FiltrateProductModel::class.java)
    }

    private fun populateTabs(products: List<ProductBean>) {
        // Both groups are emptied first so that a reload does not add to the previous results.
        standardProducts.clear()
        customizedProducts.clear()
        products.forEach { product ->
            if (product.isCustomizedCategory()) {
                customizedProducts.add(product)
            } else {
                standardProducts.add(product)
            }
        }

        val hasStandard = standardProducts.isNotEmpty()
        val hasCustomized = customizedProducts.isNotEmpty()

        if (!hasStandard && !hasCustomized) {
            loadEmpty(
                BaseR.mipmap.base_ic_status_empty,
                resources.getString(R.string.transaction_product_empty_now),
            )
            return
        }

        val fragments = arrayListOf<Fragment>()
        val titles = arrayListOf<String>()

        when {
            // 仅标准 → 不显示 TabBar
            hasStandard && !hasCustomized -> {
                // ArrayList copies the group, so the fragment keeps its own list even after a
                // later reload clears standardProducts.
                fragments.add(FiltrateProductFragment.newInstance(ArrayList(standardProducts)))
                showTitleOnly()
                refreshTabs(emptyList(), fragments, 0)
            }

            // 仅定制 → 不显示 TabBar
            !hasStandard && hasCustomized -> {
                fragments.add(FiltrateProductFragment.newInstance(ArrayList(customizedProducts)))
                showTitleOnly()
                refreshTabs(emptyList(), fragments, 0)
            }

            // 两者都有 → 显示 TabBar
            else -> {
                // Titles and fragments share indexes: standard is page 0 and customized is page 1.
                titles.add(getString(BasicR.string.basic_standard_edition))
                titles.add(getString(R.string.transaction_customized))
                fragments.add(FiltrateProductFragment.newInstance(ArrayList(standardProducts)))
                fragments.add(FiltrateProductFragment.newInstance(ArrayList(customizedProducts)))
                showTabMode()
                refreshTabs(titles, fragments, 0)
            }
        }
    }

    private fun showTitleOnly() {
        showTitleMode()
        updateTabBarVisibility()
    }

    /**
     * Any call to showTitleMode, including from the base class, also hides the tab bar when the
     * two groups are not both present.
     */
    override fun showTitleMode() {
        super.showTitleMode()
        updateTabBarVisibility()
    }

    private fun updateTabBarVisibility() {
        // 仅左右各自独立显示时隐藏 TabBar
        val hasBoth = standardProducts.isNotEmpty() && customizedProducts.isNotEmpty()
        // It only hides the bar; nothing here makes it visible again.
        if (!hasBoth) {
            baseViewBinding.layoutToolbar.tlTabBar.visibility = View.GONE
        }
    }

    private fun syncSearchHost() {
        val host = getCurrentSearchHost() ?: return
        // An empty query takes the page out of search mode. Otherwise the page gets the same
        // query, so a page switched to matches the search bar.
        if (queryKey.isEmpty()) {
            host.exitSearchMode()
        } else {
            host.onSearchKeywordChanged(queryKey)
        }
    }

    private fun getCurrentSearchHost(): FiltrateSearchHost? {
        val position = baseViewBinding.vpContent.currentItem
        // Gives null when the position has no fragment or the fragment is not a
        // FiltrateSearchHost.
        return tabFragmentList.getOrNull(position) as? FiltrateSearchHost
    }

    private fun ensureTabVisible(position: Int) {
        val fragment = tabFragmentList.getOrNull(position) as? FiltrateProductFragment
        // A fragment already attached is told at once. Otherwise the lookup is retried from a post
        // on the pager, by which point the page may have been added.
        if (fragment != null && fragment.isAdded) {
            fragment.onTabPageVisible()
            return
        }
        baseViewBinding.vpContent.post {
            tabFragmentList.getOrNull(position)?.let { frag ->
                (frag as? FiltrateProductFragment)?.onTabPageVisible()
            }
        }
    }

    fun getBizType(): String = bizType

    fun getMaxSkuLimit(): Int {
        // The limit comes from the system config key, and falls back to "500" when the key is
        // absent. A value that is not a number makes toInt throw NumberFormatException.
        return (GlobalData.systemConfigMap["trade_sku_max_limit_per_order"] ?: "500").toInt()
    }
}
