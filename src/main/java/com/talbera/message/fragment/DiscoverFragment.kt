/*
 * Shows a paged discover list in a pull-to-refresh layout and reports item clicks. Refresh, retry,
 * view creation and becoming visible restart at page 1. Load-more asks for the page kept in
 * pageIndex. All of these go through the view model, and results come back through the
 * discoverList and errorMessage observers. A success sets the load-more footer, replaces the list
 * on page 1 or appends to it otherwise, switches between the empty status and the list, and moves
 * pageIndex to the next page. An error shows the status layout with a retry button.
 */
package com.talbera.message.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.helper.AdJumpHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.message.adapter.DiscoverItem
import com.talbera.message.bean.DiscoverBean
import com.talbera.message.databinding.MessageFragmentDiscoverBinding
import com.talbera.message.viewmodel.DiscoverViewModel
import com.talbera.message.viewmodel.MessageManagerViewModelFactory
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.api.RefreshLayout

class DiscoverFragment : BaseViewBindingFragment<MessageFragmentDiscoverBinding>() {

    /**
     * Built on first use and scoped to this fragment through the message factory.
     */
    private val viewModel by lazy {
        createViewModel()
    }

    /**
     * The next page to request. onRefreshListData resets it to 1, and each success sets it to one
     * past the page the server reported.
     */
    private var pageIndex = 1

    /**
     * Stays null until initView runs initAdapter. updateList treats a null adapter as an empty
     * list.
     */
    private var adapter: BaseRvAdapter2<DiscoverBean>? = null

    private var userVisible = false

    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<DiscoverBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<DiscoverBean> {
                return DiscoverItem(object : DiscoverItem.ItemCallback {
                    override fun onItemClick(model: DiscoverBean) {
                        // A click opens the item's target from its interact type, link and page,
                        // then reports discover_click_item with the item id.
                        AdJumpHelper.jump(
                            requireActivity(),
                            "DiscoverFragment",
                            model.interactType,
                            model.jumpLink,
                            model.jumpPage
                        )
                        val obj = JsonObject()
                        obj.addProperty("id", model.id)
                        EventTrackingHelper.reportInfo("discover_click_item", obj)
                    }
                })
            }
        }
        mBinding.rvList.adapter = adapter
    }

    private fun createViewModel(): DiscoverViewModel {
        return ViewModelProvider(this, MessageManagerViewModelFactory(this)).get(
            DiscoverViewModel::class.java
        )
    }

    private fun onDiscoverListSuccess(result: ApiResultList<List<DiscoverBean>>) {
        Clog.d("Discover", "getDiscoverListSuccess")
        // The page info is required here. A result without it throws before any footer or list
        // update.
        val page = result.page!!
        mBinding.refreshLayout.finishRefresh(true)
        mBinding.refreshLayout.finishLoadMore(true)
        // For example, pageTotal 3 with pageNo 2 leaves load-more open, while pageNo 3 marks the
        // footer as having no more data.
        if (page.pageTotal > page.pageNo) { //还有更多page
            mBinding.refreshLayout.setNoMoreData(false)
        } else {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        val list = result.list
        // A missing list counts as empty, so a first page with no items shows the empty status.
        updateList(list ?: arrayListOf(), page.pageNo)
    }

    private fun onDiscoverError(message: String) {
        showError(message)
    }

    private fun onRetryClick(view: View) {
        onRefreshListData()
    }

    override fun initObserver() {
        viewModel.run {
            discoverList.observe(this@DiscoverFragment, EventObserver { result ->
                onDiscoverListSuccess(result)
            })
            errorMessage.observe(this@DiscoverFragment, EventObserver {
                onDiscoverError(it)
            })
        }
    }

    override fun initView() {
        initAdapter()
        mBinding.run {
            layoutToolbar.run {
                tvTitle.text = resources.getString(com.talbera.basic.R.string.basic_explore)
                ivBack.visibility = View.GONE
            }
            layoutStatus.run {
                // Retry reloads from page 1 rather than repeating the failed page.
                tvStatusFunction.setOnFilterFastClickListener {
                    onRetryClick(it)
                }
            }

            refreshLayout.setOnRefreshListener {
                onRefreshAction(it)
            }
            refreshLayout.setOnLoadMoreListener {
                onLoadMoreAction(it)
            }
            rvList.itemAnimator = DefaultItemAnimator()
        }
    }

    private fun onRefreshAction(layout: RefreshLayout) {
        onRefreshListData()
    }

    fun onRefreshListData() {
        pageIndex = 1
        viewModel.getDiscoverList(pageIndex)
    }

    /**
     * Requests the page left by the last success, so after page 2 it asks for 3. A failed request
     * leaves pageIndex unchanged, so the next load-more asks for the same page again.
     */
    fun loadMore() {
        viewModel.getDiscoverList(pageIndex)
    }

    private fun onLoadMoreAction(layout: RefreshLayout) {
        loadMore()
    }

    private fun showEmpty(text: String) {
        mBinding.run {
            layoutStatus.root.visibility = View.VISIBLE
            layoutStatus.tvStatusFunction.visibility = View.GONE
            layoutStatus.tvStatusTips.text = text
            layoutStatus.ivStatusIcon.setImageResource(R.mipmap.base_ic_status_empty)
            refreshLayout.finishRefresh(true)
            refreshLayout.finishLoadMore(true)
            // Empty content also blocks further load-more until a refresh sets the no-more-data
            // flag back.
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    //显示错误布局
    private fun showError(text: String) {
        mBinding.run {
            layoutStatus.root.visibility = View.VISIBLE
            layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            layoutStatus.tvStatusTips.text = text
            layoutStatus.ivStatusIcon.setImageResource(R.mipmap.base_ic_status_abnormal)
            // Both actions finish as failed, and the no-more-data flag is left as it was.
            refreshLayout.finishRefresh(false)
            refreshLayout.finishLoadMore(false)
        }
    }

    //隐藏错误布局
    private fun hideStatus() {
        mBinding.run {
            layoutStatus.root.visibility = View.GONE
        }
    }

    private fun updateList(list: List<DiscoverBean>, pageNo: Int) {
        Clog.d("Discover", "setData responseList:${list.size}")
        Clog.d("Discover", "setData pageCurrent:$pageNo")
        // Page 1 replaces the contents with a mutable copy, and later pages are appended.
        if (pageNo == 1) adapter?.setData(list.toMutableList())
        else adapter?.addAll(list)
        // The check uses all accumulated data, not just this page, so an empty later page keeps
        // the list shown.
        if (adapter == null || adapter?.getData()?.size == 0) {
            Clog.d("Discover", "loadEmpty")
            showEmpty(getString(com.talbera.message.R.string.message_no_event_now))
        } else {
            Clog.d("Discover", "loadSuccess")
            hideStatus()
        }
        // Advances from the page the server reported, not the one requested.
        pageIndex = pageNo + 1
    }

    override fun getViewBinding(): MessageFragmentDiscoverBinding {
        return MessageFragmentDiscoverBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Clog.d("MainActivity", "DiscoverFragment onViewCreated")
        // First load when the view is created.
        onRefreshListData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        // Every switch to visible reloads from page 1, on top of the load started in
        // onViewCreated.
        if (isVisibleToUser)
            onRefreshListData()
    }
}
