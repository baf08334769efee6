/*
 * Shows a horizontal strip of products and, for the one selected, an expandable list of instance
 * groups the user can pick from, then sends the picked instances to the renewal or upgrade flow
 * chosen by the host activity's biz type. Picking a product calls refreshInstances, which asks the
 * view model for groups; the group event fills groupAdapter. Expanding a group or using select-all
 * calls back into loadGroupInstances or selectAllInstances, whose events add instances to the
 * adapter. selectedSpuId and requestedSpuId are shared by every step, and each observer compares
 * them with the spu id carried by a result so results for other products are dropped. Typing a
 * keyword swaps the group list for a child search fragment, which then owns the selection count
 * and the submit list.
 */
package com.talbera.transaction.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.adapter.EqualSpacingItemDecoration
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.adapter.QuintupleScrollLinearLayoutManager
import com.talbera.basic.adapter.QuintupleSnapHelper
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.Event
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.activity.FiltrateProductActivity
import com.talbera.transaction.adapter.ProductSelectItem
import com.talbera.transaction.bean.FiltrateGroupListResult
import com.talbera.transaction.bean.FiltrateInstanceListResult
import com.talbera.transaction.bean.FiltrateSearchResult
import com.talbera.transaction.bean.FiltrateSelectInstanceListResult
import com.talbera.transaction.bean.FiltrateSpuFail
import com.talbera.transaction.databinding.TransactionFragmentFiltrateProductBinding
import com.talbera.transaction.viewmodel.FiltrateProductModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import com.talbera.basic.R as BasicR

class FiltrateProductFragment : BaseViewBindingFragment<TransactionFragmentFiltrateProductBinding>(), FiltrateSearchHost {

    /**
     * Scoped to the host activity, so every fragment of that activity asking for this model type
     * gets the same instance and sees the same LiveData events; this is why every observer filters
     * by spu id.
     */
    private val viewModel: FiltrateProductModel by activityViewModels {
        TransactionViewModelFactory(requireActivity())
    }
    /**
     * Filled from the arguments in initView; the product strip's adapter holds this same list, so
     * positions in the strip index into it.
     */
    private var productList = mutableListOf<ProductBean>()
    /**
     * May be null until initView runs; filtrateActivity fills it lazily when needed.
     */
    private var activity: FiltrateProductActivity? = null
    /**
     * Groups of the selected product, replaced by each group result and emptied on a product
     * switch; an empty list tells onResume and onTabPageVisible that a first load is still needed.
     */
    private var groupList = mutableListOf<GroupBean>()
    private lateinit var groupAdapter: GroupAdapter
    private var productAdapter: BaseRvAdapter2<ProductBean>? = null
    /**
     * Spu id of the product whose instances are shown; 0 means none chosen yet, and results are
     * applied only when their spu id equals this value.
     */
    private var selectedSpuId = 0L
    /**
     * Spu id whose group request is in flight, 0 when none; refreshInstances uses it to skip a
     * duplicate request and observeEvent uses it to accept and then clear the response.
     */
    private var requestedSpuId = 0L
    /**
     * Current search text; empty means no search is active, and search results are applied only
     * when their keyword equals it.
     */
    private var keyword = ""
    private var searchMode = false
    /**
     * Created on the first search and reused for later ones.
     */
    private var searchFragment: FiltrateInstanceSearchFragment? = null

    override fun getViewBinding(): TransactionFragmentFiltrateProductBinding {
        return TransactionFragmentFiltrateProductBinding.inflate(layoutInflater)
    }

