/*
 * Shows the proxy IP addresses of one order. The order id comes from the intent extra "order_id",
 * defaulting to 0, and the order detail is requested from OrderModel on create and again on each
 * pull-to-refresh. A loaded detail fills the list with its first item's proxyIps, while an empty
 * address list or an error both show the failure state with a tip.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.databinding.BaseActivityListBinding
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.adapter.OrderProxyItem
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * 交易订单-代理界面
 */
class OrderProxyActivity : BaseTitleActivity() {

    private lateinit var binding: BaseActivityListBinding
    private lateinit var adapter: BaseRvAdapter2<ProxyIpBean>
    private var orderId = 0L
    private val viewModel by lazy {
        createViewModel()
    }

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = BaseActivityListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.basic_proxy_address)
        // A missing extra yields 0, which is still passed to loadOrderDetail.
        orderId = intent.getLongExtra("order_id", 0)
        initView()
        observeData()
        viewModel.loadOrderDetail(orderId)
    }

    private fun initView() {
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
        binding.refreshLayout.setOnRefreshListener {
            Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            viewModel.loadOrderDetail(orderId)
        }
        adapter = object : BaseRvAdapter2<ProxyIpBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProxyIpBean> {
                return OrderProxyItem()
            }
        }
        binding.rvList.adapter = adapter
    }

    private fun observeData() {
        viewModel.orderDetail.observe(this, EventObserver {
            onProxyIpsLoaded(it)
        })
        viewModel.detailMessage.observe(this, EventObserver {
            onDetailError(it)
        })
    }

    private fun onProxyIpsLoaded(it: Pair<OrderDetailBean, Boolean>) {
        binding.refreshLayout.finishRefresh(true)
        // Only the first item's proxyIps are used, and the Boolean half of the pair is not read
        // here.
        val proxyIps = it.first.items[0].proxyIps
        // A null or empty list shows the empty-proxy tip through loadFail and leaves the adapter's
        // previous rows in place.
        if (proxyIps.isNullOrEmpty()) {
            loadFail(tipStr = resources.getString(R.string.basic_data_empty_proxy))
            return
        }
        // Replaces all rows, so a refresh never duplicates addresses.
        adapter.setData(proxyIps.toMutableList())
    }

    private fun onDetailError(it: Pair<String, Boolean>) {
        binding.refreshLayout.finishRefresh(false)
        // Only the message half of the pair is shown, and its Boolean is ignored.
        loadFail(tipStr = it.first)
    }

    private fun createViewModel(): OrderModel {
        return ViewModelProvider(this, TransactionViewModelFactory(this))
            .get(OrderModel::class.java)
    }
}
