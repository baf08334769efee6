/*
 * Shows the user's redeem-code history as a paged list that can be searched by keyword, pulled to
 * refresh, extended by load-more and cleared after a confirm dialog. Each user action ends in
 * viewModel.getRedeemCodeHistory with the current keyword and pageNo. Results come back as
 * one-shot LiveData events and go through onRecordsLoaded into showRecords, which fills the
 * adapter and advances pageNo. The keyword and pageNo fields are the shared state: a refresh or a
 * new search resets pageNo to 1, and each successful load moves it one page ahead.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.ExchangeResultSuccess
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.R
import com.talbera.transaction.adapter.RedeemCodeItem
import com.talbera.transaction.bean.RedeemRecordBean
import com.talbera.transaction.databinding.TransactionActivityRedeemCodeRecordBinding
import com.talbera.transaction.viewmodel.RedeemCodeRecordViewModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RedeemCodeRecordActivity : BaseSearchActivity() {
    private lateinit var binding: TransactionActivityRedeemCodeRecordBinding
    private var adapter: BaseRvAdapter2<RedeemRecordBean>? = null
    /**
     * Comes from the "success_list" intent extra and is handed to every RedeemCodeItem the adapter
     * creates, so each row can check its record against it.
     */
    private var exchangeSuccessList: MutableList<ExchangeResultSuccess> = ArrayList<ExchangeResultSuccess>()
    /**
     * The page to request next, not the page on screen: after page 2 loads this holds 3.
     */
    private var pageNo = 1
    private var keyword = ""

    private val viewModel: RedeemCodeRecordViewModel by lazy { createViewModel() }

    private fun createViewModel(): RedeemCodeRecordViewModel {
        return ViewModelProvider(
            this,
            TransactionViewModelFactory(this)
        )[RedeemCodeRecordViewModel::class.java]
    }

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout reads the lateinit binding, so it must be set before anything calls
        // that method; inflating ahead of super.onCreate covers calls made there.
        binding = TransactionActivityRedeemCodeRecordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            R.string.transaction_redeem_record,
            R.string.transaction_enter_redeem_code,
            com.talbera.basic.R.string.basic_clear
        )

        exchangeSuccessList = intent.getSerializableExtra("success_list") as MutableList<ExchangeResultSuccess>

        initView()

        onRefreshListData()
    }

    private fun initView() {
        // Observers are registered here, inside initView, before onCreate sends the first request,
        // so the first result event reaches onRecordsLoaded.
        observeViewModel()
        setupAdapter()

        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
        binding.refreshLayout.setOnRefreshListener { onPullRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMoreRequested(it) }
        binding.tvClear.setOnFilterFastClickListener { onClearClicked(it) }
    }

    private fun setupAdapter() {
        adapter = object : BaseRvAdapter2<RedeemRecordBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<RedeemRecordBean> {
                return RedeemCodeItem(exchangeSuccessList)
            }
        }
        binding.rvList.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.recordLiveData.observe(this, EventObserver { onRecordsLoaded(it) })
        viewModel.errorMessageLiveData.observe(this, EventObserver { onLoadFailed(it) })
        // A successful clear triggers a reload from page 1, so the list shows the server's state
        // after the clear.
        viewModel.clearedLiveData.observe(this, EventObserver { onRefreshRequested(it) })
        viewModel.clearErrorLiveData.observe(this, EventObserver { showToast(it) })
        viewModel.loadingLiveData.observe(this, EventObserver { updateLoading(it) })
    }

    private fun onPullRefresh(it: RefreshLayout) {
        Clog.d(TAG, "SmartRefreshLayout.setOnRefreshListener:Refresh")
        onRefreshListData()
    }

    override fun clickRefresh() {
        super.clickRefresh()
        // Reuses the current pageNo. A failed load leaves pageNo unchanged, so this retries the
        // page that failed.
        viewModel.getRedeemCodeHistory(keyword, pageNo)
    }

    fun onRefreshListData() {
        pageNo = 1
        viewModel.getRedeemCodeHistory(keyword, pageNo)
    }

    fun onXRefreshLoadMore() {
        // pageNo was already advanced by showRecords, so this asks for the page after the last one
        // loaded.
        viewModel.getRedeemCodeHistory(keyword, pageNo)
    }

    private fun onRecordsLoaded(it: ApiResultList<List<RedeemRecordBean>>) {
        binding.tvCount.visibility = View.VISIBLE
        binding.tvClear.visibility = View.VISIBLE
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        // 加载下一页需要使用的是page这个对象
        val page = it.page!!
        binding.refreshLayout.finishRefresh()
        // 判断是否还有下一页
        if (page.pageNo >= page.pageTotal) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            binding.refreshLayout.finishLoadMore()
            // Clears any no-more-data flag set by an earlier last page, for example after a new
            // search brings back more pages.
            binding.refreshLayout.setNoMoreData(false)
        }
        binding.tvCount.text = String.format(
            resources.getString(R.string.transaction_record_limit), page.quantityTotal
        )
        // A null list is treated as an empty page, so a first page with no items shows the empty
        // state.
        showRecords(it.list ?: arrayListOf(), page.pageNo)
    }

    private fun onLoadFailed(it: String) {
        binding.tvCount.visibility = View.GONE
        binding.tvClear.visibility = View.GONE
        loadFail(null, it)
        // Refresh and load-more stay off until a later successful load turns them on again in
        // onRecordsLoaded.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
    }

    private fun onLoadMoreRequested(it: RefreshLayout) {
        onXRefreshLoadMore()
    }

    private fun onRefreshRequested(it: Any) {
        onRefreshListData()
    }

    private fun onClearClicked(it: View) {
        CommonDialog.create {
            showTitle = false
            description = resources.getString(R.string.transaction_code_sure_clear_all_record)
            // The clear request is sent only when the user confirms. The reload then follows
            // through clearedLiveData.
            onConfirm = {
                clearAllRecords()
            }
        }.show(supportFragmentManager)
    }

    private fun clearAllRecords() {
        viewModel.clearRedeemCodeHistory()
    }

    private fun showToast(it: String) {
        ToastHelper.show(it)
    }

    override fun textChanged(text: String) {
        super.textChanged(text)
        // Each text change runs a new search from page 1 with the new keyword.
        keyword = text
        onRefreshListData()
    }

    private fun updateLoading(it: Boolean) {
        if (it) startLoad() else endLoad()
    }

    private fun showRecords(list: List<RedeemRecordBean>, pageNum: Int) {
        // Page 1 replaces the adapter data, and any later page is appended. If the list is empty
        // afterwards, the empty view is shown instead of the list.
        if (pageNum == 1) {
            adapter?.setData(list.toMutableList())
        } else {
            adapter?.addAll(list)
        }
        if (adapter == null || adapter?.getData()?.size == 0) {
            loadEmpty(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                resources.getString(R.string.transaction_no_redeem_code_record_now)
            )
        } else {
            loadSuccess()
        }
        // Derived from the page the server returned: loading page 4 sets the next request to page
        // 5.
        pageNo = pageNum + 1
    }

    companion object {
        private const val TAG = "OrderListActivity"
    }
}
