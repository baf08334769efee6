/*
 * Shows the result of paying one order and polls that order until it is paid. onCreate reads the
 * order id and business type from the intent, posts an immediate poll, and observes two OrderModel
 * results: order details and a check message. Each poll clears pending callbacks and reloads the
 * detail. Unpaid results, or paid ones with no instance yet, post the poll again after delayMillis
 * until the order is paid, the check fails, or the activity is left. The title bar's refresh
 * button calls loadOrderDetail with only the order id.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.TimeUtil
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.transaction.R
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.databinding.TransactionActivityPayResultBinding
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import java.text.DecimalFormat

class PayResultActivity : BaseTitleActivity() {
    /**
     * Order id from the "order_id" extra, 0 when the extra is absent.
     */
    private var orderId: Long = 0L
    /**
     * Set only by showPaySuccess. It stays 0 until a paid result carries an instance, and
     * navigateToMain passes it to the main page.
     */
    private var instanceId = 0L
    private var bizType: String? = null
    private lateinit var viewBinding: TransactionActivityPayResultBinding
    private val orderModel by lazy {
        ViewModelProvider(this, TransactionViewModelFactory(this))[OrderModel::class.java]
    }
    /**
     * Gap between polls: 3000 ms, so an unpaid order is checked again about every 3 seconds.
     */
    private val delayMillis = 3000L

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Bound before super.onCreate because getContentLayout reads this lateinit field and would
        // throw if it were reached first.
        viewBinding = TransactionActivityPayResultBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.transaction_payment_result, rightSrc = com.talbera.basic.R.mipmap.basic_ic_refresh)
        bizType = intent.getStringExtra("biz_type")
        orderId = intent.getLongExtra("order_id", 0)
        initView()
        handler = Handler()
        queryRunnable = Runnable { pollOrderStatus() }
        // The first poll runs on a later main-thread turn, after observeData below has registered
        // the observers.
        handler?.post(queryRunnable!!)
        observeData()
    }

    private fun initView() {
        viewBinding.tvToMain.setOnFilterFastClickListener { onToMainClick(it) }
    }

    private fun onToMainClick(view: View) {
        navigateToMain()
    }

    private fun observeData() {
        orderModel.orderDetail.observe(this, EventObserver {
            onOrderDetailLoaded(it)
        })
        orderModel.detailMessage.observe(this, EventObserver {
            onPayCheckResult(it)
        })
    }

    override fun clickFunction() {
        orderModel.loadOrderDetail(orderId)
    }

    /**
     * Both are set to null on back or destroy. Every repost checks them, so clearing them ends
     * polling.
     */
    private var handler: Handler? = null
    private var queryRunnable: Runnable? = null
    private fun onOrderDetailLoaded(pair: Pair<OrderDetailBean, Boolean>) {
        // Results that arrive after the activity is gone are ignored.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return
        }
        val orderDetail = pair.first
        showOrderInfo(orderDetail)
        // Shadows the field of the same name. Falls back to 0 when the first item has no
        // instances.
        val instanceId = orderDetail.items[0].instances?.firstOrNull()?.instanceId ?: 0L
        if (orderDetail.payStatus) {//已支付
            showPaySuccess(instanceId, pair.second)
        } else {
            val handler = handler ?: return
            val queryRunnable = queryRunnable ?: return
            // Only results flagged as polling (pair.second) schedule another check.
            if (pair.second) {//支付查询
                handler.postDelayed(queryRunnable, delayMillis)
            }
        }
    }

    private fun onPayCheckResult(pair: Pair<String, Boolean>) {
        val queryRunnable = queryRunnable
        // A true flag retries after delayMillis. A false flag, or a runnable already cleared,
        // shows the message through loadFail instead.
        if (pair.second && queryRunnable != null) {
            handler?.postDelayed(queryRunnable, delayMillis)
        } else {
            loadFail(tipStr = pair.first)
        }
    }

    private fun pollOrderStatus() {
        // Drops any pending poll first so that retries never stack into parallel queries.
        handler?.removeCallbacksAndMessages(null)
        orderModel.loadOrderDetail(orderId, true)
    }

    private fun showPaySuccess(instanceId: Long, needQuery: Boolean) {
        GlobalData.needRefreshDevice = true
        if (bizType == "upgrade") {//升级
            viewBinding.tvTipStatus.text = resources.getString(R.string.transaction_upgrade_success)
        } else {//其它认为是购买
            viewBinding.tvTipStatus.text = resources.getString(R.string.transaction_payment_success)
        }
        viewBinding.tvTipPrice.visibility = View.VISIBLE
        viewBinding.tvOrderDetail.visibility = View.VISIBLE
        viewBinding.tvToMain.visibility = View.VISIBLE
        viewBinding.ivTipStatus.setColorFilter(
            ContextCompat.getColor(
                this, com.talbera.basic.R.color.basic_color_3FC281
            )
        )
        // Paid but no instance yet: keep polling and leave the field unchanged. For example, a
        // paid result with instance 0 and needQuery true posts another poll in 3 s. Only a nonzero
        // id, or needQuery false, reaches the assignment.
        if (instanceId == 0L) {
            val handler = handler
            val queryRunnable = queryRunnable
            if (handler != null && needQuery && queryRunnable != null) {//查询
                handler.postDelayed(queryRunnable, delayMillis)
                return
            }
        }
        this.instanceId = instanceId
    }

    private fun showOrderInfo(orderDetail: OrderDetailBean) {
        viewBinding.tvOrderCode.text = orderDetail.orderNo
        viewBinding.tvOrderTime.text = TimeUtil.LongToDateTime(orderDetail.createTime)
        viewBinding.tvPayMode.text = orderDetail.payModeName
        val decimalFormat = DecimalFormat("0.00")
        // The price is divided by 100 and shown with two decimals. 1999 becomes "19.99", so a CNY
        // order reads as the yen sign followed by 19.99.
        val priceText = decimalFormat.format(orderDetail.payPrice / 100f)
        // Any currency other than CNY is labelled US$.
        val symbol = if ("CNY" == orderDetail.currency)
            "\u00a5" else "US$"
        viewBinding.tvPrice.text = "$symbol${priceText}"
        viewBinding.tvTipPrice.text = "$symbol${priceText}"
        // Registered again on every load, so the click opens the most recently loaded order.
        viewBinding.tvOrderDetail.setOnFilterFastClickListener {
            onOrderDetailClick(orderDetail, it)
        }
    }

    private fun onOrderDetailClick(orderDetail: OrderDetailBean, view: View?) {
        GlobalJumpUtil.launchOrderDetail(this@PayResultActivity, orderDetail.orderId)
    }

    override fun onBackPressed() {
        // Cleared here as well as in onDestroy, so no poll fires while the activity finishes.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        queryRunnable = null
        super.onBackPressed()
    }

    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        queryRunnable = null
        super.onDestroy()
    }

    fun navigateToMain() {
        GlobalData.needRefreshDevice = true
        // Clears the shared filter state, then opens the main page with the stored instance id (0
        // if none was recorded).
        GlobalData.filterKeyword = ""
        GlobalData.filterGroupId = 0
        GlobalData.filtrateState = 0
        GlobalJumpUtil.launchMainInstancePage(this, instanceId)
        // Closes these screens by name so they are not left on the stack beneath the main page.
        ActivityStackMgr.getInstance().finishActivityByName("FiltrateProductActivity")
        ActivityStackMgr.getInstance().finishActivityByName("TransactionActivity")
        ActivityStackMgr.getInstance().finishActivityByName("OrderListActivity")
        ActivityStackMgr.getInstance().finishActivityByName("WebActivity")
    }
}
