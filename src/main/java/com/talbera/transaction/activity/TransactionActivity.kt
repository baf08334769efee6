/*
 * Runs a purchase screen for subscribing, renewing or upgrading cloud phones. On creation it takes
 * the selected instances from GlobalData and asks TransactionModel for products; observers then
 * build one or two ProductFragment pages. Payment methods are fetched once the pages are ready and
 * pushed into every ProductFragment. Payment starts in startPay2 through PayHelper, and the
 * returned orderId is later used by the WeChat result bus or the Alipay branch to open the result
 * page. On a subscribe screen, pressing back can first ask the model for a retention offer, which
 * shows a dialog that either pays for that SKU or closes the page.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.PlaceOrderBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.isCustomizedCategory
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTabActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.R
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.bean.ProductCategory
import com.talbera.transaction.bean.SkuItemBean
import com.talbera.transaction.dialog.RetainPayMethodDialog
import com.talbera.transaction.dialog.RetainUserOrderDialog
import com.talbera.transaction.fragment.ProductFragment
import com.talbera.transaction.helper.PayHelper
import com.talbera.transaction.viewmodel.TransactionModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import com.google.gson.JsonObject

/**
 * 交易页：展示商品列表与支付方式，处理挽留弹窗、发起支付及微信支付结果回调。
 * 商品列表的 tab 与加载态统一在 [setTabBarData] 处理。
 */
open class TransactionActivity : BaseTabActivity() {

    /**
     * Set from the placed order in onPaySuccess; while it is still 0 a WeChat success code does
     * not open the result page.
     */
    private var orderId: Long = 0

    /**
     * Set from outside through setCurrentFragment; onBackPressed reads the selected goods from it
     * to decide whether to request a retention offer.
     */
    private var currentFragment: ProductFragment? = null

    /**
     * Becomes true when a retention dialog is shown; the delayed check in onBackPressed skips
     * finish() once it is set.
     */
    private var retainDialogShown: Boolean = false

    /**
     * `subscribe` | `renewal` | `upgrade`。
     * 打开时由调用方经 Intent `biz_type` 写入，默认 `subscribe`。
     */
    private var bizType: String = "subscribe"
    open fun getBizType(): String = bizType
    open fun setBizType(value: String) {
        bizType = value
    }

    /** 传入的实例列表 */
    private var instanceBeans: List<InstanceBean> = arrayListOf()
    open fun getInstanceBeanList(): List<InstanceBean> = instanceBeans
    open fun setInstanceBeanList(b: List<InstanceBean>) {
        instanceBeans = b
    }

    /** 标准版 spu 列表 */
    private val standardProducts = mutableListOf<ProductBean>()
    /** 定制版 spu 列表 */
    private val customizedProducts = mutableListOf<ProductBean>()

    /**
     * Created lazily so the ViewModelProvider lookup runs only after the activity exists; the
     * factory receives this activity.
     */
    private val viewModel: TransactionModel by lazy { createTransactionModel() }

    private fun getTransactionModel(): TransactionModel = viewModel

    /**
     * Keeps only the ProductFragment pages from the tab list, so pay-mode data and error resets
     * reach product pages only.
     */
    private fun getProductFragments(): List<ProductFragment> {
        return tabFragmentList.filterIsInstance<ProductFragment>()
    }

    private fun createTransactionModel(): TransactionModel {
        return ViewModelProvider(
            this,
            TransactionViewModelFactory(this)
        ).get(TransactionModel::class.java)
    }

