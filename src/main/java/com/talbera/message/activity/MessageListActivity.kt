/*
 * Shows a paged, pull-to-refresh list of messages for the category passed in the launching intent.
 * The ViewModel delivers pages, errors and loading flags as LiveData events; handleListResult
 * settles the refresh layout's state, then showList converts the raw beans into display items
 * appended to dataList, which the adapter also holds. pageNo is the next page to request: refresh
 * resets it to 1, and each successful result sets it to the returned page plus one. The category
 * chooses the title and the item that renders content rows; C02 content rows open a web page when
 * clicked.
 */
package com.talbera.message.activity

import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator

import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.MessageDetailBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.libutil.commonutil.Clog
import com.talbera.message.R
import com.talbera.message.adapter.MessageActivityItem
import com.talbera.message.adapter.MessageSystemItem
import com.talbera.message.adapter.MessageTimeItem
import com.talbera.message.bean.MessageItemBean
import com.talbera.message.bean.MessageItemType
import com.talbera.message.databinding.MsgActivityMessageListBinding
import com.talbera.message.usecase.MessageConversion2UIUseCase
import com.talbera.message.viewmodel.MessageListViewModel
import com.talbera.message.viewmodel.MessageManagerViewModelFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * @desc - 消息列表
 */
class MessageListActivity : BaseTitleActivity() {
    /**
     * Inflated before super.onCreate, because getContentLayout hands binding.root to the base
     * class.
     */
    private lateinit var binding: MsgActivityMessageListBinding
    /**
     * Stays null when the category is neither C01 nor C02, because initAdapter builds nothing in
     * that case; showList then goes straight to the empty state.
     */
    private var adapter: BaseRvAdapter2<MessageItemBean>? = null

    /**
     * Created on the first getViewModel call, which happens in observeViewModel after
     * super.onCreate.
     */
    private val viewModelLazy = lazy { createViewModel() }

    /* 消息类别 */
    private var categoryType: String = ""
    /**
     * Changes only on refresh or on a successful result, so a failed request leaves it pointing at
     * the same page for a retry.
     */
    private var pageNo: Int = 1
    /**
     * Owned by the activity and mutated in place by the conversion use case; refreshes clear it
     * and later pages append to it.
     */
    private val dataList = mutableListOf<MessageItemBean>()

