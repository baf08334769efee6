/*
 * Shows a paged, filterable list of proxy IPs that the user can multi-select and hand to the renew
 * flow. onCreate wires the views, listeners and view-model observers, then requests the product
 * list and region data. Every filter pick, search edit or retry resets to page 1 through
 * onRefreshListData, which builds a ProxyReqBean from the current filter fields. Results come back
 * through the proxyIpList observer into applyProxyList, which replaces or appends rows by the
 * returned page number. Selection lives in each ProxyIpBean's isSelect flag, so the count label,
 * submit button and select-all all read it back from the adapter's data.
 */
package com.talbera.transaction.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.R
import com.talbera.basic.adapter.ProxyIpItem
import com.talbera.basic.bean.PopupItemBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionInfoBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.widget.FilterPopupWindow
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.databinding.TransactionActivityFiltrateProxyBinding
import com.talbera.transaction.viewmodel.FiltrateProxyModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * 筛选代理IP页面
 */
class FiltrateProxyActivity : BaseSearchActivity() {
    /**
     * Must be assigned before anything calls getContentLayout, which returns its root.
     */
    private lateinit var viewBinding: TransactionActivityFiltrateProxyBinding
    private var adapter: BaseRvAdapter2<ProxyIpBean>? = null

    /**
     * Its spuId goes into both the list request and the renew call; it stays null until a
     * non-empty product list arrives, and while null requests send "0" and submit does nothing.
     */
    private var selectedProduct: ProductBean? = null
    private var qualityPopup: FilterPopupWindow? = null
    private var typePopup: FilterPopupWindow? = null
    private var regionPopup: FilterPopupWindow? = null

    /**
     * Lazy, so the factory and ViewModelProvider lookup run on first access, which happens in
     * observeViewModel during onCreate.
     */
    private val viewModel: FiltrateProxyModel by lazy { createViewModel() }
    //搜索
    private var searchText: String = ""
    /**
     * Holds the value of a configProxyTypeList entry; buildRegionItems uses the IDC region list
     * when it equals "3" and the house list for any other value.
     */
    private var typeId = ""
    /**
     * Holds a country name from buildRegionItems; a type change clears it to empty.
     */
    private var regionId = ""
    /**
     * Page to request next; onXRefreshLoadMore increments it before the request and applyProxyList
     * overwrites it with the page number the server reports.
     */
    private var pageNum = 1
    private var productList: MutableList<ProductBean> = mutableListOf()
    /**
     * True from a select-all tap until the next posted frame, so repeated taps cannot overlap.
     */
    private var selectAllMode = false
    /**
     * Filled by the region observer; until that event arrives the region popup has no items.
     */
    private var idcIpList: MutableList<ProxyRegionInfoBean> = mutableListOf()
    private var houseIpList: MutableList<ProxyRegionInfoBean> = mutableListOf()