    private fun observeViewModel() {
        val model = getTransactionModel()
        // A non-empty product list builds the tabs and clears the loading state; an empty list
        // shows the empty-state image and text instead.
        model.productListLiveData.observe(this, EventObserver { list ->
            Clog.d("TransactionActivity", "getProductListSuccess:${list.size}")
            if (list.isNotEmpty()) {
                setTabBarData(list)
                loadSuccess()
            } else {
                loadEmpty(
                    com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                    resources.getString(R.string.transaction_product_empty_now)
                )
            }
        })
        model.productListErrorLiveData.observe(this, EventObserver { msg ->
            loadFail(tipStr = msg)
        })
        // A retention offer arrived: mark the dialog as shown, display it and report the
        // impression with the offer's skuId.
        model.retainGoodsLiveData.observe(this, EventObserver { retainGood ->
            retainDialogShown = true
            RetainUserOrderDialog(
                retainGood.picUrl,
                {
                    val contentMap = JsonObject()
                    contentMap.addProperty("skuId", retainGood.skuId)
                    EventTrackingHelper.reportInfo(
                        "transaction_click_dialog_detainment_ok",
                        contentMap
                    )
                    // Confirming the offer opens the pay-method picker with the already parsed
                    // payModes, so the picker is only as complete as the last pay-mode result.
                    RetainPayMethodDialog(
                        retainGood.payPrice,
                        payModes,
                        { payMode ->
                            this@TransactionActivity.payMode = payMode
                            // The offer buys exactly one unit of its SKU with no instance ids or
                            // remark.
                            val skuItemBeans = listOf<SkuItemBean>(
                                SkuItemBean(
                                    skuId = retainGood.skuId, count = 1,
                                    remark = "", instanceIds = ArrayList()
                                )
                            )
                            // Only payermax gets a return URL, built from the web pay return base
                            // plus "subscribe"; every other mode sends an empty string.
                            startPay2(
                                PayRequestBean(
                                    this@TransactionActivity.payMode,
                                    retainGood.payPrice,
                                    getBizType(),
                                    if (this@TransactionActivity.payMode == "payermax") {
                                        "${WebURL.WEB_PAY_RETURN_URL}subscribe"
                                    } else {
                                        ""
                                    },
                                    "",
                                    skuItemBeans
                                )
                            )
                        }
                    ).show(this.supportFragmentManager)
                },
                {
                    val contentMap1 = JsonObject()
                    contentMap1.addProperty("skuId", retainGood.skuId)
                    EventTrackingHelper.reportInfo(
                        "transaction_click_dialog_detainment_close",
                        contentMap1
                    )
                    // Declining the offer closes the screen, which completes the back press that
                    // requested it.
                    finish()
                }
            ).show(this.supportFragmentManager)
            val contentMap = JsonObject()
            contentMap.addProperty("skuId", retainGood.skuId)
            EventTrackingHelper.reportInfo("transaction_show_dialog_detainment", contentMap)
        })
        // If the retention offer cannot be loaded, the page closes as a plain back press would.
        model.retainGoodsErrorLiveData.observe(this, EventObserver { errorMsg ->
            finish()
        })

        model.payModeListLiveData.observe(this, EventObserver { list ->
            Clog.d("payModeCode","getPayModeListSuccess")
            // 支付方式解析
            payModes.clear()
            var isDefaultSearch = false
            var isPayermaxExist = false
            // Beans are changed in place: wxpay and alipay codes are renamed to their app channel
            // codes and kept only when that channel is enabled; payermax is always kept and
            // becomes the current payMode.
            list.forEach { bean ->
                if (bean.payModeCode == "payermax") {
                    payMode = bean.payModeCode
                    payModes.add(bean)
                    isPayermaxExist = true
                } else if (bean.payModeCode == "wxpay") {
                    if (bean.enablePayChannelCodes.contains("wx_app")) {
                        bean.payModeCode = "wx_app"
                        payModes.add(bean)
                        if (bean.default) {
                            isDefaultSearch = true
                        }
                    }
                } else if (bean.payModeCode == "alipay") {
                    if (bean.enablePayChannelCodes.contains("alipay_app")) {
                        bean.payModeCode = "alipay_app"
                        payModes.add(bean)
                        if (bean.default) {
                            isDefaultSearch = true
                        }
                    }
                }
            }
            Clog.d("payModeCode","遍历完 $isDefaultSearch")
            // Only wx_app and alipay_app default flags are counted, so payermax alone never blocks
            // this fallback. Example: [wxpay (default false, channels [wx_app]), alipay (channels
            // [])] leaves one wx_app entry, which is then marked default.
            if (!isDefaultSearch && payModes.isNotEmpty()) {
                payModes[0].default = true
                Clog.d("payModeCode", "${payModes[0].payModeName} true")
            }
            // Every product page receives the same list, and it is told whether payermax is
            // present.
            getProductFragments().forEach { fragment ->
                fragment.setPayModeData(payModes, isPayermaxExist)
            }
        })
        model.payModeErrorLiveData.observe(this, EventObserver { errorMsg ->
            ToastHelper.show(resources.getString(R.string.transaction_payment_method_fail))
        })
    }

