/*
 * Shows a paged, searchable and filterable order list backed by OrderModel. Search text, the
 * filter dialog, pull-to-refresh and the retry button each reset pageNo to 1 and request a page,
 * while load-more requests the page already held in pageNo. Results arrive through the orderList
 * and orderListError observers, which stop the refresh layout's spinners and then replace or
 * append adapter data, or show the shared status layout as empty or failed. keyword, spuType and
 * orderType are read both to build each request and to pick which empty message to show.
 */
package com.talbera.transaction.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.FilterParams
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.adapter.OrderItem
import com.talbera.transaction.bean.OrderListBean
import com.talbera.transaction.databinding.TransactionActivityOrderListBinding
import com.talbera.transaction.dialog.OrderFiltrateDialog
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * 交易-订单页面
 */
class OrderListActivity : BaseSearchActivity() {
    private lateinit var binding: TransactionActivityOrderListBinding
    private var adapter: BaseRvAdapter2<OrderListBean>? = null
    /**
     * 0 means no product filter, and 1 and 2 map to request values in getSpuTypeParam; any
     * non-zero value, like a non-zero orderType, tints the filter button.
     */
    private var spuType = 0
    private var orderType = 0
    private val viewModel by lazy {
        createViewModel()
    }
    /**
     * Next page to request: reset to 1 on every refresh and set to the loaded page plus one in
     * showList, so load-more asks for the following page.
     */
    private var pageNo = 1
    private var keyword = ""
    /**
     * The function button's layout text, captured in initView before loadEmpty can overwrite it,
     * so that loadFail can restore the original label.
     */
    private var statusFunctionDefaultText: CharSequence? = null

    override fun getContentLayout(): View {
        return binding.root
    }