    override fun getContentLayout(): View = viewBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so getContentLayout already has a root if the base class
        // asks for it there.
        viewBinding = TransactionActivityFiltrateProxyBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            com.talbera.transaction.R.string.transaction_select_proxy, com.talbera.transaction.R.string.transaction_search_ip_hint,
            R.string.basic_clear
        )
        initView()
        setupClickListeners()
        observeViewModel()

        // No list request is made here; the first one starts when the spuList observer picks the
        // first product.
        viewModel.loadSpuList("proxy_ip")
        viewModel.loadRegion()
    }

    fun initView() {
        // Runs before the adapter exists, so it shows a count of 0.
        updateSelectCount()
        // Defaults the type filter to the first configured type; with an empty config typeId stays
        // empty.
        if (GlobalData.configProxyTypeList.isNotEmpty()) {
            typeId = GlobalData.configProxyTypeList[0].value
            viewBinding.tvType.text = GlobalData.configProxyTypeList[0].label
        }

        viewBinding.refreshLayout.setOnRefreshListener { //刷新
            Clog.d("FiltrateProxyActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        viewBinding.refreshLayout.setOnLoadMoreListener { //加载更多
            onXRefreshLoadMore()
        }

        // Items run in manage mode with checkboxes; a tap writes the flag straight onto the bean
        // and refreshes both the count and the submit button.
        adapter =
            object : BaseRvAdapter2<ProxyIpBean>(null) {
                override fun onCreateItem(viewType: Int): AdapterItem2<ProxyIpBean> = ProxyIpItem(object : ProxyIpItem.ItemCallback {
                    override fun hideMoreButton() = true //本页面无更多操作
                    override fun clickDetails(bean: ProxyIpBean, view: View) =
                        Unit

                    override fun isSelected(bean: ProxyIpBean) = bean.isSelect
                    override fun onItemSelected(bean: ProxyIpBean, isSelected: Boolean) {
                        bean.isSelect = isSelected
                        updateSelectCount()
                        updateSubmitState()
                    }

                    override fun isManageMode() = true //管理模式
                })
            }
        viewBinding.rvList.adapter=adapter
        viewBinding.rvList.layoutManager=LinearLayoutManager(this)

    }

    /**
     * 刷新已选数量
     */
    private fun updateSelectCount() {
        // Counts only loaded rows, and yields 0 while the adapter is null.
        val count = adapter?.getData()?.count { it.isSelect } ?: 0
        viewBinding.tvSelectCount.text =
            String.format(getString(R.string.basic_selected_options_count), count)
    }

    private fun setupClickListeners() {
        viewBinding.rlQualityLayout.setOnFilterFastClickListener { showQualityPopup() }
        viewBinding.rlTypeLayout.setOnFilterFastClickListener { showTypePopup() }
        viewBinding.rlRegionLayout.setOnFilterFastClickListener { showRegionPopup() }
        // Sends only rows flagged isSelect; with none it shows a toast, and with no selected
        // product the tap has no effect.
        viewBinding.tvSubmit.setOnFilterFastClickListener {
            val selectList = adapter?.getData()?.filter { it.isSelect } ?: emptyList()
            if (selectList.isEmpty()) {
                ToastHelper.show(resources.getString(com.talbera.transaction.R.string.transaction_please_select_proxy))
                return@setOnFilterFastClickListener
            }
            selectedProduct?.run {
                GlobalJumpUtil.launchRenewIp(
                    this@FiltrateProxyActivity,
                    selectList.toMutableList(),
                    spuId,
                    typeId
                )
            }
        }
        viewBinding.rlSelectAll.setOnFilterFastClickListener {
            toggleSelectAll()
        }

    }

    /**
     * Disables the row, flips the checkbox, applies the new state to every loaded row, then
     * re-enables the row on a posted runnable; for example an unchecked box becomes checked and
     * all loaded beans get isSelect true, while rows from pages not yet loaded are not touched.
     */
    private fun toggleSelectAll() {
        if (selectAllMode) return
        beginSelectAll()
        viewBinding.cbAllSelect.isChecked = !viewBinding.cbAllSelect.isChecked
        setAllItemsSelected(viewBinding.cbAllSelect.isChecked)
        viewBinding.rvList.post {
            endSelectAll()
        }
    }

    private fun beginSelectAll() {
        selectAllMode = true
        updateSelectAllState()
    }

    private fun endSelectAll() {
        if (!selectAllMode) return
        selectAllMode = false
        updateSelectAllState()
    }

    /**
     * Dims the row to 0.4 alpha while disabled so the locked state is visible.
     */
    private fun updateSelectAllState() {
        val enabled = !selectAllMode
        viewBinding.rlSelectAll.isEnabled = enabled
        viewBinding.rlSelectAll.isClickable = enabled
        viewBinding.rlSelectAll.alpha = if (enabled) 1f else 0.4f
    }

    /**
     * Reverted by resetRegionFilter, which restores the grey text and clears the tint.
     */
    private fun applyRegionSelectedColor() {
        val color = ContextCompat.getColor(this, com.app.biz_variety.R.color.var_color_theme)
        viewBinding.tvRegion.setTextColor(color)
        ImageViewCompat.setImageTintList(viewBinding.ivRegion, ColorStateList.valueOf(color))
    }

    private fun showQualityPopup() {
        // Ignores the tap while this popup is already open, so a second window is not stacked on
        // top.
        if (qualityPopup?.isShowing() == true) return
        qualityPopup = FilterPopupWindow(
            this,
            viewBinding.rlQualityLayout,
            popupWidth = 120,
            selectedItemId = (selectedProduct?.spuId ?: 0L).toString(),
            onItemClickListener = { item ->
                selectedProduct = findProductById(item.itemId.toLong())
                viewBinding.tvQuality.text = item.itemName
                onRefreshListData()
            },
            onDismissListener = { viewBinding.ivQuality.rotation = 0f }
        )
        // The arrow is turned to 180 degrees while open and set back to 0 by the dismiss listener.
        qualityPopup?.show(buildProductItems())
        viewBinding.ivQuality.rotation = 180f
    }

    private fun showTypePopup() {
        if (typePopup?.isShowing() == true) return
        // Picking a type clears the region, since the region list depends on the type and the old
        // country may not exist in the new list.
        typePopup = FilterPopupWindow(
            this,
            viewBinding.rlTypeLayout,
            popupWidth = 160,
            selectedItemId = typeId,
            onItemClickListener = { item ->
                typeId = item.itemId
                viewBinding.tvType.text = item.itemName
                resetRegionFilter()
                onRefreshListData()
            },
            onDismissListener = { viewBinding.ivType.rotation = 0f }
        )
        typePopup?.show(buildTypeItems())
        viewBinding.ivType.rotation = 180f
    }

    private fun showRegionPopup() {
        if (regionPopup?.isShowing() == true) return
        // Region items come from the list matching the current typeId at the moment the popup
        // opens.
        regionPopup = FilterPopupWindow(
            this,
            viewBinding.rlRegionLayout,
            popupWidth = 120,
            selectedItemId = regionId,
            onItemClickListener = { item ->
                regionId = item.itemId
                viewBinding.tvRegion.text = item.itemName
                applyRegionSelectedColor()
                onRefreshListData()
            },
            onDismissListener = { viewBinding.ivRegion.rotation = 0f }
        )
        regionPopup?.show(buildRegionItems())
        viewBinding.ivRegion.rotation = 180f
    }

    /**
     * Restores the default label, grey text and untinted arrow so the region filter looks unset.
     */
    private fun resetRegionFilter() {
        regionId = ""
        viewBinding.tvRegion.text = getString(R.string.basic_region)
        viewBinding.tvRegion.setTextColor(ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_666666))
        viewBinding.ivRegion.imageTintList = null
    }

    private fun buildTypeItems(): List<PopupItemBean> = GlobalData.configProxyTypeList.map { PopupItemBean(it.value, it.label) }.toMutableList()

    private fun buildRegionItems(): List<PopupItemBean> {
        val data = if (typeId == "3") idcIpList else houseIpList
        // The country string serves as both id and label, so the value sent as countries is the
        // displayed name.
        return data.map { PopupItemBean(it.country, it.country) }.toMutableList()
    }

    /**
     * Ids are spuId strings, which findProductById turns back into a Long to look up the product.
     */
    private fun buildProductItems(): List<PopupItemBean> = productList.map { PopupItemBean(it.spuId.toString(), it.spuName) }.toMutableList()

    private fun findProductById(spuId: Long): ProductBean? = productList.firstOrNull { it.spuId == spuId }

    /**
     * 构建请求参数 向服务器获取换出可选项
     */
    private fun buildProxyRequest() = ProxyReqBean(
        keyword = searchText,
        countries = regionId,
        spuId = (selectedProduct?.spuId ?: 0L).toString(),
        ipType = typeId,
        pageNo = pageNum
    )

    /**
     * notifyDataSetChanged is needed because the flags change on the beans directly, so visible
     * checkboxes would otherwise keep their old state.
     */
    private fun setAllItemsSelected(isSelected: Boolean) {
        adapter?.getData()?.forEach { it.isSelect = isSelected }
        adapter?.notifyDataSetChanged()
        updateSelectCount()
        updateSubmitState()
    }

    /**
     * Enabled with the theme background when at least one loaded row is selected, disabled with
     * the grey one at zero.
     */
    private fun updateSubmitState() {
        val selectCount = adapter?.getData()?.count { it.isSelect } ?: 0
        val hasSelection = selectCount > 0
        viewBinding.tvSubmit.isEnabled = hasSelection
        viewBinding.tvSubmit.setBackgroundResource(
            if (hasSelection) {
                R.drawable.basic_theme_bg_btn_enable
            } else {
                R.drawable.basic_theme_bg_btn_unable
            }
        )
    }

    private fun createViewModel(): FiltrateProxyModel {
        return ViewModelProvider(this, TransactionViewModelFactory(this)).get(FiltrateProxyModel::class.java)
    }

    /**
     * Observers are registered before the loads in onCreate start, so their first results are
     * delivered here.
     */
    private fun observeViewModel() = viewModel.run {
        spuList.observe(
            this@FiltrateProxyActivity,
            EventObserver {
                // An empty list clears productList but keeps the previous selected product and
                // label and starts no load.
                productList = it.toMutableList()
                if (it.isNotEmpty()) {
                    selectedProduct = productList[0]
                    viewBinding.tvQuality.text = productList[0].spuName
                    onRefreshListData()
                }
            })
        spuError.observe(
            this@FiltrateProxyActivity, EventObserver {
                Clog.e("FiltrateProxyActivity", "getSpuSimpleListFail: $it")
            }
        )
        region.observe(
            this@FiltrateProxyActivity,
            EventObserver {
                // A null event leaves both region lists empty.
                idcIpList = it?.idcProxyIpInfo?.toMutableList() ?: mutableListOf()
                houseIpList = it?.houseProxyIpInfo?.toMutableList() ?: mutableListOf()
            },
        )
        proxyIpList.observe(
            this@FiltrateProxyActivity,
            EventObserver() { result ->
                viewBinding.refreshLayout.finishRefresh(true)
                viewBinding.refreshLayout.finishLoadMore(true)
                val page = result.page
                if (page == null) {
                    loadEmpty(R.mipmap.basic_ic_status_filtrate_empty, resources.getString(R.string.basic_no_eligible_proxy))
                    return@EventObserver
                }
                // For example pageNo 3 of pageTotal 3 turns off load-more, while pageNo 1 of 3
                // turns it back on after an earlier end.
                if (page.pageNo >= page.pageTotal) {
                    viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    viewBinding.refreshLayout.setNoMoreData(false)
                }
                // A null list is treated as an empty page.
                applyProxyList((result.list as MutableList<ProxyIpBean>?) ?: mutableListOf(), page.pageNo)
            }
        )
        proxyIpError.observe(
            this@FiltrateProxyActivity,
            EventObserver() {
                // Shows the failure view, whose button retries through clickRefresh.
                loadFail(tipStr = it)
                viewBinding.refreshLayout.finishRefresh(false)
                viewBinding.refreshLayout.finishLoadMore(false)
            },
        )
        // A true event shows the loading state and false hides it.
        loadingLiveData.observe(this@FiltrateProxyActivity, EventObserver() {
            when {
                it -> startLoad()
                else -> endLoad()
            }
        })
    }

    /**
     * 列表返回分页处理
     */
    private fun applyProxyList(list: MutableList<ProxyIpBean>?, pageNo: Int) {
        // Page 1 replaces the rows, so earlier selections go with them; later pages are appended
        // to what is already loaded.
        if (pageNo == 1) adapter?.setData(list ?: mutableListOf()) else adapter?.addAll(list ?: mutableListOf())
        when {
            // Shows the empty view when no rows remain after the update, otherwise the list.
            adapter == null || adapter?.getData()?.isEmpty() == true -> loadEmpty(R.mipmap.basic_ic_status_filtrate_empty, resources.getString(R.string.basic_no_eligible_proxy))
            else -> loadSuccess()
        }
        pageNum = pageNo
        updateSelectCount()
    }

    /**
     * Hides the list behind the status view; the icon changes only when an image id is given.
     */
    override fun loadFail(statusImgId: Int?, tipStr: String) {
        viewBinding.layoutStatus.root.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
        statusImgId?.let {
            viewBinding.layoutStatus.ivStatusIcon.setImageResource(
                statusImgId
            )
        }
        viewBinding.layoutStatus.tvStatusTips.text = tipStr
        viewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        viewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }

    }

    /**
     * Reloads from page 1 after the base class handles the tap.
     */
    override fun clickRefresh() {
        super.clickRefresh()
        onRefreshListData()
    }

    /**
     * Each text change restarts the query at page 1 with the new keyword.
     */
    override fun textChanged(text: String) {
        super.textChanged(text)
        searchText = text
        onRefreshListData()
    }

    /**
     * Resets the page before building the request, since buildProxyRequest reads pageNum at call
     * time.
     */
    fun onRefreshListData() {
        pageNum = 1
        viewModel.loadProxyIps(buildProxyRequest())
    }
    /**
     * After page 2 has loaded, this requests page 3 with the current filters.
     */
    fun onXRefreshLoadMore() {
        //加载更多获取下一页数据
        pageNum += 1
        viewModel.loadProxyIps(buildProxyRequest())
    }

    override fun loadEmpty(statusImgId: Int?, tipStr: String?, functionStr: String?, onRefreshClick: (() -> Unit)?) {
        viewBinding.layoutStatus.root.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
        statusImgId?.let {
            viewBinding.layoutStatus.ivStatusIcon.setImageResource(
                statusImgId
            )
        }
        viewBinding.layoutStatus.tvStatusTips.text = tipStr
        // The action button appears only when a label is given; otherwise it is hidden.
        if (!functionStr.isNullOrEmpty()) {
            viewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            viewBinding.layoutStatus.tvStatusFunction.text = functionStr
            viewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        } else {
            viewBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        }
    }

    /**
     * Reverses loadEmpty and loadFail by showing the list and hiding the status view.
     */
    override fun loadSuccess() {
        viewBinding.layoutStatus.root.visibility = View.GONE
        viewBinding.refreshLayout.visibility = View.VISIBLE
    }

}