    private fun observeWxPayResult() {
        // Receives the code posted on the bus key "wx_pay_code" after a WeChat payment: 0 opens
        // the result page for the stored order, -2 is a user cancel, and any other code shows a
        // failure toast.
        LiveDataBus.get().registerWith<Int>("wx_pay_code")?.observe(this) { resultCode ->
            Clog.d("payLogic", "微信 resultCode:$resultCode")
            if (resultCode == 0) {
                if (orderId == 0L) {
                    return@observe
                }
                GlobalJumpUtil.launchPayResultActivity(this@TransactionActivity, getBizType(), orderId)
            } else if (resultCode == -2) {
                // 用户取消支付，不跳转
                Clog.d("payLogic", "微信取消支付")
            } else {
                ToastHelper.show(resources.getString(R.string.transaction_call_wechat_fail))
            }
        }
    }

    /**
     * Splits products into standard and customized lists, then chooses the layout by bizType; the
     * tab list stays empty in title mode, where there is only one page.
     */
    private fun setTabBarData(list: List<ProductBean>) {
        standardProducts.clear()
        customizedProducts.clear()
        val fragments = mutableListOf<ProductFragment>()
        val tabs = mutableListOf<String>()
        list.forEach { product ->
            if (product.isCustomizedCategory()) customizedProducts.add(product)
            else standardProducts.add(product)
        }
        val isBoth = standardProducts.isNotEmpty() && customizedProducts.isNotEmpty()
        when (getBizType()) {
            "subscribe" -> {
                // Example: two standard and one customized product give two tabs, standard first;
                // three standard and no customized give a single standard page under a title bar.
                if (isBoth) {
                    showTabMode()
                    tabs.add(resources.getString(com.talbera.basic.R.string.basic_standard_edition))
                    tabs.add(resources.getString(R.string.transaction_customized))
                    fragments.add(
                        ProductFragment.newInstance(
                            ProductCategory.STANDARD, standardProducts
                        )
                    )
                    fragments.add(
                        ProductFragment.newInstance(
                            ProductCategory.CUSTOMIZED, customizedProducts
                        )
                    )
                } else {
                    showTitleMode()
                    setTitleBar(resources.getString(com.talbera.basic.R.string.basic_purchase_cloud_phone))
                    if (standardProducts.isNotEmpty()) {
                        fragments.add(
                            ProductFragment.newInstance(
                                ProductCategory.STANDARD, standardProducts
                            )
                        )
                    } else if (customizedProducts.isNotEmpty()) {
                        fragments.add(
                            ProductFragment.newInstance(
                                ProductCategory.CUSTOMIZED, customizedProducts
                            )
                        )
                    }
                }
            }
            "renewal" -> {
                showTitleMode()
                setTitleBar(resources.getString(com.talbera.basic.R.string.basic_renew_cloud_phone))
                fragments.add(
                    ProductFragment.newInstance(
                        ProductCategory.STANDARD, getDisplayProducts()
                    )
                )
            }
            else -> { // upgrade
                showTitleMode()
                setTitleBar(resources.getString(com.talbera.basic.R.string.basic_upgrade_cloud_phone))
                fragments.add(
                    ProductFragment.newInstance(
                        ProductCategory.STANDARD, getDisplayProducts()
                    )
                )
            }
        }
        Clog.d("TransactionActivity", "setTabBarData fragments:${fragments.size}")
        // With no page to show, the previous tabs are left untouched rather than refreshed with an
        // empty list.
        if (fragments.isEmpty()) {
            return
        }
        refreshTabs(tabs, fragments, 0)
    }

    /** renewal/upgrade 展示与首个实例 spu 匹配的商品，未匹配时展示全部 */
    private fun getDisplayProducts(): List<ProductBean> {
        // Only the first selected instance is matched. Example: with product spuIds [3, 7, 9], an
        // instance spuId of 7 returns just product 7, while 5 or no instance returns all three.
        val spuId = getInstanceBeanList().firstOrNull()?.spuId
        val products = standardProducts + customizedProducts
        return if (spuId != null) {
            products.firstOrNull { it.spuId == spuId }?.let { listOf(it) } ?: products
        } else {
            products
        }
    }

    /**
     * Tabs are supplied later through refreshTabs, so the base class starts with none.
     */
    override fun initTabs(): MutableList<String> {
        return ArrayList()
    }

    /**
     * Pages are always built in setTabBarData and passed to refreshTabs, so the base class must
     * never create one by position.
     */
    override fun initFragment(position: Int): Fragment {
        throw UnsupportedOperationException("Use refreshTabs instead")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The selection is deep-copied and the global list cleared, so this screen owns its own
        // copy and a later screen does not see a stale selection.
        setBizType(intent.getStringExtra("biz_type").toString())
        val from = intent.getStringExtra("from").toString()
        setInstanceBeanList(DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList))
        GlobalData.selectInstanceList.clear()
        baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
        // The first product request starts before the observers are registered; LiveData gives an
        // observer the latest value once it becomes active, so an early result still arrives.
        clickRefresh()
        observeViewModel()
        observeWxPayResult()

