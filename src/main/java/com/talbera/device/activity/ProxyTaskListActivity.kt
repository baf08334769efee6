/*
 * Shows a paged list of proxy tasks with pull-to-refresh and load-more. It opens a dialog of
 * failure reasons when an item's details are clicked. Requests go through
 * ProxyTaskViewModel.getProxyTaskList with pageNo, the next page to fetch; refresh resets it to 1,
 * and each successful page sets it to the returned page number plus one. Results come back through
 * the ViewModel's LiveData to onListLoaded. That method closes the refresh indicators, sets the
 * no-more-data flag and hands the rows to showListPage, which replaces or appends them.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.bean.ApiResultList
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.databinding.BaseActivityListBinding
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.R
import com.talbera.device.adapter.ProxyTaskItem
import com.talbera.device.bean.ProxyTaskBean
import com.talbera.device.bean.ProxyTaskFailBean
import com.talbera.device.bean.ReasonBean
import com.talbera.device.dialog.ProxyFailDetailDialog
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyTaskViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 代理任务列表页
 */
class ProxyTaskListActivity : BaseTitleActivity() {
    private val viewModel: ProxyTaskViewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(ProxyTaskViewModel::class.java)
    }
    private lateinit var binding: BaseActivityListBinding
    private var adapter: BaseRvAdapter2<ProxyTaskBean>? = null
    /**
     * Next page to request; only onRefreshListData and showListPage change it, so a failed load
     * leaves it unchanged and load-more retries the same page.
     */
    private var pageNo = 1

    override fun getContentLayout(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = BaseActivityListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.device_task_list)

        initView()
        observeViewModel()
        onRefreshListData()
    }

    /** 初始化列表视图 */
    private fun initView() {
        initAdapter()
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    /** 初始化适配器 */
    private fun initAdapter() {
        // Each item reports a details click with the task id; the ViewModel fetches its failure
        // detail and answers on failDetail.
        adapter = object : BaseRvAdapter2<ProxyTaskBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProxyTaskBean> = ProxyTaskItem(
                    object : ProxyTaskItem.ItemCallback {
                        override fun onDetailsClick(id: Long) {
                            viewModel.getProxyFailDetail(id)
                        }
                    }
                )
        }
        binding.rvList.adapter = adapter
    }

    /** 观察 ViewModel 数据变化 */
    private fun observeViewModel() {
        viewModel.taskList.observe(
            this,
            EventObserver { result -> onListLoaded(result) }
        )
        viewModel.errorMessage.observe(
            this,
            EventObserver { errorMsg -> onListError(errorMsg) }
        )
        viewModel.failDetail.observe(
            this,
            EventObserver { failBean -> showFailDetail(failBean) }
        )
        viewModel.failMessage.observe(
            this,
            EventObserver { message -> showToast(message) }
        )
    }

    /** 列表加载成功 */
    private fun onListLoaded(result: ApiResultList<List<ProxyTaskBean>>) {
        // Both indicators are finished because the same callback serves refresh and load-more.
        binding.refreshLayout.finishRefresh(true)
        binding.refreshLayout.finishLoadMore(true)

        // A missing page object is treated as an empty list, whatever result.list holds.
        if (result.page == null) {
            loadEmpty(
                tipStr = resources.getString(R.string.device_task_data_empty)
            )
            return
        }
        val page = result.page!!

        // E.g. pageNo 3 of pageTotal 3 disables further load-more, while pageNo 2 of 3 re-enables
        // it after an earlier final page.
        if (page.pageNo >= page.pageTotal) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            binding.refreshLayout.setNoMoreData(false)
        }
        @Suppress("UNCHECKED_CAST")
        val list = result.list as List<ProxyTaskBean>? ?: arrayListOf()
        showListPage(list, page.pageNo)
    }

    /** 列表加载失败 */
    private fun onListError(errorMsg: String) {
        // Passing false marks the refresh and load-more as failed in SmartRefreshLayout.
        loadFail(tipStr = errorMsg)
        binding.refreshLayout.finishRefresh(false)
        binding.refreshLayout.finishLoadMore(false)
    }

    /** 重试刷新 */
    override fun clickRefresh() {
        // Runs the base handling first, then reloads from page 1.
        super.clickRefresh()
        onRefreshListData()
    }

    /** 展示失败详情弹窗 */
    private fun showFailDetail(failBean: ProxyTaskFailBean?) {
        // A null bean or a null failList opens the dialog with an empty list.
        val failList: List<ReasonBean> = failBean?.failList ?: arrayListOf()
        val dialog = ProxyFailDetailDialog.newInstance(failList)
        dialog.show(supportFragmentManager)
    }

    /**
     * 展示列表数据
     */
    private fun showListPage(
        list: List<ProxyTaskBean>,
        currentPageNo: Int,
    ) {
        // Page 1 replaces the adapter contents; later pages append, e.g. page 2 adds its rows
        // after those of page 1.
        if (currentPageNo == 1) {
            adapter?.setData(list.toMutableList())
        } else {
            adapter?.addAll(list)
        }
        val adapterData = adapter?.getData()
        // The choice between content and empty view uses the adapter's total data, not only the
        // page just received.
        if (adapter != null && adapterData?.size != 0) {
            loadSuccess()
        } else {
            loadEmpty(
                tipStr = resources.getString(R.string.device_task_data_empty)
            )
        }
        // Derived from the server's page number, so after page 2 the next load-more asks for page
        // 3.
        pageNo = currentPageNo + 1
    }

    /** 展示错误 Toast */
    private fun showToast(message: String) {
        ToastHelper.show(message)
    }

    /** 下拉刷新 */
    private fun onRefresh(@Suppress("UNUSED_PARAMETER") refreshLayout: RefreshLayout) {
        Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
        onRefreshListData()
    }

    /** 上拉加载更多 */
    private fun onLoadMore(@Suppress("UNUSED_PARAMETER") refreshLayout: RefreshLayout) {
        onXRefreshLoadMore()
    }

    /** 刷新列表数据 */
    fun onRefreshListData() {
        pageNo = 1
        viewModel.getProxyTaskList(pageNo)
    }

    /** 加载更多列表数据 */
    fun onXRefreshLoadMore() {
        viewModel.getProxyTaskList(pageNo)
    }
}