    @RequiresApi(33)
    override fun initView() {
        // A missing or differently typed argument yields an empty list, and the check below then
        // returns before any adapter or listener is set up.
        @Suppress("UNCHECKED_CAST")
        productList = requireArguments().getSerializable(EXTRA_PRODUCT_LIST) as? ArrayList<ProductBean>
            ?: mutableListOf()
        activity = getActivity() as FiltrateProductActivity?
        if (!isViewInit() || activity == null || productList.isEmpty()) {
            return
        }
        // The submit button starts with the disabled look and a count of 0 until something is
        // selected.
        mBinding.tvSubmit.setBackgroundResource(BasicR.drawable.basic_theme_bg_btn_unable)
        setSelectCount(0)
        // Any biz type other than "renewal" gets the upgrade label.
        if (filtrateActivity.getBizType() == "renewal") {
            mBinding.tvSubmit.text = resources.getString(BasicR.string.basic_renew_cloud_phone)
        } else {
            mBinding.tvSubmit.text = resources.getString(BasicR.string.basic_upgrade_cloud_phone)
        }
        initGroupList()
        initProductList()
        bindListeners()
    }

    /**
     * Group results go through observeEvent, which also accepts the response to the pending
     * request and clears it; all other results only need to match the selected product. The
     * explicit type arguments choose which getResultSpuId overload the function reference resolves
     * to.
     */
    override fun initObserver() {
        viewModel.groupLive.observeEvent<FiltrateGroupListResult>(::getResultSpuId, ::handleGroupSuccess)
        viewModel.groupErrorLive.observeEvent(::getFailSpuId, ::handleGroupError)
        viewModel.instanceListLive.observeTargetEvent<FiltrateInstanceListResult>(::getResultSpuId, handler = ::handleInstanceSuccess)
        viewModel.instanceErrorLive.observeTargetEvent(::getFailSpuId, handler = ::handleInstanceError)
        viewModel.selectInstanceErrorLive.observeTargetEvent(::getFailSpuId, handler = ::handleSelectInstanceError)
        viewModel.selectInstanceLive.observeTargetEvent<FiltrateSelectInstanceListResult>(::getResultSpuId, handler = ::handleSelectInstanceSuccess)
        // Search results for an older keyword fail the predicate and stay unconsumed, so only the
        // latest keyword's result updates the child list.
        viewModel.searchResultLive.observeTargetEvent<FiltrateSearchResult>(::getResultSpuId, { it.keyword == keyword }) { event ->
            handleSearchSuccess()
        }
        viewModel.searchErrorLive.observeTargetEvent(::getFailSpuId, handler = ::handleSearchError)
        // Posted so the visibility check runs after the current main-thread work, when the
        // activity's tab position can be read.
        view?.post { notifyTabPageVisibleIfNeeded() }
    }