        val contentMap = JsonObject()
        contentMap.addProperty("from", from)
        contentMap.addProperty("bizType", getBizType())
        EventTrackingHelper.reportInfo("transaction_page", contentMap)
    }

    override fun onViewPageReady() {
        // Pay modes are requested only after the pages exist, because the result is delivered to
        // the ProductFragments currently in the tab list.
        getTransactionModel().fetchPayModeList()
    }

    /**
     * Subscribe loads with instance id 0; renewal and upgrade use the first instance's id and
     * request nothing when no instance was passed in.
     */
    override fun clickRefresh() {
        when {
            getBizType() == "subscribe" -> {
                getTransactionModel().fetchProductList(getBizType(), 0, "cloud_phone")
            }
            getInstanceBeanList().isNotEmpty() && getBizType() == "renewal" -> {
                getTransactionModel().fetchProductList(
                    getBizType(), getInstanceBeanList()[0].instanceId, "cloud_phone"
                )
            }
            getInstanceBeanList().isNotEmpty() && getBizType() == "upgrade" -> {
                getTransactionModel().fetchProductList(
                    getBizType(), getInstanceBeanList()[0].instanceId, "cloud_phone"
                )
            }
        }
    }

    override fun onDestroy() {
        // A recreated screen reads the selection from GlobalData again, so it is put back.
        if (isChangingConfigurations) {
            // The copy is written back before super.onDestroy so the new instance's onCreate finds
            // the same selection.
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(getInstanceBeanList())
        }
        super.onDestroy()
        // Removing the key stops a later WeChat result from reaching this finished screen.
        LiveDataBus.get().removeKey("wx_pay_code")
    }

    override fun onBackPressed() {
        // The delayed check runs one second later and closes the page unless a retention dialog
        // has been shown in the meantime.
        baseViewBinding.root.postDelayed({
            if (!retainDialogShown) {
                finish()
            } else {
                retainDialogShown = true
            }
        }, 1000L)
        // Only subscribe purchases offer retention; renewal and upgrade leave at once.
        if (getBizType() != "subscribe") {
            super.onBackPressed()
            return
        }
        currentFragment?.apply {
            // The SKU chosen for the current page's spu decides the path: with one, the model is
            // asked for a retention offer; with none, or with no current page, back works
            // normally.
            val skuId = getSelectedGoods()[getProductBean().spuId]?.skuId
            if (skuId != null) {
                getTransactionModel().fetchRetainGoods(skuId)
            } else {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    fun setCurrentFragment(currentFragment: ProductFragment?) {
        this.currentFragment = currentFragment
    }

    private var payMode: String = ""

    /**
     * Filled by the pay-mode observer and shared by the product pages and the retention pay-method
     * dialog.
     */
    val payModes = mutableListOf<PayModeBean>()

    fun startPay2(payRequestBean: PayRequestBean) {
        // The loading overlay stays up until PayHelper calls back with success or error.
        startLoad(resources.getString(R.string.transaction_pull_up_payment))
        PayHelper.getInstance(object : PayHelper.PayCallback {
            override fun onPaySuccess(purchaseType: String, response: PlaceOrderBean) {
                orderId = response.orderId
                // Only the Alipay app channel goes straight to the result page; WeChat waits for
                // the wx_pay_code bus in observeWxPayResult, which uses the orderId stored here.
                if ("alipay_app" == response.payChannelCode) {
                    // 支付宝渠道直接跳转支付结果页
                    GlobalJumpUtil.launchPayResultActivity(this@TransactionActivity, getBizType(), orderId)
                }
                endLoad()
            }

            override fun onPayError(payModeCode: String, message: String, logStr: String) {
                // The visible product page reloads its data before the failure is shown; getOrNull
                // avoids a crash when the tab position has no product page.
                getProductFragments().getOrNull(currentTabPosition)?.initData()
                endLoad()
                ToastHelper.show(message)
                val jsonObject = JsonObject()
                jsonObject.addProperty("payMode", payModeCode)
                jsonObject.addProperty("errorMsg", logStr)
                // The message shown to the user and the logged detail are kept apart: the toast
                // shows message, while the report carries logStr and the pay mode.
                EventTrackingHelper.reportBusinessError("pay_error", jsonObject)
            }
        }).startPay(this, payRequestBean)
    }
}