    /**
     * Every change of search text replaces keyword and reloads from page 1 with the current
     * filters.
     */
    override fun textChanged(text: String) {
        super.textChanged(text)
        keyword = text
        onRefreshListData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is inflated before super.onCreate so that getContentLayout, which returns
        // binding.root, has a value if the base class asks for it during onCreate.
        binding = TransactionActivityOrderListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            com.talbera.transaction.R.string.transaction_all_order,
            com.talbera.transaction.R.string.transaction_search_order_hint,
            com.talbera.basic.R.string.basic_clear
        )
        initView()
        observeData()
        onRefreshListData()
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        statusFunctionDefaultText = binding.layoutStatus.tvStatusFunction.text
        initAdapter()
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
        binding.refreshLayout.setOnRefreshListener {
            Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onXRefreshLoadMore()
        }
        binding.tvFiltrate.setOnFilterFastClickListener {
            // The dialog opens with the current filter values, and its confirm callback feeds the
            // chosen values back through onFilterConfirmed.
            OrderFiltrateDialog.newInstance(spuType, orderType) { onFilterConfirmed(it) }
                .show(supportFragmentManager, "OrderFiltrateDialog")
        }
        updateFilterColor()
    }

    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<OrderListBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<OrderListBean> {
                return OrderItem(object : OrderItem.ItemCallback {
                    override fun onItemClick(model: OrderListBean) {
                        GlobalJumpUtil.launchOrderDetail(this@OrderListActivity, model.orderId)
                    }
                })
            }
        }
        binding.rvList.adapter = adapter
    }

    /**
     * Stores both filter values, recolours the filter button, then reloads from page 1 so old
     * results are replaced.
     */
    private fun onFilterConfirmed(params: FilterParams.OrderParams) {
        this.spuType = params.spuType
        this.orderType = params.orderType
        updateFilterColor()
        onRefreshListData()
    }

    /**
     * Starting at page 1 makes showList replace the adapter data instead of appending when the
     * response arrives.
     */
    private fun onRefreshListData() {
        pageNo = 1
        viewModel.loadOrderList(getSpuTypeParam(), getOrderTypeParam(), keyword, pageNo)
    }

    /**
     * 预约方式.预约：subscribe 续费：renewal
     */
    private fun getOrderTypeParam(): String {
        // For example, orderType 1 sends "subscribe", and 0 or any value other than 1 or 2 sends
        // an empty string.
        return when (orderType) {
            1 -> "subscribe"
            2 -> "renewal"
            else -> ""
        }
    }

    /**
     * 1.cloud_phone-云手机订单 2.proxy_ip-代理ip 其他为全部；开关关闭时只查云手机订单
     */
    private fun getSpuTypeParam(): String {
        // When the boolean resource is false, spuType is ignored and only "cloud_phone" is sent;
        // otherwise spuType 2 sends "proxy_ip" and 0 sends both values joined by a comma.
        return if (!resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_checkstand_switch)) {
            "cloud_phone"
        } else when (spuType) {
            1 -> "cloud_phone"
            2 -> "proxy_ip"
            else -> "cloud_phone,proxy_ip"
        }
    }

    /**
     * Reuses the current filters and the pageNo that showList already advanced; for example, after
     * page 1 loads, this requests page 2.
     */
    private fun onXRefreshLoadMore() {
        viewModel.loadOrderList(getSpuTypeParam(), getOrderTypeParam(), keyword, pageNo)
    }

    private fun observeData() {
        viewModel.orderList.observe(this, EventObserver {
            onListLoaded(it)
        })
        viewModel.orderListError.observe(this, EventObserver {
            onListError(it)
        })
    }

    /**
     * 订单列表加载完成
     */
    private fun onListLoaded(it: ApiResultList<List<OrderListBean>>) {
        // Both spinners are finished whichever gesture started the request, since one handler
        // serves refresh and load-more.
        binding.refreshLayout.finishRefresh(true)
        binding.refreshLayout.finishLoadMore(true)
        val page = it.page
        // A null page is treated as no results. With search text or a filter active, only a tip is
        // shown; otherwise the icon, tip and a button leading to purchase are shown. The early
        // return leaves pageNo and the adapter unchanged.
        if (page == null) {
            if (keyword.isNotEmpty() || orderType != 0 || spuType != 0) {
                loadEmpty(
                    tipStr = resources.getString(com.talbera.basic.R.string.basic_no_eligible_order)
                )
            } else {
                loadEmpty(
                    R.mipmap.base_ic_status_empty,
                    resources.getString(com.talbera.transaction.R.string.transaction_order_data_empty_now),
                    resources.getString(com.talbera.transaction.R.string.transaction_go_to) +
                        resources.getString(com.talbera.basic.R.string.basic_subscribe),
                    onRefreshClick = {
                        GlobalJumpUtil.launchPurchase(this, "orderList")
                    }
                )
            }
            return
        }

        // For example, pageNo 3 of pageTotal 3 disables further load-more, while pageNo 1 of 3
        // re-enables it after a previous no-more state.
        if (page.pageNo >= page.pageTotal) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            binding.refreshLayout.setNoMoreData(false)
        }
        // A null list becomes empty, and the server's page number, not the activity's pageNo,
        // decides in showList whether to replace or append.
        showList(it.list ?: arrayListOf(), page.pageNo)
    }

    private fun onListError(it: String) {
        // pageNo is not changed on error, so the next load-more requests the same page again.
        loadFail(tipStr = it)
        binding.refreshLayout.finishRefresh(false)
        binding.refreshLayout.finishLoadMore(false)
    }

    private fun showList(list: List<OrderListBean>, pageNo: Int) {
        // Page 1 replaces the adapter contents and later pages are appended.
        if (pageNo == 1) {
            adapter?.setData(list.toMutableList())
        } else {
            adapter?.addAll(list)
        }

        // The empty check uses the adapter's total data, so an empty later page after earlier rows
        // still counts as success.
        if (adapter == null || adapter?.getData()?.size == 0) {
            if (keyword.isNotEmpty() || orderType != 0 || spuType != 0) {
                loadEmpty(
                    tipStr = resources.getString(com.talbera.basic.R.string.basic_no_eligible_order)
                )
            } else {
                loadEmpty(
                    R.mipmap.base_ic_status_empty,
                    resources.getString(com.talbera.transaction.R.string.transaction_order_data_empty_now),
                    resources.getString(com.talbera.transaction.R.string.transaction_go_to) +
                        resources.getString(com.talbera.basic.R.string.basic_subscribe),
                    onRefreshClick = {
                        GlobalJumpUtil.launchPurchase(this, "orderList")
                    }
                )
            }
        } else {
            loadSuccess()
        }
        // Advances to the page after the one just shown, which onXRefreshLoadMore then requests.
        this.pageNo = pageNo + 1
    }

    private fun updateFilterColor() {
        // An active filter tints the button text and its compound drawables with the theme colour;
        // otherwise the text turns grey and the drawable tint is cleared.
        if (spuType != 0 || orderType != 0) {
            val color = ContextCompat.getColor(this, com.app.biz_variety.R.color.var_color_theme)
            binding.tvFiltrate.setTextColor(color)
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvFiltrate,
                ColorStateList.valueOf(color)
            )
        } else {
            binding.tvFiltrate.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.talbera.basic.R.color.basic_color_333333
                )
            )
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvFiltrate,
                null
            )
        }
    }

    private fun createViewModel(): OrderModel {
        // The model is scoped to this activity through the provider and, through the lazy
        // delegate, created on first use.
        return ViewModelProvider(this, TransactionViewModelFactory(this))
            .get(OrderModel::class.java)
    }

    /**
     * Runs from the failure state's button and restarts loading from page 1.
     */
    override fun clickRefresh() {
        super.clickRefresh()
        onRefreshListData()
    }

    /**
     * Shows the status layout. A null image keeps whatever icon is already set, and a null or
     * empty functionStr hides the button; otherwise the button shows the text and runs
     * onRefreshClick when clicked.
     */
    override fun loadEmpty(
        statusImgId: Int?,
        tipStr: String?,
        functionStr: String?,
        onRefreshClick: (() -> Unit)?
    ) {
        binding.layoutStatus.root.visibility = View.VISIBLE
        statusImgId?.let {
            binding.layoutStatus.ivStatusIcon.setImageResource(it)
        }
        binding.layoutStatus.tvStatusTips.text = tipStr
        if (functionStr.isNullOrEmpty()) {
            binding.layoutStatus.tvStatusFunction.visibility = View.GONE
        } else {
            binding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            binding.layoutStatus.tvStatusFunction.text = functionStr
            binding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        }
    }

    /**
     * Unlike loadEmpty, this always shows the button, restores its default text and wires it to
     * clickRefresh for a retry.
     */
    override fun loadFail(statusImgId: Int?, tipStr: String) {
        binding.layoutStatus.root.visibility = View.VISIBLE
        statusImgId?.let {
            binding.layoutStatus.ivStatusIcon.setImageResource(it)
        }
        binding.layoutStatus.tvStatusTips.text = tipStr
        binding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        binding.layoutStatus.tvStatusFunction.text = statusFunctionDefaultText
        binding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
    }

    override fun loadSuccess() {
        // Hides the status layout; the list beneath stays as the adapter holds it.
        binding.layoutStatus.root.visibility = View.GONE
    }

}