    private val conversionUseCase = MessageConversion2UIUseCase()
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = MsgActivityMessageListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // 获取消息类别
        categoryType = intent.getStringExtra("category_type") ?: ""
        // A missing or unknown category still gets the system-notification title, but initAdapter
        // creates no adapter for it.
        val titleResId = when (categoryType) {
            CATEGORY_C02 -> R.string.message_event_notification
            CATEGORY_C01 -> R.string.message_systematic_notification
            else -> R.string.message_systematic_notification
        }
        setTitleBar(titleResId)
        // Observers are attached before the first fetch, and the adapter is built before any
        // result arrives.
        observeViewModel()
        initView()
        onRefreshListData()
        // 取消所有通知
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Cancels every notification this app is showing, not only those of this category.
        manager.cancelAll()
    }

    override fun onDestroy() {
        setResult(Activity.RESULT_OK)
        super.onDestroy()
    }

    private fun initView() {
        initAdapter()
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
        binding.refreshLayout.setOnRefreshListener {
            handleRefresh(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            handleLoadMore(it)
        }
    }


    private fun onRefreshListData() {
        // Requesting page 1 makes showList clear the old items instead of appending to them.
        pageNo = 1
        getViewModel().getMessageByCategory(
            page = pageNo,
            category = categoryType
        )
    }

    private fun onXRefreshLoadMore() {
        getViewModel().getMessageByCategory(page = pageNo, category = categoryType)
    }

    private fun getViewModel() = viewModelLazy.value

    private fun initAdapter() {
        // Each adapter maps an item's type enum to its ordinal as the view type, and onCreateItem
        // maps the ordinal back. An unexpected view type falls back to a time row. In C02, content
        // rows pass a URL to the click callback, which opens it in the web screen.
        if (categoryType == CATEGORY_C02) {
            adapter = object : BaseRvAdapter2<MessageItemBean>(dataList) {
                override fun getItemViewType(position: Int): Int {
                    return when (getItem(position).type) {
                        MessageItemType.TIME -> MessageItemType.TIME.ordinal
                        MessageItemType.CONTENT -> MessageItemType.CONTENT.ordinal
                    }
                }

                override fun onCreateItem(viewType: Int): AdapterItem2<MessageItemBean> {
                    return when (viewType) {
                        MessageItemType.TIME.ordinal -> {
                            MessageTimeItem()
                        }
                        MessageItemType.CONTENT.ordinal -> {
                            MessageActivityItem { url ->
                                GlobalJumpUtil.launchWeb(this@MessageListActivity,
                                    resources.getString(R.string.message_event_detail),
                                    url,
                                    "MessageListActivity")
                            }
                        }
                        else -> {
                            MessageTimeItem()
                        }
                    }
                }
            }
        } else if (categoryType == CATEGORY_C01) {
            adapter = object : BaseRvAdapter2<MessageItemBean>(dataList) {
                override fun getItemViewType(position: Int): Int {
                    return when (getItem(position).type) {
                        MessageItemType.TIME -> MessageItemType.TIME.ordinal
                        MessageItemType.CONTENT -> MessageItemType.CONTENT.ordinal
                    }
                }

                override fun onCreateItem(viewType: Int): AdapterItem2<MessageItemBean> {
                    return when (viewType) {
                        MessageItemType.TIME.ordinal -> {
                            MessageTimeItem()
                        }
                        MessageItemType.CONTENT.ordinal -> {
                            MessageSystemItem()
                        }
                        else -> {
                            MessageTimeItem()
                        }
                    }
                }
            }
        }
        binding.rvList.adapter = adapter
    }

    private fun handleRefresh(it: RefreshLayout) {
        Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
        onRefreshListData()
    }

    private fun handleLoadMore(it: RefreshLayout) {
        onXRefreshLoadMore()
    }

    /* 观察liveData数据 */
    private fun observeViewModel() {
        val viewModel = getViewModel()
        viewModel.messages.observe(this, EventObserver {
            handleListResult(it)
        })
        viewModel.errors.observe(this, EventObserver {
            handleListError(it)
        })
        // loading
        viewModel.loadingLiveData.observe(this, EventObserver { isLoading ->
            handleLoadingState(isLoading)
        })
    }

    private fun handleListResult(it: ApiResultList<List<MessageDetailBean>>) {
        // Both the refresh and the load-more indicators are finished, whichever gesture started
        // the request.
        binding.refreshLayout.finishRefresh(true)
        binding.refreshLayout.finishLoadMore(true)
        // Throws if the result has no page info. For example, pageNo 3 of pageTotal 3 stops
        // load-more, while pageNo 2 of 3 re-enables it.
        val page = it.page!!
        if (page.pageNo >= page.pageTotal) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            binding.refreshLayout.setNoMoreData(false)
        }
        // A null list is treated as an empty page.
        showList(it.list ?: listOf(), page.pageNo)
    }

    private fun handleListError(it: String) {
        // Shows the error text through the base class's failure state and finishes both indicators
        // as unsuccessful.
        loadFail(tipStr = it)
        binding.refreshLayout.finishRefresh(false)
        binding.refreshLayout.finishLoadMore(false)
    }

    private fun handleLoadingState(isLoading: Boolean) = if (isLoading) {
        startLoad()
    } else {
        endLoad()
    }

    private fun showList(data: List<MessageDetailBean>, page: Int) {
        // For example, a page-2 result appends its converted rows, and pageNo becomes 3 at the
        // end.
        if (page == 1) {
            dataList.clear()
        }
        conversionUseCase.buildMessageItems(dataList, data)
        adapter?.setData(dataList)
        adapter?.run {
            // The check runs on the adapter's data after conversion, so a first page with no
            // messages shows the no-news tip.
            if (getData().size == 0) {
                val emptyMsg = resources.getString(R.string.message_no_news_now)
                loadEmpty(tipStr = emptyMsg)
            }else{
                loadSuccess()
            }
        }?: loadEmpty(tipStr = resources.getString(R.string.message_no_news_now))
        pageNo = page + 1
    }

    companion object {
        const val CATEGORY_C01 = "C01"
        const val CATEGORY_C02 = "C02"
    }

    private fun createViewModel(): MessageListViewModel {
        return ViewModelProvider(
            this,
            MessageManagerViewModelFactory(this)
        ).get(MessageListViewModel::class.java)
    }

    /**
     * Re-requests the current pageNo: page 1 if the first load failed, or the page after the last
     * one loaded if a load-more failed.
     */
    override fun clickRefresh() {
        super.clickRefresh()
        getViewModel().getMessageByCategory(
            page = pageNo,
            category = categoryType
        )
    }

    override fun getContentLayout(): View {
        return binding.root
    }
}
