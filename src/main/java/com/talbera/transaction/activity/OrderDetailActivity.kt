/*
 * Shows one order's details. The order id comes from the order_id extra, and OrderModel loads that
 * order when the screen is created, on pull-to-refresh and on clickRefresh. A loaded order goes
 * through orderDetail into bindOrder, which picks the proxy-IP or instance layout and fills every
 * field. A failure message goes through detailMessage to loadFail. The copy row copies the shown
 * order number, and the two check rows open the instance and proxy screens for the same order id.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.TimeUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.sys.ClipboardUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.basic.SingletonHolder
import com.talbera.transaction.R
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.bean.OrderSkuItem
import com.talbera.transaction.databinding.TransactionActivityOrderDetailBinding
import com.talbera.transaction.helper.OrderUtils
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import java.text.DecimalFormat

class OrderDetailActivity : BaseTitleActivity() {

    /**
     * Built on first use by createViewModel. ViewModelProvider keeps one OrderModel for this
     * activity, so the observers and every reload share it.
     */
    private val model by lazy { createViewModel(this) }
    /**
     * Taken from the order_id extra and is 0 when the extra is missing. It is reused for every
     * reload and for both child screens.
     */
    private var orderId = 0L
    private var productType = ""
    private lateinit var binding: TransactionActivityOrderDetailBinding

    /**
     * The loaded order is not returned here; it comes back through the orderDetail and
     * detailMessage observers.
     */
    override fun clickRefresh() {
        super.clickRefresh()
        model.loadOrderDetail(orderId)
    }

    override fun getContentLayout(): View = binding.root
    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit binding is set before super.onCreate, so getContentLayout has a value
        // whenever the base class asks for it.
        binding = TransactionActivityOrderDetailBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        orderId = intent.getLongExtra("order_id", 0)
        setTitleBar(R.string.transaction_order_details)
        initView()
        observeViewModel()
        // The first load is requested only after the views and observers it feeds are set up.
        clickRefresh()
    }

    private fun initView() {
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            clickRefresh()
        }
        binding.llOrderCopy.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                // Copies whatever bindOrder last wrote into tvOrderCode, which is empty before the
                // first load succeeds.
                ClipboardUtil.copy2Board(
                    SingletonHolder.APPLICATION,
                    binding.tvOrderCode.text.toString()
                )
                ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_copy_success))
            }
        })
        binding.llInstanceCheck.setOnFilterFastClickListener {
            GlobalJumpUtil.launchOrderInstance(this, orderId)
        }
        binding.llProxyCheck.setOnFilterFastClickListener {
            GlobalJumpUtil.launchOrderProxy(this@OrderDetailActivity, orderId)
        }
    }

    private fun observeViewModel() {
        // A successful load ends the pull-to-refresh as a success before the views are filled.
        model.orderDetail.observe(this, EventObserver { (data, _) ->
            binding.refreshLayout.finishRefresh(true)
            bindOrder(data)
        })
        model.detailMessage.observe(this, EventObserver { (message, _) ->
            binding.refreshLayout.finishRefresh(false)
            loadFail(tipStr = message)
        })
    }

    private fun bindOrder(data: OrderDetailBean) {
        productType = data.productType
        // payPrice is held in hundredths, so 1999 shows as "19.99" and 5 shows as "0.05".
        val formatPayAmount = DecimalFormat("0.00").format(data.payPrice / 100f)
        // Only the first order item is read, cast to OrderSkuItem; it supplies the instance list,
        // the proxy list and the counts.
        val skuItems = data.items[0] as OrderSkuItem
        val instances = skuItems.instances
        val proxyIps = skuItems.proxyIps
        // proxy_ip products hide the instance and OS rows, and every other product type hides the
        // proxy rows instead.
        if ("proxy_ip" == data.productType) {//IP商品
            binding.tvTitleInstance.visibility = View.GONE
            binding.llInstanceCheck.visibility = View.GONE
            binding.tvTitleOsVersion.visibility = View.GONE
            binding.tvOsVersion.visibility = View.GONE
            if (proxyIps.isNullOrEmpty()) {
                binding.llProxyCheck.visibility = View.GONE
            } else {
                binding.llProxyCheck.visibility = View.VISIBLE
                // Joins the hosts with commas, so hosts a, b and c become "a,b,c", and a single
                // host shows alone.
                var hosts = proxyIps[0].host
                for (index in 1 until proxyIps.size) {
                    hosts = "$hosts,${proxyIps[index].host}"
                }
                binding.tvProxyName.text = hosts
            }
        } else {
            binding.tvTitleProxyQuality.visibility = View.GONE
            binding.tvTitleProxyType.visibility = View.GONE
            binding.tvTitleProxyAddress.visibility = View.GONE
            binding.tvProxyQuality.visibility = View.GONE
            binding.tvProxyType.visibility = View.GONE
            binding.llProxyCheck.visibility = View.GONE

            // These values are overwritten by the bizType check further down.
            binding.tvTitleOsVersion.visibility = View.VISIBLE
            binding.tvOsVersion.visibility = View.VISIBLE
            if (instances.isNullOrEmpty()) {
                binding.llInstanceCheck.visibility = View.GONE
            } else {
                binding.llInstanceCheck.visibility = View.VISIBLE
                var hosts = instances[0].instanceCode
                for (index in 1 until instances.size) {
                    hosts = "$hosts,${instances[index].instanceCode}"
                }
                binding.tvInstanceCode.text = hosts
            }
        }
        // Any currency other than CNY, including null, is shown as US$.
        val currencySymbol =
            if ("CNY" == data.currency) "¥" else "US$"
        binding.tvCoinSymbol.text = currencySymbol
        binding.tvTitlePrice.text = formatPayAmount
        binding.tvTipStatus.text = data.orderStatusLabel
        binding.tvOrderCode.text = data.orderNo
        binding.tvOrderTime.text = TimeUtil.LongToDateTime(data.createTime)
        binding.tvDealType.text = resources.getString(OrderUtils.getDealType(data.bizType))
        binding.tvGoodsName.text = data.skuName
        binding.tvPrice.text = "$currencySymbol${formatPayAmount}"
        binding.tvGoodsType.text = OrderUtils.getProductType(this, data.productType)

        binding.tvProxyQuality.text = data.spuName
        binding.tvProxyType.text = data.ipTypeLabel
        binding.tvPayMode.text = data.payModeName
        // This sets the final OS-version visibility for both product types, overriding the
        // branches above: only subscribe orders show it.
        if ("subscribe" == data.bizType) {
            binding.tvOsVersion.text = data.osVersion
            binding.tvTitleOsVersion.visibility = View.VISIBLE
            binding.tvOsVersion.visibility = View.VISIBLE
        } else {
            binding.tvTitleOsVersion.visibility = View.GONE
            binding.tvOsVersion.visibility = View.GONE
        }
        // For example, 2 of 5 instances allocated shows as "2/5".
        binding.tvCount.text = "${skuItems.allocatedInstanceCount}/${skuItems.totalInstanceCount}"
    }

    private fun createViewModel(activity: FragmentActivity): OrderModel {
        val factory = TransactionViewModelFactory(activity)
        return ViewModelProvider(activity, factory)[OrderModel::class.java]
    }
}