    private fun initGroupList() {
        mBinding.elvListView.setDivider(null)
        mBinding.elvListView.setChildDivider(null)
        //不能有分组的图
        mBinding.elvListView.setGroupIndicator(null)
        //设置分组监听
        mBinding.elvListView.setOnGroupExpandListener { groupPosition ->
            val groupBean = groupAdapter.getGroup(groupPosition) as GroupBean
            val insList = groupAdapter.getInstanceListMap()[groupBean.groupId]
            if (insList == null || insList.size < groupBean.instanceCount) {
                loadGroupInstances(groupBean, 0)
            }
        }

        // Upgrade allows one choice; other biz types allow many, capped by the configured
        // per-order limit or 500 when the key is absent. toInt throws NumberFormatException if the
        // configured value isn't numeric.
        val choiceCount = if (filtrateActivity.getBizType() == "upgrade") "choice_single" else "choice_multiple"
        val maxCount =
            (GlobalData.systemConfigMap["trade_sku_max_limit_per_order"] as String? ?: "500")
        groupAdapter = GroupAdapter(choiceCount, maxCount.toInt(), filtrateActivity)
        groupAdapter.setGroupManageAdapterCallback(object : GroupAdapter.GroupManageAdapterCallback {
            override fun getAllSelectData(groupBeanList: MutableList<GroupBean>, mode: Int) {
                selectAllInstances(groupBeanList)
            }

            override fun getInstanceListData(groupBean: GroupBean, mode: Int) {
                loadGroupInstances(groupBean, mode)
            }

            // Ignored in search mode, where the child search fragment reports the count instead.
            override fun setSelectInsCount(selectCount: Int) {
                if (LifeCycleChecker.isActivitySurvival(activity) && !searchMode) {
                    setSelectCount(selectCount)
                }
            }

            // Unchecking a group or an instance clears the select-all box; checking never sets it
            // back.
            override fun switchGroupChange(groupBean: GroupBean?, groupSwitch: Boolean) {
                if (!groupSwitch) {
                    mBinding.cbAllSelect.isChecked = false
                }
            }

            override fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean) {
                if (!insSwitch) {
                    mBinding.cbAllSelect.isChecked = false
                }
            }

            override fun changeGroup(groupBean: GroupBean?) {
                // no-op
            }

            override fun deleteGroup(groupBean: GroupBean?) {
                // no-op
            }
        })
        mBinding.elvListView.setAdapter(groupAdapter)
    }

    private fun initProductList() {
        val activity = filtrateActivity
        val spacingPx = activity.resources.getDimensionPixelSize(BasicR.dimen.basic_item_product_spacing)
        val paddingPx = activity.resources.getDimensionPixelSize(BasicR.dimen.basic_item_product_padding)
        // Five items per screen with four gaps: a 1080 px screen, 40 px padding and 10 px spacing
        // give (1080 - 40 - 40) / 5 = 200 px per item.
        val itemWidth = (activity.resources.displayMetrics.widthPixels - paddingPx - spacingPx * 4) / 5

        productAdapter = object : BaseRvAdapter2<ProductBean>(productList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProductBean> {
                return ProductSelectItem(object : ProductSelectItem.ItemCallback {
                    // Tapping an item switches product and redraws the strip so the highlight
                    // moves.
                    override fun onItemClicked(position: Int) {
                        selectProduct(productList[position], true)
                    }

                    override fun getSelectedSpuId(): Long {
                        return selectedSpuId
                    }

                    // Only seeds the selection when none exists yet, so binding items never
                    // overrides a user's choice.
                    override fun onProductSelected(productBean: ProductBean) {
                        if (selectedSpuId == 0L) {
                            selectedSpuId = productBean.spuId
                        }
                    }
                }, itemWidth)
            }
        }

        val mLayoutManager = QuintupleScrollLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val pageSize = 5 //每页显示5个

        mBinding.iProductSelect.apply {
            root.visibility = View.VISIBLE
            tvProductTitle.text = resources.getString(BasicR.string.basic_select_product_count).format(productList.size)
            // The scroll indicator is hidden when every product fits on one page of five.
            indicatorProductList.visibility = if (productList.size <= pageSize) View.GONE else View.VISIBLE
            rvProductList.layoutManager = mLayoutManager
            rvProductList.adapter = productAdapter
            rvProductList.addItemDecoration(EqualSpacingItemDecoration(spacingPx))
            QuintupleSnapHelper().attachToRecyclerView(rvProductList)
            rvProductList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // -1 means the range must be measured again; it is reset on each idle state so the
                // next scroll re-reads the content width.
                private var scrollRange = -1 //设置适配器给一个负值标识给onScroll，避免事件引起的不定时刷新。

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollRange = -1
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    //保证最低为0,防止长度不够的时候被除数为负数
                    if (scrollRange == -1) {
                        val scrollWidth = recyclerView.computeHorizontalScrollRange()
                        // Example: content 2000 px wide in a 1000 px view gives a range of 1000,
                        // and an offset of 250 sets progress 0.25; content narrower than the view
                        // gives 0 and progress is left alone.
                        scrollRange = Math.max(0, scrollWidth - recyclerView.width)
                    }
                    //保证分母不能为0，也就是必须把适配器中得条目填充满屏幕
                    if (scrollRange > 0) {
                        //进度条显示的按钮移动距离为：当前的item+item偏移的一段
                        val scrollXProgress: Float =
                            recyclerView.computeHorizontalScrollOffset().toFloat() / scrollRange.toFloat()
                        indicatorProductList.progress = scrollXProgress
                    }
                }
            })
        }
    }

    /**
     * Throws when the fragment isn't attached to a FiltrateProductActivity, since getActivity() is
     * cast to a non-null type.
     */
    private val filtrateActivity: FiltrateProductActivity
        get() {
            if (activity == null) {
                activity = getActivity() as FiltrateProductActivity
            }
            return requireNotNull(activity)
        }

    override fun onResume() {
        super.onResume()
        // Loads only for the visible tab, when nothing is loaded yet and no request is pending.
        if (isTabPageVisible() && groupList.isEmpty() && requestedSpuId == 0L) {
            onTabPageVisible()
        }
    }

    override fun getSelectedSpuId(): Long = selectedSpuId

    /**
     * Defaults to the first product, then loads its groups unless a search is shown or groups are
     * already there; refreshInstances(false) also skips a product already requested.
     */
    fun onTabPageVisible() {
        if (selectedSpuId == 0L && productList.isNotEmpty()) {
            selectedSpuId = productList[0].spuId
        }
        if (!searchMode && groupList.isEmpty() && selectedSpuId != 0L) {
            refreshInstances(false)
        }
    }

    /**
     * Lets the host set the select-all box, count and bar from outside, e.g. when another tab
     * changes them.
     */
    fun setAllCheck(isChecked: Boolean) {
        mBinding.cbAllSelect.isChecked = isChecked
    }

    fun setBarContent(selectCount: Int) {
        setSelectCount(selectCount)
    }

    fun setBarVisibility(visibility: Int) {
        mBinding.clFunctionBar.visibility = visibility
    }

    /**
     * isUpdateCurrent forces a reload even when this product's request is already pending;
     * requestedSpuId is set before the call so the response passes observeEvent.
     */
    private fun refreshInstances(isUpdateCurrent: Boolean) {
        val spuId = selectedSpuId
        if (spuId == 0L) {
            return
        }
        if (!isUpdateCurrent && requestedSpuId == spuId) {
            return
        }
        requestedSpuId = spuId
        viewModel.loadGroupList(buildInstanceReqBean(spuId))
    }

    /**
     * selectedSpuId changes first so late results for the old product are rejected, then
     * selections, cached instances and groups are cleared before the forced reload. In search mode
     * with a keyword, the search is rerun for the new product. The strip redraw is posted so it
     * runs after the click handling returns.
     */
    private fun selectProduct(selectedProduct: ProductBean, notifyAdapter: Boolean) {
        if (selectedSpuId == selectedProduct.spuId) {
            return
        }
        selectedSpuId = selectedProduct.spuId
        if (notifyAdapter) {
            mBinding.iProductSelect.rvProductList.post { productAdapter?.notifyDataSetChanged() }
        }
        groupAdapter.cancelSelectAll()
        groupAdapter.clearInsListMap()
        mBinding.cbAllSelect.isChecked = false
        groupList = mutableListOf()
        requestedSpuId = 0L
        refreshInstances(true)
        if (searchMode && keyword.isNotEmpty()) {
            searchFragment?.refreshList()
            viewModel.searchInstanceList(buildInstanceReqBean(selectedSpuId).apply { this.keyword = this@FiltrateProductFragment.keyword })
        }
    }

    private fun bindListeners() {
        // Takes the selection from the search fragment in search mode or from the group adapter
        // otherwise; an empty selection does nothing, and a copy of the list is passed on.
        mBinding.tvSubmit.setOnClickListener {
            val selectedList = if (searchMode) {
                searchFragment?.getSelectedItems() ?: mutableListOf()
            } else {
                groupAdapter.getSelectedInsList()
            }
            if (selectedList.isEmpty()) {
                return@setOnClickListener
            }
            if (filtrateActivity.getBizType() == "renewal") {
                GlobalJumpUtil.launchRenew(requireActivity(), selectedList.toMutableList(), "filtrate")
            } else {
                GlobalJumpUtil.launchUpgrade(requireActivity(), selectedList.toMutableList(), "filtrate")
            }
        }
        // The select-all row is hidden for upgrade, which is single choice.
        if (filtrateActivity.getBizType() == "upgrade") {
            mBinding.rlSelectAll.visibility = View.GONE
        } else {
            mBinding.rlSelectAll.visibility = View.VISIBLE
        }
        // Flips the box first and then applies its new state to whichever list is shown.
        mBinding.rlSelectAll.setOnClickListener {
            mBinding.cbAllSelect.isChecked = !mBinding.cbAllSelect.isChecked
            if (searchMode) {
                searchFragment?.selectAll(mBinding.cbAllSelect.isChecked)
            } else if (mBinding.cbAllSelect.isChecked) {
                groupAdapter.setSelectAllData()
            } else {
                groupAdapter.cancelSelectAll()
            }
        }
    }

    /**
     * The request always uses the selected product, not the group's own, together with the given
     * mode.
     */
    private fun loadGroupInstances(groupBean: GroupBean, mode: Int) {
        viewModel.loadInstanceList(groupBean, buildInstanceReqBean(selectedSpuId), mode)
    }

    private fun selectAllInstances(groupBeanList: MutableList<GroupBean>) {
        viewModel.loadSelectInstanceList(groupBeanList, buildInstanceReqBean(selectedSpuId))
    }

    /**
     * Also stored in search mode, so exitSearchMode can show groups that arrived during the
     * search.
     */
    private fun updateGroupList(groupList: MutableList<GroupBean>) {
        this.groupList = groupList
        groupAdapter.updateGroupList(groupList)
    }

    // Handles events for the requested or the selected product; clears the pending request first
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> LiveData<Event<T>>.observeEvent(getSpuId: (T) -> Long, handler: (T) -> Unit) {
        // peekContent leaves events for other products unconsumed for other observers, while
        // getContentIfNotHandled lets each event be handled once. A response for the pending spu
        // that is no longer selected still clears the request and the loading state but is not
        // shown.
        observe(viewLifecycleOwner) { event ->
            val data = event.peekContent()
            if (requestedSpuId != getSpuId(data) && !isSelectedSpu(getSpuId(data))) {
                return@observe
            }
            val content = event.getContentIfNotHandled() ?: return@observe
            clearSpuIfMatch(getSpuId(data))
            if (!isSelectedSpu(getSpuId(data))) {
                return@observe
            }
            handler(content)
        }
    }

    /**
     * Unlike observeEvent, this doesn't touch requestedSpuId or the loading state; it only filters
     * by the selected product and an optional predicate.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> LiveData<Event<T>>.observeTargetEvent(
        getSpuId: (T) -> Long,
        predicate: (T) -> Boolean = { true },
        handler: (T) -> Unit
    ) {
        observe(viewLifecycleOwner) { event ->
            val data = event.peekContent()
            if (!isSelectedSpu(getSpuId(data)) || !predicate(data)) {
                return@observe
            }
            val content = event.getContentIfNotHandled() ?: return@observe
            handler(content)
        }
    }

    /**
     * Spu id 0 never matches, so a result carrying 0 is always ignored.
     */
    private fun isSelectedSpu(spuId: Long): Boolean {
        return spuId != 0L && spuId == selectedSpuId
    }

    /**
     * Loading is ended only when this tab is visible, so a hidden tab doesn't stop loading shown
     * by the visible one.
     */
    private fun clearSpuIfMatch(spuId: Long) {
        if (requestedSpuId == spuId) {
            requestedSpuId = 0L
        }
        if (isTabPageVisible()) {
            viewModel.endLoading()
        }
    }

    private fun handleGroupSuccess(groupBeanResult: FiltrateGroupListResult) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return
        }
        // Null data is treated as an empty group list.
        val groupList = groupBeanResult.result.data?.toMutableList() ?: mutableListOf()
        updateGroupList(groupList)
        // In search mode the groups are stored but the screen is left to the search fragment.
        if (searchMode) {
            return
        }
        if (groupList.isEmpty()) {
            showEmpty(R.mipmap.base_ic_status_empty, resources.getString(BasicR.string.basic_data_empty_cloud_phone))
            mBinding.tvSubmit.visibility = View.GONE
        } else {
            mBinding.tvSubmit.visibility = View.VISIBLE
            hideStatus()
            groupAdapter.selectedInsCount()
        }
    }

    /**
     * Errors are not shown during a search; the error view's retry reloads the selected product.
     */
    private fun handleGroupError(groupFail: FiltrateSpuFail) {
        if (searchMode) {
            return
        }
        showError(groupFail.message)
    }

    private fun handleInstanceSuccess(instanceBeanResult: FiltrateInstanceListResult) {
        val instanceListData = instanceBeanResult.payload.data
        // A page with no items or without page info counts as the end of the group's instances.
        val pageEnded = instanceListData.list.isNullOrEmpty() || instanceListData.page == null
        // If the group ends with nothing cached, nothing is shown for it.
        if (pageEnded && groupAdapter.getInstanceListMap()[instanceBeanResult.payload.groupBean.groupId].isNullOrEmpty()) {
            return
        }
        val belongGroupBean = instanceBeanResult.payload.groupBean
        val instanceListMap = groupAdapter.getInstanceListMap()
        var insListAllTemp: MutableList<InstanceBean>? = instanceListMap[belongGroupBean.groupId]
        // With an empty cache the list here is non-null, because an ended page with an empty cache
        // returned above; otherwise new pages are appended.
        if (insListAllTemp == null || insListAllTemp.isEmpty()) {
            instanceListMap[belongGroupBean.groupId] = instanceListData.list!!
        } else if (!pageEnded) {
            insListAllTemp.addAll(instanceListData.list!!)
        }
        insListAllTemp = instanceListMap[belongGroupBean.groupId]!!
        // Keeps requesting further pages with the same mode until the cache reaches instanceCount:
        // with 45 instances and pages of 20, loads follow at 20 and 40, then 45 renders. If the
        // group is no longer listed, loading stops without rendering.
        if (!pageEnded && insListAllTemp.size < belongGroupBean.instanceCount) {
            val curentGroupBean = groupList.firstOrNull { it.groupId == belongGroupBean.groupId }
                ?: return
            curentGroupBean.childCurrent++
            loadGroupInstances(belongGroupBean, instanceBeanResult.payload.mode)
        } else {
            groupAdapter.addInsByGroup(insListAllTemp, belongGroupBean.groupId)
            // Mode 1 marks the whole group selected once all its instances are in.
            if (instanceBeanResult.payload.mode == 1) {
                groupAdapter.setSelectAllByGroup(belongGroupBean)
                groupAdapter.selectedInsCount()
            }
            groupAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Instance and select-all failures only show a toast; the list is left as it was.
     */
    private fun handleInstanceError(instanceFail: FiltrateSpuFail) {
        ToastHelper.show(instanceFail.message)
    }

    private fun handleSelectInstanceError(instanceFail: FiltrateSpuFail) {
        ToastHelper.show(instanceFail.message)
    }

    /**
     * Each entry maps a group to its instances. Every group is added, but select-all is applied
     * per group only until the callback reports a checked state; the remaining groups are added
     * without it. An empty map changes nothing.
     */
    private fun handleSelectInstanceSuccess(selectInstanceBeanResult: FiltrateSelectInstanceListResult) {
        if (selectInstanceBeanResult.data.isEmpty()) {
            return
        }
        var isSendAllCheck = false
        selectInstanceBeanResult.data.forEach {
            groupAdapter.addInsByGroup(it.value, it.key.groupId)
            if (!isSendAllCheck) {
                groupAdapter.setSelectAllByGroup(it.key) { isChecked -> isSendAllCheck = isChecked }
            }
        }
        groupAdapter.selectedInsCount()
        groupAdapter.notifyDataSetChanged()
    }

    /**
     * One overload per result type gives the observers a spu id extractor as a function reference.
     */
    private fun getResultSpuId(groupResult: FiltrateGroupListResult): Long {
        return groupResult.spuId
    }

    private fun getResultSpuId(instanceResult: FiltrateInstanceListResult): Long {
        return instanceResult.spuId
    }

    private fun getResultSpuId(selectInstanceResult: FiltrateSelectInstanceListResult): Long {
        return selectInstanceResult.spuId
    }

    private fun getResultSpuId(searchResult: FiltrateSearchResult): Long {
        return searchResult.spuId
    }

    private fun getFailSpuId(fail: FiltrateSpuFail): Long {
        return fail.spuId
    }

    private fun notifyTabPageVisibleIfNeeded() {
        if (isTabPageVisible()) {
            onTabPageVisible()
        }
    }

    /**
     * Counts as visible when the host is unknown, when this fragment isn't in its tab list (index
     * -1), or when its index equals the current tab.
     */
    private fun isTabPageVisible(): Boolean {
        val baseActivity = activity ?: return true
        val currentTabPosition = baseActivity.tabFragmentList.indexOf(this@FiltrateProductFragment)
        return currentTabPosition < 0 || currentTabPosition == baseActivity.currentTabPosition
    }

    /**
     * An empty keyword leaves search; otherwise a product is defaulted if needed and the search is
     * sent for the selected product.
     */
    override fun onSearchKeywordChanged(keyword: String) {
        this.keyword = keyword
        if (keyword.isEmpty()) {
            exitSearchMode()
            return
        }
        if (selectedSpuId == 0L && productList.isNotEmpty()) {
            selectedSpuId = productList[0].spuId
        }
        enterSearchMode()
        viewModel.searchInstanceList(buildInstanceReqBean(selectedSpuId).apply { this.keyword = keyword })
    }

    /**
     * Does nothing when already out of search. Otherwise clears the search state, re-enables the
     * view model's loading display, shows the group list and redisplays whatever groups it holds.
     */
    override fun exitSearchMode() {
        if (!searchMode && keyword.isEmpty()) {
            return
        }
        searchMode = false
        keyword = ""
        viewModel.setSuppressLoading(false)
        mBinding.flSearchContent.visibility = View.GONE
        mBinding.elvListView.visibility = View.VISIBLE
        mBinding.cbAllSelect.isChecked = false
        refreshListDisplay()
    }

    /**
     * A repeat call only refreshes the child list and count; the first call sets the mode,
     * suppresses the view model's loading display and creates the child fragment.
     */
    private fun enterSearchMode() {
        mBinding.flSearchContent.visibility = View.VISIBLE
        mBinding.elvListView.visibility = View.GONE
        mBinding.layoutStatus.root.visibility = View.GONE
        if (searchMode) {
            searchFragment?.refreshList()
            setSelectCountForSearch(searchFragment?.getSelectCount() ?: 0)
            return
        }
        searchMode = true
        viewModel.setSuppressLoading(true)
        showSearchFragment()
        searchFragment?.refreshList()
        setSelectCountForSearch(searchFragment?.getSelectCount() ?: 0)
    }

    /**
     * Shows the empty state and hides submit when no groups are held.
     */
    private fun refreshListDisplay() {
        if (groupList.isEmpty()) {
            showEmpty(R.mipmap.base_ic_status_empty, resources.getString(BasicR.string.basic_data_empty_cloud_phone))
            mBinding.tvSubmit.visibility = View.GONE
        } else {
            mBinding.tvSubmit.visibility = View.VISIBLE
            hideStatus()
        }
        groupAdapter.selectedInsCount()
    }

    /**
     * The child's count callback is applied only while in search mode; commitAllowingStateLoss
     * lets the swap run after state is saved, at the risk of it not being restored.
     */
    private fun showSearchFragment() {
        if (searchFragment != null) return
        searchFragment = FiltrateInstanceSearchFragment().apply {
            setSelectionCallback(object : FiltrateInstanceSearchFragment.SelectionCallback {
                override fun onSelectionChanged(count: Int) {
                    if (searchMode) {
                        setSelectCountForSearch(count)
                    }
                }
            })
        }
        childFragmentManager.beginTransaction()
            .replace(mBinding.flSearchContent.id, searchFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * Same display rule as setSelectCount, with the count taken from the search fragment.
     */
    private fun setSelectCountForSearch(count: Int) {
        mBinding.tvSelectCount.text = resources.getString(BasicR.string.basic_selected_device_count).format(count)
        if (count > 0) {
            mBinding.tvSubmit.setBackgroundResource(BasicR.drawable.basic_theme_bg_btn_enable)
        } else {
            mBinding.tvSubmit.setBackgroundResource(BasicR.drawable.basic_theme_bg_btn_unable)
        }
    }

    /**
     * A keyword cleared before the result arrives leaves search mode; otherwise the search view is
     * shown and its list refreshed.
     */
    private fun handleSearchSuccess() {
        if (keyword.isEmpty()) {
            exitSearchMode()
            return
        }
        enterSearchMode()
        searchFragment?.refreshList()
    }

    private fun handleSearchError(searchFail: FiltrateSpuFail) {
        ToastHelper.show(searchFail.message)
    }

    private fun setSelectCount(selectCount: Int) {
        mBinding.tvSelectCount.text = resources.getString(BasicR.string.basic_selected_device_count)
            .format(selectCount)
        if (selectCount > 0) {
            mBinding.tvSubmit.setBackgroundResource(BasicR.drawable.basic_theme_bg_btn_enable)
        } else {
            mBinding.tvSubmit.setBackgroundResource(BasicR.drawable.basic_theme_bg_btn_unable)
        }
    }

    /**
     * The empty state hides the retry button.
     */
    private fun showEmpty(iconRes: Int, message: String) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        mBinding.layoutStatus.tvStatusTips.text = message
        mBinding.layoutStatus.ivStatusIcon.setImageResource(iconRes)
    }

    /**
     * Retry forces a reload of the selected product's groups.
     */
    private fun showError(message: String) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusTips.text = message
        mBinding.layoutStatus.tvStatusFunction.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                refreshInstances(true)
            }
        })
    }

    private fun hideStatus() {
        mBinding.layoutStatus.root.visibility = View.GONE
    }

    /**
     * spuIds holds the one selected id as a decimal string; the upgrades flag is set only for the
     * upgrade biz type.
     */
    fun buildInstanceReqBean(spuId: Long): InstanceReqBean {
        val instanceReqBean = InstanceReqBean()
        instanceReqBean.beShareShow = 1
        instanceReqBean.disable = 2
        instanceReqBean.spuIds = spuId.toString()
        if (filtrateActivity.getBizType() == "upgrade") {
            instanceReqBean.upgrades = 1 //升级可用的
        }
        return instanceReqBean
    }

    companion object {
        const val EXTRA_PRODUCT_LIST = "productList"

        /**
         * The list goes into the arguments as Serializable under EXTRA_PRODUCT_LIST, where
         * initView reads it back.
         */
        fun newInstance(productList: ArrayList<ProductBean>): FiltrateProductFragment {
            val fragment = FiltrateProductFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_PRODUCT_LIST, productList)
            fragment.arguments = args
            return fragment
        }
    }
}
