/*
 * Shows a paged, searchable and filterable list of proxy IPs, with a manage mode for multi-select
 * and batch delete, unbind, bind and connectivity detection. Each load builds a request from
 * keyword, source, leftTimeLt, regionName and pageNo, sends it through ProxyIpViewModel, and
 * handles the reply in the proxyIpListLive observer, which hands rows to onProxyListLoaded. That
 * method fills the adapter, reconciles selectedList with fresh rows and advances pageNo. It also
 * drives a select-all state machine that keeps requesting pages until pageTotal is reached. The
 * adapter's item callback reads manageMode, selectedList and checkStatusMap live, so each change
 * to them is followed by a notify call to redraw rows.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.adapter.ProxyIpItem
import com.talbera.basic.bean.PopupItemBean
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyDeleteResultBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionInfoBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.widget.FilterPopupWindow
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceActivityProxyManageBinding
import com.talbera.device.dialog.ProxyFiltrateDialog
import com.talbera.device.utils.ProxyCheckHelper
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyIpViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.widget.ToastHelper

class ProxyManageActivity : BaseSearchActivity() {

    private companion object {
        /**
         * Still read by the bind button handler: a selection larger than 200 is cut to its first
         * 200 entries and a toast is shown.
         */
        @Deprecated("已废弃，后端实现", ReplaceWith(""))
        const val MAX_PROXY_BATCH_BIND_COUNT = 200
    }

    /**
     * Created on first access, which happens in observeViewModel during onCreate, through a
     * factory that is given this activity.
     */
    private val viewModel: ProxyIpViewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(ProxyIpViewModel::class.java)
    }
    /**
     * Search text from the toolbar; every change resets to page 1 and reloads.
     */
    private var keyword: String = ""
    /**
     * Filter values set by ProxyFiltrateDialog. Source 0, leftTimeLt 0 and an empty regionName
     * count as "no filter" in updateFilterButton and in the empty-state choice.
     */
    private var source: Int = 0
    /**
     * Next page to request. onRefreshListData resets it to 1, and onProxyListLoaded sets it to the
     * loaded page plus 1, so load-more always asks for the following page.
     */
    private var pageNo: Int = 1
    private var leftTimeLt: Long = 0
    private var regionName: String = ""
    /**
     * Page count from the latest successful response; 0 until the first page arrives.
     */
    private var pageTotal: Int = 0
    /**
     * Set while select-all is running so the check-all row stays disabled and repeated taps are
     * ignored until loading finishes or fails.
     */
    private var busy: Boolean = false

    // 全选状态机
    private enum class SelectAllState { NONE, LOADING_ALL, ALL_SELECTED }
    /**
     * NONE, then LOADING_ALL while the remaining pages are fetched and each row is added to
     * selectedList, then ALL_SELECTED once the last page is in. Deselecting a row, cancelling
     * select-all, leaving manage mode or deleting returns it to NONE.
     */
    private var selectAllState: SelectAllState = SelectAllState.NONE
    
    // 选中的代理列表
    private val selectedList: MutableList<ProxyIpBean> = mutableListOf()
    
    // 批量检测: proxyId -> 检测状态
    private val checkStatusMap: MutableMap<Long, ProxyCheckStatus> = mutableMapOf()
    
    // 筛选国家区域数据
    private var regionInfoList: List<ProxyRegionInfoBean> = ArrayList()

    /**
     * Assigned at the start of onCreate; every view access below relies on that.
     */
    private lateinit var binding: DeviceActivityProxyManageBinding
    /**
     * Nullable, so callers use ?. and treat a missing adapter as an empty list.
     */
    private var adapter: BaseRvAdapter2<ProxyIpBean>? = null
    /**
     * Read by each row through isManageMode(), so toggling it needs a full notifyDataSetChanged.
     */
    private var manageMode: Boolean = false
    /**
     * Kept so a second tap on a row's detail button is ignored while its popup is still showing.
     */
    private var itemPopup: FilterPopupWindow? = null
    private var renewPopup: FilterPopupWindow? = null
    /**
     * The layout's own label for the status button. loadEmpty overwrites that label, so loadFail
     * restores it from this field.
     */
    private var statusFunctionDefaultText: CharSequence? = null

    /**
     * Dereferences the lateinit binding, so it only works after onCreate has inflated it.
     */
    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so getContentLayout works even if the base class calls it
        // from its own onCreate.
        binding = DeviceActivityProxyManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            R.string.basic_proxy_ip,
            com.talbera.device.R.string.device_proxy_ip_hint,
            R.string.basic_clear,
            com.talbera.device.R.mipmap.device_ic_proxy_task
        )
        // Views and observers are set up before the first region and list requests are sent.
        initView()
        observeViewModel()
        viewModel.loadProxyRegion()
        onRefreshListData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any batch detection started by checkSelectedProxies, whose callback updates this
        // activity's map and adapter.
        ProxyCheckHelper.cancelCheck()
    }

    override fun onResume() {
        super.onResume()
        // The global flag is cleared before reloading, so one request from another screen causes
        // exactly one refresh here.
        if (GlobalData.needRefreshProxy) {
            GlobalData.needRefreshProxy = false
            onRefreshListData()
        }
    }

    override fun clickRefresh() {
        super.clickRefresh()
        onRefreshListData()
    }

    /**
     * Runs on each text change, so every keystroke issues a fresh page-1 request with the new
     * keyword.
     */
    override fun textChanged(text: String) {
        super.textChanged(text)
        keyword = text
        onRefreshListData()
    }

    override fun clickFunction() {
        // 跳转到代理任务列表
        GlobalJumpUtil.launchProxyTaskList(this)
    }

    // ================= UI =================

    private fun initView() {
        // Read before any status call can change the label.
        statusFunctionDefaultText = binding.layoutStatus.tvStatusFunction.text
        // 根据 var_proxy_ip_checkstand_switch 控制代理购买/续费入口显示
        val showBuySwitch = resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_checkstand_switch)
        // A resource boolean decides whether the purchase and renew entry buttons appear at all.
        if (showBuySwitch) {
            binding.tvIpSubscription.visibility = View.VISIBLE
            binding.tvIpRenew.visibility = View.VISIBLE
        } else {
            binding.tvIpSubscription.visibility = View.GONE
            binding.tvIpRenew.visibility = View.GONE
        }

        initAdapter()
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()

        updateFilterButton()
        initListeners()
    }

    private fun initAdapter() {
        // Each row gets a callback that reads this activity's live state instead of a copy, so
        // redraws always reflect the current selection, mode and check status.
        adapter = object : BaseRvAdapter2<ProxyIpBean>() {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProxyIpBean> {
                return ProxyIpItem(object : ProxyIpItem.ItemCallback {
                    override fun isManageMode(): Boolean = manageMode
                    override fun onItemSelected(proxyBean: ProxyIpBean, selected: Boolean) {
                        // Selection is keyed by proxyIpId, not object identity, so selecting a row
                        // twice adds it once. A reloaded bean with the same id also counts as
                        // already selected.
                        if (selected) {
                            // 加入选中列表
                            if (selectedList.none { it.proxyIpId == proxyBean.proxyIpId }) {
                                selectedList.add(proxyBean)
                            }
                        } else {
                            // 移出选中列表
                            selectedList.removeAll { it.proxyIpId == proxyBean.proxyIpId }
                            // 取消选中时，退出全选状态
                            if (selectAllState != SelectAllState.NONE) {
                                // Unticking any row while select-all is active or loading drops
                                // back to NONE and unticks the check-all box. Rows already in
                                // selectedList stay selected.
                                selectAllState = SelectAllState.NONE
                                refreshCheckAllBox()
                            }
                        }
                        updateSelectedCount()
                    }
                    override fun clickDetails(proxyBean: ProxyIpBean, view: View) {
                        // Rows with source 0 get the rename/renew menu; any other source gets the
                        // edit/delete menu.
                        when (proxyBean.source) {
                            0 -> showRenewMenu(proxyBean, view)
                            else -> showManageMenu(proxyBean, view)
                        }
                    }

                    override fun getCheckStatus(proxyBean: ProxyIpBean): ProxyCheckStatus {
                        // Ids never checked show as NONE.
                        return checkStatusMap[proxyBean.proxyIpId] ?: ProxyCheckStatus.NONE
                    }

                    // 根据是否在选中列表中来决定勾选状态
                    override fun isSelected(proxyBean: ProxyIpBean): Boolean {
                        return selectedList.any { it.proxyIpId == proxyBean.proxyIpId }
                    }
                })
            }
        }
        binding.rvList.adapter = adapter
    }

    private fun initListeners() {
        // Pull-to-refresh always restarts from page 1, discarding appended pages on arrival.
        binding.refreshLayout.setOnRefreshListener {
            Clog.d("ProxyManageActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onXRefreshLoadMore()
        }

        binding.tvIpAdd.setOnFilterFastClickListener {
            GlobalJumpUtil.launchProxyRedact(this, null)
        }

        binding.tvIpSubscription.setOnFilterFastClickListener {
            GlobalJumpUtil.launchSubscriptionIp(this)
        }

        binding.tvIpRenew.setOnFilterFastClickListener {
            GlobalJumpUtil.launchFiltrateIp(this)
        }

        // Entering manage mode shows the batch bar and check-all row, disables search and
        // filtering, and resets busy-dependent enabling. Leaving it clears busy, the selection and
        // select-all state, then re-enables search.
        binding.tvManage.setOnFilterFastClickListener {
            manageMode = !manageMode
            if (manageMode) {
                binding.tvManage.text = getString(R.string.basic_manage_exit)
                binding.llOperationBar.visibility = View.VISIBLE
                binding.llAllCheck.visibility = View.VISIBLE
                // llAllCheck was made visible on the line above, so the visibility test inside
                // this call passes.
                updateCheckAllState()  // 使用统一的更新方法
                setToolbarSearchEnabled(false)
                updateSelectedCount()
            } else {
                clearBusy()
                binding.tvManage.text = getString(R.string.basic_manage)
                binding.llOperationBar.visibility = View.GONE
                binding.llAllCheck.visibility = View.GONE
                setToolbarSearchEnabled(true)
                // 退出管理模式时清空选中状态
                selectedList.clear()
                selectAllState = SelectAllState.NONE
                refreshCheckAllBox()
                adapter?.notifyDataSetChanged()
                updateSelectedCount()
            }
            adapter?.notifyDataSetChanged()
        }

        // 筛选
        binding.tvFiltrate.setOnFilterFastClickListener {
            // The dialog receives the current filter values. Its result replaces all three,
            // recolours the filter button and reloads from page 1.
            ProxyFiltrateDialog.newInstance(
                regionInfoList,
                source,
                leftTimeLt,
                regionName,
            ) { params ->
                source = params.source
                leftTimeLt = params.leftTimeLt
                regionName = params.regionName
                Clog.d("ProxyManageActivity","filtrateRegionName:$regionName")
                updateFilterButton()
                onRefreshListData()
            }.show(supportFragmentManager, "ProxyFiltrateDialog")
        }
        // Requires a non-empty selection. The confirm text shows the selected count.
        binding.tvDelete.setOnFilterFastClickListener {
            if (selectedList.isEmpty()) {
                ToastHelper.show(getString(com.talbera.device.R.string.device_select_proxy_first))
                return@setOnFilterFastClickListener
            }
            CommonDialog.create {
                title = getString(R.string.basic_hint)
                description = getString(com.talbera.device.R.string.device_delete_proxy_confirm) + " (${selectedList.size})"
                descriptionSecond = getString(com.talbera.device.R.string.device_delete_proxy_notice)
                // Ids are de-duplicated and comma-joined. selectedList.size is passed as the total
                // that onDeleteResult uses to count failures.
                onConfirm = {
                    val proxyId = selectedList.map { it.proxyIpId }.distinct().joinToString(",")
                    viewModel.deleteProxyIp(proxyId, selectedList.size)
                }
            }.show(supportFragmentManager)
        }
        // Only proxies with bindInstanceCount > 0 are passed on. For example, with 5 selected and
        // 3 bound, a toast warns that some were skipped and the unbind screen opens with 3.
        binding.tvUnbind.setOnFilterFastClickListener {
            if (selectedList.isEmpty()) {
                ToastHelper.show(getString(com.talbera.device.R.string.device_select_proxy_first))
                return@setOnFilterFastClickListener
            }
            // 过滤出可以解绑的代理：bindInstanceCount > 0
            val canUnbindList = selectedList.filter { it.bindInstanceCount > 0 }
            if (canUnbindList.isEmpty()) {
                ToastHelper.show(getString(com.talbera.device.R.string.device_proxy_unbind_no_instance))
                return@setOnFilterFastClickListener
            }
            // 如果有被过滤掉的，提示用户
            if (canUnbindList.size != selectedList.size) {
                ToastHelper.show(getString(com.talbera.device.R.string.device_proxy_unbind_no_instance_filtered))
            }
            GlobalJumpUtil.launchProxyUnbind(this, canUnbindList.toMutableList())
        }
        // Opens batch bind with a copy of the selection, capped at MAX_PROXY_BATCH_BIND_COUNT. For
        // example, 250 selected sends the first 200 and shows a toast.
        binding.tvBind.setOnFilterFastClickListener {
            if (selectedList.isEmpty()) {
                ToastHelper.show(getString(com.talbera.device.R.string.device_select_proxy_first))
                return@setOnFilterFastClickListener
            }
            val listToUse = if (selectedList.size > MAX_PROXY_BATCH_BIND_COUNT) {
                ToastHelper.show(getString(com.talbera.device.R.string.device_proxy_bind_max_filtered))
                selectedList.take(MAX_PROXY_BATCH_BIND_COUNT).toList()
            } else {
                selectedList.toList()
            }
            GlobalJumpUtil.launchProxyBatchBind(this, listToUse.toMutableList())
        }
        binding.llAllCheck.setOnFilterFastClickListener {
            toggleSelectAll()
        }
        binding.llDetect.setOnFilterFastClickListener {
            checkSelectedProxies()
        }
    }

    /**
     * Uses the theme colour when any filter is set, otherwise the neutral grey. The icon is
     * mutate()d before tinting so the tint does not spread to other users of the same drawable
     * resource.
     */
    private fun updateFilterButton() {
        val hasFilter = source != 0 || leftTimeLt != 0L || regionName.isNotEmpty()
        val colorRes = if (hasFilter) {
            com.app.biz_variety.R.color.var_color_theme
        } else {
            R.color.basic_color_333333
        }
        val color = ContextCompat.getColor(this, colorRes)
        binding.tvFiltrate.setTextColor(color)
        val drawable = ContextCompat.getDrawable(this, R.mipmap.basic_ic_filter)?.mutate()
        drawable?.setTint(color)
        binding.tvFiltrate.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * Disabling collapses an open search box back to the title bar, drops focus, hides the
     * keyboard, and dims the search icon and filter button to 0.4 alpha. Enabling only restores
     * enabled state and alpha.
     */
    private fun setToolbarSearchEnabled(enabled: Boolean) {
        val toolbar = baseViewBinding.layoutToolbar
        if (!enabled) {
            toolbar.rlSearchLayout.visibility = View.GONE
            toolbar.ivClose.visibility = View.GONE
            toolbar.ivSearch.visibility = View.VISIBLE
            toolbar.tvTitle.visibility = View.VISIBLE
            toolbar.ivFunction.visibility = View.VISIBLE
            toolbar.etSearchText.clearFocus()
            InputMethodUtil.hideActivitySoftInput(this)
        }
        toolbar.ivSearch.isEnabled = enabled
        toolbar.rlSearchLayout.isEnabled = enabled
        toolbar.etSearchText.isEnabled = enabled
        toolbar.tvClear.isEnabled = enabled
        toolbar.ivClose.isEnabled = enabled
        toolbar.ivSearch.alpha = if (enabled) 1f else 0.4f
        binding.tvFiltrate.isEnabled = enabled
        binding.tvFiltrate.alpha = if (enabled) 1f else 0.4f
        // Re-applies the filter colour after the enabled-state change.
        updateFilterButton()
    }

    /**
     * Fills the count placeholder of the format string with selectedList.size.
     */
    private fun updateSelectedCount() {
        val format = resources.getString(R.string.basic_selected_options_count)
        val count = selectedList.size
        val ans = String.format(format, count)
        binding.tvSelectedCount.text = ans
    }

    private fun markBusy() {
        busy = true
        updateCheckAllState()
    }

    /**
     * Returns early when not busy, so callers may call it freely after any load.
     */
    private fun clearBusy() {
        if (!busy) return
        busy = false
        updateCheckAllState()  // 使用统一的更新方法
    }

    /**
     * The check-all row is clickable only in manage mode, while it is visible and no select-all is
     * running. Otherwise it is disabled and dimmed to 0.4.
     */
    private fun updateCheckAllState() {
        val enabled = manageMode && binding.llAllCheck.visibility == View.VISIBLE && !busy
        binding.llAllCheck.isEnabled = enabled
        binding.llAllCheck.isClickable = enabled
        binding.llAllCheck.alpha = if (enabled) 1f else 0.4f
    }

    private fun refreshCheckAllBox() {
        // Ticked for both LOADING_ALL and ALL_SELECTED, so the box shows checked while pages are
        // still loading.
        binding.cbAllCheck.isChecked = selectAllState != SelectAllState.NONE
    }

    // ================= 数据 =================

    fun onRefreshListData() {
        // Resetting to 1 makes the next response replace the adapter data rather than append to
        // it.
        pageNo = 1
        viewModel.loadProxyIpList(buildRequest())
    }

    fun onXRefreshLoadMore() {
        // Uses the current pageNo, which onProxyListLoaded already advanced past the last loaded
        // page.
        viewModel.loadProxyIpList(buildRequest())
    }

    private fun buildRequest(): ProxyReqBean {
        // regionName is sent as the countries field.
        return ProxyReqBean(
            sourceOption = source,
            countries = regionName,
            leftTimeLt = leftTimeLt,
            keyword = keyword,
            pageNo = pageNo
        )
    }

    // ================= ViewModel =================

    private fun observeViewModel() {
            // A null page means no list. The empty state then depends on whether a keyword or
            // filter is active: with one, a "no matching proxy" image is shown; without one, a
            // subscribe button is shown. busy is cleared because no further page will come.
            viewModel.proxyIpListLive.observe(this, EventObserver {
                binding.refreshLayout.finishRefresh(true)
                binding.refreshLayout.finishLoadMore(true)
                val page = it.page
                if (page == null) {
                    if (keyword.isNotEmpty() || source != 0 || leftTimeLt != 0L || regionName.isNotEmpty()) {
                        loadEmpty(
                            R.mipmap.basic_ic_status_filtrate_empty,
                            resources.getString(R.string.basic_no_eligible_proxy)
                        )
                    } else {
                        loadEmpty(
                            tipStr = resources.getString(R.string.basic_data_empty_proxy),
                            functionStr = resources.getString(R.string.basic_subscribe)
                        ) {
                            // 点击开通会员跳转代理ip订阅页面
                            GlobalJumpUtil.launchSubscriptionIp(this)
                        }
                    }
                    clearBusy()
                } else {
                    // For example, pageNo 3 of pageTotal 3 disables further load-more; any earlier
                    // page re-enables it. A null list is treated as empty.
                    pageTotal = page.pageTotal
                    if (page.pageNo >= page.pageTotal) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.refreshLayout.setNoMoreData(false)
                    }
                    onProxyListLoaded(it.list ?: ArrayList(), page.pageNo)
                }
            })
            // On failure both refresh indicators stop as failed, the error page replaces the list,
            // and busy is cleared so check-all becomes usable again.
            viewModel.proxyIpListErrorLive.observe(this, EventObserver { error ->
                loadFail(tipStr = error)
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.finishLoadMore(false)
                clearBusy()
            })
            viewModel.deleteSuccessLive.observe(this, EventObserver {
                onDeleteResult(it)
            })
            viewModel.unbindErrorLive.observe(this, EventObserver {
                showErrorToast(it)
            })

            viewModel.setNameSuccessLive.observe(this, EventObserver {
                onSetNameSuccess(it)
            }
            )

            viewModel.setNameErrorLive.observe(this, EventObserver {
                showToast(it)
            })

            observeViewModelRegionInfo()

        // Drives the base activity's loading indicator from the ViewModel's loading events.
        viewModel.loadingLiveData.observe(this, EventObserver { isLoading ->
            if (isLoading) startLoad() else endLoad()
        })
    }

    /**
     * Page 1 replaces the adapter data, and later pages are appended. Selected beans are then
     * swapped for their fresh copies. In ALL_SELECTED, new rows from later pages are also marked
     * and added to the selection; in LOADING_ALL, new rows are added. Stale selections are then
     * pruned, and the empty or list view is chosen from the whole adapter data.
     */
    private fun onProxyListLoaded(list: List<ProxyIpBean>, pageNo: Int) {
        if (pageNo == 1) {
            adapter?.setData(list.toMutableList())
        } else {
            adapter?.addAll(list)
        }
        syncSelectedInstances(list)
        when {
            selectAllState == SelectAllState.ALL_SELECTED && pageNo > 1 -> {
                list.forEach { 
                    it.isSelect = true
                    if (selectedList.none { item -> item.proxyIpId == it.proxyIpId }) {
                        selectedList.add(it)
                    }
                }
                updateSelectedCount()
            }
            selectAllState == SelectAllState.LOADING_ALL -> {
                list.forEach { 
                    if (selectedList.none { item -> item.proxyIpId == it.proxyIpId }) {
                        selectedList.add(it)
                    }
                }
                updateSelectedCount()
            }
        }
        updateSelectionForPage(list, pageNo)

        if (adapter == null || adapter?.getData()?.isEmpty() == true) {
            if (keyword.isNotEmpty() || source != 0 || leftTimeLt != 0L || regionName.isNotEmpty()) {
                loadEmpty(
                    R.mipmap.basic_ic_status_filtrate_empty,
                    resources.getString(R.string.basic_no_eligible_proxy)
                )
            } else {
                loadEmpty(
                    tipStr = resources.getString(R.string.basic_data_empty_proxy),
                    functionStr = resources.getString(R.string.basic_subscribe)
                ) {
                    // 点击开通会员跳转代理ip订阅页面
                    GlobalJumpUtil.launchSubscriptionIp(this)
                }
            }
        } else {
            loadSuccess()
        }
        // Advanced from the page actually returned, not from the page requested.
        this.pageNo = pageNo + 1

        // 全选状态机继续
        if (selectAllState == SelectAllState.LOADING_ALL && pageNo < pageTotal) {
            // For example, with pageTotal 3 and select-all started after page 1: page 2 triggers a
            // load of page 3, and page 3 then switches the state to ALL_SELECTED.
            onXRefreshLoadMore()
        } else if (selectAllState == SelectAllState.LOADING_ALL && pageNo >= pageTotal) {
            selectAllState = SelectAllState.ALL_SELECTED
        }
        
        // Runs after the state change above, so the last page clears busy.
        finishLoadingIfDone(pageNo)
    }

    /**
     * Replaces each selected bean whose id appears in the new page with the freshly loaded
     * instance via the list iterator, keeping order and size. Later batch actions, such as the
     * unbind filter on bindInstanceCount, then see current values.
     */
    private fun syncSelectedInstances(list: List<ProxyIpBean>) {
        if (selectedList.isEmpty()) return
        val map = list.associateBy { it.proxyIpId }
        val iterator = selectedList.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val updated = map[item.proxyIpId]
            if (updated != null) {
                iterator.set(updated)
            }
        }
    }

    /**
     * Drops selected ids that the server no longer returns. On a single-page list, pruning checks
     * against this page. With several pages it waits for the last page, then checks against every
     * adapter row, because an id missing from one page may still be on a later one.
     */
    private fun updateSelectionForPage(list: List<ProxyIpBean>, pageNo: Int) {
        if (selectedList.isEmpty() || pageTotal <= 0) return
        val idsInPage = list.map { it.proxyIpId }.toSet()
        val isSinglePageList = pageTotal <= 1 && pageNo == 1
        if (isSinglePageList) {
            // For example, with {5, 9} selected and a refresh that returns only id 5 on one page,
            // id 9 is removed.
            selectedList.removeAll { it.proxyIpId !in idsInPage }
        } else {
            if (pageNo < pageTotal) {
                return
            }
            val allSelectedIds = adapter?.getData()?.map { it.proxyIpId }?.toSet() ?: return
            selectedList.removeAll { it.proxyIpId !in allSelectedIds }
        }
        if (selectedList.isEmpty()) {
            // An emptied selection also ends any select-all state.
            selectAllState = SelectAllState.NONE
        }
        updateSelectedCount()
        refreshCheckAllBox()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Adds every row currently in the adapter, which may span several loaded pages, skipping ids
     * already selected.
     */
    private fun addPageItemsToSelection() {
        adapter?.getData()?.forEach { bean ->
            if (selectedList.none { it.proxyIpId == bean.proxyIpId }) {
                selectedList.add(bean)
            }
        }
    }

    /**
     * During LOADING_ALL, busy is kept until the last page has arrived. After any other load it is
     * cleared right away.
     */
    private fun finishLoadingIfDone(currentPage: Int) {
        if (!busy) return
        when (selectAllState) {
            SelectAllState.LOADING_ALL -> {
                if (currentPage >= pageTotal) {
                    clearBusy()
                }
            }
            else -> clearBusy()
        }
    }

    /**
     * Ignored while busy. Starting from NONE, it selects all loaded rows, and if pageNo <=
     * pageTotal it enters LOADING_ALL and requests the next page, leaving busy set until the last
     * page. Otherwise it goes straight to ALL_SELECTED. For example, a single page gives pageNo 2
     * > pageTotal 1. From any other state, it clears the selection.
     */
    private fun toggleSelectAll() {
        if (busy) return
        markBusy()
        var needLoadMore = false
        if (selectAllState == SelectAllState.NONE) {
            addPageItemsToSelection()
            selectAllState = SelectAllState.LOADING_ALL
            if (pageNo <= pageTotal) {
                needLoadMore = true
                onXRefreshLoadMore()
            } else {
                selectAllState = SelectAllState.ALL_SELECTED
            }
        } else {
            // 取消全选
            selectedList.clear()
            selectAllState = SelectAllState.NONE
        }
        refreshCheckAllBox()
        adapter?.notifyDataSetChanged()  // 刷新列表显示
        updateSelectedCount()
        if (!needLoadMore) {
            clearBusy()
        }
    }

    /**
     * Starts one detection batch for the selection. The returned registry lists ids the helper
     * skipped, which trigger a toast, and ids it accepted, which are marked CHECKING and redrawn.
     */
    private fun checkSelectedProxies() {
        if (selectedList.isEmpty()) {
            ToastHelper.show(getString(com.talbera.device.R.string.device_select_proxy_first))
            return
        }

        val checkedRegistry = ProxyCheckHelper.checkProxyBatch(selectedList, object : ProxyCheckHelper.BatchCheckCallback {
            // Success with ping OK maps to NORMAL, a ping failure to TIMEOUT, and anything else to
            // ABNORMAL. Results without an id are ignored.
            override fun onItemChecked(current: Int, total: Int, result: ProxyCheckHelper.CheckResult) {
                val proxyId = result.proxyIpId ?: return
                checkStatusMap[proxyId] = if (result.isSuccess && result.isPingOk) {
                    ProxyCheckStatus.NORMAL
                } else if (result.isPingFailed) {
                    ProxyCheckStatus.TIMEOUT
                } else {
                    ProxyCheckStatus.ABNORMAL
                }
                // The status is stored even for ids not in the adapter; only loaded rows are
                // redrawn.
                val index = adapter?.getData()?.indexOfFirst { it.proxyIpId == proxyId } ?: -1
                if (index >= 0) {
                    adapter?.notifyItemChanged(index)
                }
            }

            override fun onBatchComplete(results: List<ProxyCheckHelper.CheckResult>) {
                if (results.isEmpty()) {
                    return
                }
                var normal = 0
                for (result in results) {
                    if (result.isSuccess && result.isPingOk) {
                        normal++
                    }
                }
            }
        })

        if (checkedRegistry.filteredProxyIds.isNotEmpty()) {
            ToastHelper.show(getString(com.talbera.device.R.string.device_proxy_checking_filtered))
        }
        if (checkedRegistry.addedProxyIds.isEmpty()) {
            return
        }
        // Each accepted id shows CHECKING until its onItemChecked result overwrites it.
        checkedRegistry.addedProxyIds.forEach { proxyId ->
            checkStatusMap[proxyId] = ProxyCheckStatus.CHECKING
            val index = adapter?.getData()?.indexOfFirst { it.proxyIpId == proxyId } ?: -1
            if (index >= 0) {
                adapter?.notifyItemChanged(index)
            }
        }
    }

    private fun observeViewModelRegionInfo() {
        // Caches the region list for the filter dialog; a null reply becomes an empty list.
        viewModel.regionSuccessLive.observe(this, EventObserver { regionBean ->
            // 缓存国家区域数据用于筛选
            regionInfoList = regionBean?.allProxyIpInfo ?: ArrayList()
        })
    }

    private fun showToast(it: String) {
        ToastHelper.show(it)
    }

    private fun showRenewMenu(proxyBean: ProxyIpBean, view: View) {
        // Skips opening a second popup while the previous one is showing.
        if (renewPopup != null && renewPopup!!.isShowing()) {
            return
        }
        val itemList = mutableListOf<PopupItemBean>()
        itemList.add(PopupItemBean("0", resources.getString(com.talbera.device.R.string.device_set_proxy_name)))
        itemList.add(PopupItemBean("1", resources.getString(R.string.basic_renew)))
        // Item id "0" opens the rename dialog; any other id opens the renew screen with this one
        // proxy, its spuId and ipType.
        renewPopup = FilterPopupWindow(
            this, view, 120, "", true, true, { item ->
                if (item.itemId == "0") {
                    showRenameDialog(proxyBean.proxyName, proxyBean.proxyIpId )
                } else {
                    GlobalJumpUtil.launchRenewIp(
                        this,
                        mutableListOf<ProxyIpBean>(proxyBean),
                        proxyBean.spuId,
                        proxyBean.ipType
                    )
                }
            })
        renewPopup!!.show(itemList)
    }

     /**
      * Pre-fills the current name. A failure while hiding the keyboard is only printed, and the
      * rename request is sent either way.
      */
     private fun showRenameDialog(proxyNameOld: String, proxyIpId : Long) {
         ModifyNameDialog(
             resources.getString(com.talbera.device.R.string.device_set_proxy_name),
             resources.getString(com.talbera.device.R.string.device_proxy_name_hint),
             resources.getString(com.talbera.device.R.string.device_proxy_name_cant_empty),
             proxyNameOld,
             16
         ) { name ->
             try {
                 InputMethodUtil.hideActivitySoftInput(this)
             } catch (e: Exception) {
                 SystemPrintUtil.out(e.message)
             }
             viewModel.setProxyName(proxyIpId, name)
         }.show(supportFragmentManager)
    }
    private fun showErrorToast(it: String) {
        ToastHelper.show(it)
    }
    /**
     * Reloads from page 1 so the new name is shown.
     */
    private fun onSetNameSuccess(it: String) {
        ToastHelper.show(resources.getString(R.string.basic_set_success))
        onRefreshListData()
    }

    /**
     * Item id "0" opens the editor for this proxy. Any other id asks for confirmation, then
     * deletes just this id with a total of 1.
     */
    private fun showManageMenu(proxyBean: ProxyIpBean, view: View) {
        if (itemPopup!= null && itemPopup!!.isShowing()) {
            return
        }
        val itemList = mutableListOf<PopupItemBean>()
        itemList.add(PopupItemBean("0", resources.getString(R.string.basic_edit)))
        itemList.add(PopupItemBean("1", resources.getString(R.string.basic_delete)))
        itemPopup = FilterPopupWindow(this, view, 120, "", true, true, { item ->
            if (item.itemId == "0") {
                GlobalJumpUtil.launchProxyRedact(this, proxyBean)
            } else {
                CommonDialog.create {
                    title = getString(R.string.basic_hint)
                    description = getString(com.talbera.device.R.string.device_delete_proxy_confirm)
                    descriptionSecond = getString(com.talbera.device.R.string.device_delete_proxy_notice)
                    onConfirm = {
                        viewModel.deleteProxyIp(proxyBean.proxyIpId.toString(), 1)
                    }
                }.show(supportFragmentManager)
            }
        })
        itemPopup!!.show(itemList)
    }

    /**
     * Failures are the total minus successList.size. For example, a total of 3 with 2 successes
     * shows the partial toast with 2 and 1. Zero successes shows the failure toast, and zero
     * failures the success toast. The selection is then cleared and the list reloaded from page 1.
     */
    private fun onDeleteResult(it: Pair<ProxyDeleteResultBean, Int>) {
        val total = it.second
        val successNum = it.first.successList.size;
        val failureNum = total - successNum
        if (successNum == 0) {
            ToastHelper.show(getString(com.talbera.device.R.string.device_delete_proxy_result_failure))
        } else if (failureNum == 0) {
            ToastHelper.show(getString(com.talbera.device.R.string.device_delete_proxy_result_success, successNum))
        } else {
            ToastHelper.show(getString(com.talbera.device.R.string.device_delete_proxy_result_partial, successNum, failureNum))
        }
        selectedList.clear()
        selectAllState = SelectAllState.NONE
        refreshCheckAllBox()
        adapter?.notifyDataSetChanged()
        updateSelectedCount()
        onRefreshListData()
    }

    override fun loadEmpty(
        statusImgId: Int?,
        tipStr: String?,
        functionStr: String?,
        onRefreshClick: (() -> Unit)?
    ) {
        // Hides the list and shows the status layout. The icon changes only when one is given, so
        // a null keeps the previous image.
        binding.layoutStatus.root.visibility = View.VISIBLE
        binding.refreshLayout.visibility = View.GONE

        statusImgId?.let { binding.layoutStatus.ivStatusIcon.setImageResource(it) }
        binding.layoutStatus.tvStatusTips.text = tipStr
        // The action button appears only with a non-empty label, and its click runs the given
        // callback, which may be null.
        if (!functionStr.isNullOrEmpty()) {
            binding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            binding.layoutStatus.tvStatusFunction.text = functionStr
            binding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        } else {
            binding.layoutStatus.tvStatusFunction.visibility = View.GONE
        }
    }

    /**
     * Always shows the action button with its default label, wired to clickRefresh, which reloads
     * page 1.
     */
    override fun loadFail(statusImgId: Int?, tipStr: String) {
        binding.layoutStatus.root.visibility = View.VISIBLE
        binding.refreshLayout.visibility = View.GONE

        statusImgId?.let { binding.layoutStatus.ivStatusIcon.setImageResource(it) }
        binding.layoutStatus.tvStatusTips.text = tipStr
        binding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        binding.layoutStatus.tvStatusFunction.text = statusFunctionDefaultText
        binding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
    }

    /**
     * Swaps the status layout back for the list.
     */
    override fun loadSuccess() {
        binding.layoutStatus.root.visibility = View.GONE
        binding.refreshLayout.visibility = View.VISIBLE
    }
}
