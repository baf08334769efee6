/*
 * Drives a screen for buying new proxy IPs or renewing ones already chosen, and the mode is picked
 * by bizType. onCreate reads the intent extras, takes a private copy of the shared selection and
 * wires the lists. It then asks TransactionModel for pay modes, regions and products, and the
 * LiveData observers feed the results back. Picking a SKU stores it in skuMap under the current
 * spuId and starts a price calculation, and the result enables the payment detail panel. submitPay
 * checks the form, builds a PayRequestBean and hands it to PayHelper. Results arrive through the
 * PayHelper callback or, for the "wx_app" channel, through the LiveDataBus key "wx_pay_code".
 */
package com.talbera.transaction.activity

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.PlaceOrderBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionInfoBean
import com.talbera.basic.dialog.SingleSelectListDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.widget.LinearItemDecoration
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.transaction.R
import com.talbera.transaction.adapter.GoodsItem
import com.talbera.transaction.adapter.PayModeItem
import com.talbera.transaction.adapter.ProxySpuItem
import com.talbera.transaction.adapter.ProxyTypeItem
import com.talbera.transaction.bean.CalculatePriceBean
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.bean.SkuItemBean
import com.talbera.transaction.databinding.TransactionActivityDealIpBinding
import com.talbera.transaction.helper.PayHelper
import com.talbera.transaction.viewmodel.TransactionModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.LinkedHashMap
import com.app.biz_variety.R as VarR
import com.talbera.basic.R as CR
import com.talbera.bizlibrary.R as BizR

/**
 * Holds all selection state in plain fields and gets server data only through viewModel. The order
 * of steps in onCreate matters because later steps read fields that earlier steps fill.
 */
class TransactionIpActivity : BaseTitleActivity() {
    private lateinit var viewBinding: TransactionActivityDealIpBinding
    /**
     * Key of the selected product in skuMap. It starts from the intent and is then replaced by the
     * first product of a loaded list or by a tap on a product item.
     */
    private var spuId: Long = 0
    /**
     * Last price returned by the view model. Null means no usable price, so payment and the detail
     * panel refuse to go on, and resetPriceView sets it back to null.
     */
    private var calculatedPrice: CalculatePriceBean? = null
    /**
     * Set only in onPaySuccess. The "wx_pay_code" handler treats 0 as no order placed and ignores
     * a success code in that case.
     */
    private var orderId: Long = 0

    /**
     * Last keyboard state seen by the layout listener, so the count correction runs only when the
     * keyboard goes from shown to hidden.
     */
    private var keyboardVisible: Boolean = false
    private var payModeAdapter: BaseRvAdapter2<PayModeBean>? = null
    private var spuAdapter: BaseRvAdapter2<ProductBean>? = null
    private var proxyTypeAdapter: BaseRvAdapter2<ConfigBean>? = null
    private var skuAdapter: BaseRvAdapter2<GoodsBean>? = null
    /**
     * Default mode, which onCreate always overwrites from the "biz_type" extra.
     */
    private var bizType = "subscribe_proxy_ip"

    //支持的支付方式
    private var payModeList: MutableList<PayModeBean> = ArrayList()

    //数据副本
    private var selectedProxyList: MutableList<ProxyIpBean> = ArrayList()

    /**
     * Regions for a proxyType other than "1"; filled by proxyRegionLiveData, empty until then or
     * when the server sends none.
     */
    private var idcRegionList: List<ProxyRegionInfoBean> = ArrayList()
    /**
     * Regions used when proxyType is "1".
     */
    private var houseRegionList: List<ProxyRegionInfoBean> = ArrayList()
    /**
     * Read from the intent first, but initView replaces it with the first configured proxy type;
     * it is later changed by taps on the type list.
     */
    private var proxyType: String = ""
    /**
     * Country of the chosen region, sent as country in the pay request. Subscribe mode refuses to
     * pay while it is empty.
     */
    private var regionName: String = ""
    /**
     * Holds at most one chosen SKU per spuId, and only the entry for the current spuId is ever
     * read. It is cleared each time a product detail arrives.
     */
    private var skuMap: MutableMap<Long, GoodsBean> = LinkedHashMap()
    /**
     * Kept between 1 and maxLimit by the text watcher and the plus and minus buttons. It is used
     * only in subscribe mode; renew mode counts selectedProxyList instead.
     */
    private var subscribeCount = 1
    /**
     * Channel code sent as payChannelCode. submitPay stops while it is empty.
     */
    private var payModeCode: String = ""

    /**
     * 每个 Sku 都有限购数量
     */
    private var maxLimit = 500

    /**
     * Built on first use, which is the clickRefresh call in onCreate, after super.onCreate has
     * run.
     */
    private val viewModel: TransactionModel by lazy {
        ViewModelProvider(this, TransactionViewModelFactory(this)).get(TransactionModel::class.java)
    }

    /**
     * Returns the inflated root, so viewBinding must already be set whenever the base class asks
     * for it.
     */
    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so the lateinit binding is ready if the base class calls
        // getContentLayout during its own onCreate.
        viewBinding = TransactionActivityDealIpBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        // When "biz_type" is missing, toString on null gives the text "null", which is not
        // "subscribe_proxy_ip", so the screen runs in renew mode.
        intent.run {
            bizType = getStringExtra("biz_type").toString()
            spuId = getLongExtra("spu_id", 0L)
            proxyType = getStringExtra("proxy_type") ?: ""
        }

        // Takes a private deep copy and then empties the global list, so the hand-over happens
        // once and later changes to GlobalData do not reach this screen. onDestroy puts it back
        // when this screen is recreated.
        selectedProxyList = DeepCopyUtils.deepCopyList(GlobalData.selectProxyList)
        GlobalData.selectProxyList.clear()

        // Registered first so that a payment result posted on the bus is observed for the whole
        // life of this screen.
        registerWechatPayResult()

        // The adapters must exist before clickRefresh and the observers, because both call setData
        // and notifyDataSetChanged on them.
        initAdapters()

        // This first load uses the proxyType read from the intent, because initView has not yet
        // replaced it.
        clickRefresh()

        initAgreement()

        initView()

        // LiveData hands any value that is already set to a new active observer, so replies to the
        // requests above are still delivered when they come in before this line.
        observeViewModel()
    }


    /**
     * Shows or hides the agreement row and turns the agreement name inside the "read before"
     * sentence into a link to the agreement web page.
     */
    private fun initAgreement() {
        // submitPay reads the same flag, so the checkbox is required only when it is shown here.
        val isSupportAgreement = resources.getBoolean(VarR.bool.var_switch_agreement)
        if (isSupportAgreement) {
            viewBinding.cbAgreement.visibility = View.VISIBLE
            viewBinding.tvAgreement.visibility = View.VISIBLE
        } else {
            viewBinding.cbAgreement.visibility = View.GONE
            viewBinding.tvAgreement.visibility = View.GONE
        }
        //开启超链接功能
        viewBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvAgreement.highlightColor = Color.TRANSPARENT
        val memberAgreement = resources.getString(R.string.transaction_member_service_agreement)
        val userProtocol = String.format(
            resources.getString(CR.string.basic_read_before), memberAgreement
        )
        val spannableString = SpannableStringBuilder(userProtocol)

        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Repeated fast taps are dropped so the web page is not opened twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                GlobalJumpUtil.launchWeb(
                    this@TransactionIpActivity,
                    memberAgreement,
                    WebURL.WEB_MEMBER_AGREEMENT,
                    "ProductFragment"
                )
            }

            // Draws the link in the grey body colour with no underline or shadow, so it does not
            // look like a default link.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    this@TransactionIpActivity, BizR.color.base_color_666666
                )
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }

        // The span covers the first place the agreement name appears. For example, a name of 10
        // characters starting at index 7 gives the range 7 to 17.
        val humanLabel = spannableString.indexOf(memberAgreement)
        spannableString.setSpan(
            clickSpan,
            humanLabel,
            humanLabel + memberAgreement.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        viewBinding.tvAgreement.text = spannableString
    }

    /**
     * Builds the layout for the mode, then wires the region picker, the pay button, the agreement
     * row and the price detail panel.
     */
    private fun initView() {
        if (bizType == "subscribe_proxy_ip") {
            setTitleBar(
                R.string.transaction_subscribe_proxy,
                rightSrc = CR.drawable.basic_ic_reminder
            )
            viewBinding.llSubscriptionOptions.visibility = View.VISIBLE
            viewBinding.rlSubscribeCount.visibility = View.VISIBLE
            viewBinding.rlRenewCount.visibility = View.GONE
            // The quantity editor is wired only in subscribe mode, so in renew mode the watcher
            // and keyboard listener are never installed.
            initSubscribeCount()
        } else {
            setTitleBar(R.string.transaction_renew_proxy)
            viewBinding.llSubscriptionOptions.visibility = View.GONE
            viewBinding.rlSubscribeCount.visibility = View.GONE
            viewBinding.rlRenewCount.visibility = View.VISIBLE
            // Renew mode shows one unit for each proxy in the copied selection.
            viewBinding.tvRenewCount.text = String.format(
                resources.getString(CR.string.basic_total_units), selectedProxyList.size
            )
        }
        // Replaces the intent value with the first configured type, or with an empty string when
        // the config list is empty. Later product detail requests use this value.
        val firsProxy = GlobalData.configProxyTypeList.firstOrNull()
        proxyType = firsProxy?.value ?: ""
        // The dialog lists the countries for the current proxyType and preselects regionName. If
        // that list is empty, only a toast is shown.
        viewBinding.llRegionSelector.setOnFilterFastClickListener {
            val regions =
                if (proxyType == "1") houseRegionList else idcRegionList
            if (regions.isEmpty()) {
                ToastHelper.show(
                    resources.getString(R.string.transaction_no_available_region)
                )
                return@setOnFilterFastClickListener
            }
            val regionNames = regions.map { it.country }.toMutableList()
            SingleSelectListDialog.newInstance(
                items = regionNames,
                selectedItem = regionName
            ) { _, item ->
                regionName = item
                viewBinding.tvRegion.text = item
            }.show(this.supportFragmentManager, "SingleSelectListDialog")
        }

        viewBinding.tvPay.setOnFilterFastClickListener {
            submitPay()
        }

        /**
         * 最外层点击事件
         *
         */
        viewBinding.rlAgreement.setOnClickListener {
            viewBinding.cbAgreement.isChecked = !viewBinding.cbAgreement.isChecked
        }

        // Opens or closes the price detail panel, together with both masks and the arrow rotation.
        // It does nothing but show a toast while no price has been calculated.
        viewBinding.llPayInfo.setOnFilterFastClickListener {
            if (calculatedPrice == null) {
                ToastHelper.show(resources.getString(R.string.transaction_please_select_goods))
                return@setOnFilterFastClickListener
            }
            if (viewBinding.llPaymentDetail.isVisible) {
                viewBinding.ivMask.visibility = View.GONE
                baseViewBinding.layoutToolbar.ivTitleMask.visibility = View.GONE
                viewBinding.llPaymentDetail.visibility = View.GONE
                viewBinding.ivDetailArrow.rotation = 0f
            } else {
                viewBinding.ivMask.visibility = View.VISIBLE
                baseViewBinding.layoutToolbar.ivTitleMask.visibility = View.VISIBLE
                viewBinding.llPaymentDetail.visibility = View.VISIBLE
                viewBinding.ivDetailArrow.rotation = 180f
            }
        }
        viewBinding.ivDetailClose.setOnFilterFastClickListener {
            viewBinding.ivMask.visibility = View.GONE
            baseViewBinding.layoutToolbar.ivTitleMask.visibility = View.GONE
            viewBinding.llPaymentDetail.visibility = View.GONE
            viewBinding.ivDetailArrow.rotation = 0f
        }
        // The mask returns true for every touch, so views behind it cannot be touched while the
        // panel is open.
        viewBinding.ivMask.setOnTouchListener { _, _ -> true }
    }

    /**
     * Called by the base title bar. It shows a single-button hint whose text gets the app name
     * twice.
     */
    override fun clickFunction() {
        super.clickFunction()
        val appName = resources.getString(VarR.string.var_app_name)
        CommonDialog.create {
            title = resources.getString(CR.string.basic_hint)
            description = String.format(
                resources.getString(R.string.transaction_subscribe_proxy_tips),
                appName,
                appName
            )
            styleModel = DialogButtonModel.SINGLE_BUTTON
            confirmText = resources.getString(CR.string.basic_i_known)
        }.show(supportFragmentManager, "CommonDialog")
    }

    /**
     * Always reloads pay modes and regions. Subscribe mode then loads the product list, and renew
     * mode loads the detail of the spuId passed in the intent.
     */
    override fun clickRefresh() {
        super.clickRefresh()
        viewModel.fetchPayModeList()
        viewModel.fetchProxyRegion()
        if (bizType == "subscribe_proxy_ip") {
            viewModel.fetchProductList(bizType, 0L, "proxy_ip")
        } else {
            Clog.d(
                "TransactionIpActivity", "clickRefresh  selectProxyType:$proxyType"
            )
            viewModel.fetchProductDetail(spuId, bizType, proxyType, 0L)
        }
    }

    /**
     * Puts the current count into the field, clamps every edit, and sets up the plus and minus
     * buttons with the same limits.
     */
    private fun initSubscribeCount() {
        viewBinding.etSubscribeCount.setText(subscribeCount.toString())
        viewBinding.etSubscribeCount.setSelection(viewBinding.etSubscribeCount.text.toString().length)
        viewBinding.etSubscribeCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Clog.d("RestrictedGoods", "beforeTextChanged start:$start")
                Clog.d("RestrictedGoods", "beforeTextChanged after:$after")
                Clog.d("RestrictedGoods", "beforeTextChanged count:$count")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An empty field counts as 1 without rewriting the text. A value out of range is
            // rewritten, and that setText runs this watcher again with the clamped value, which
            // then takes the else branch.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    subscribeCount = 1
                } else {
                    val currentValue = Integer.parseInt(s.toString())
                    // The limit comes from the SKU selected for the current product. For example,
                    // with maxLimit 500, typing 620 rewrites the field to 500, shows a toast and
                    // stores 500.
                    val currentGoods = skuMap[spuId]
                    maxLimit = currentGoods?.maxLimit ?: 500
                    subscribeCount = when {
                        currentValue < 1 -> {
                            viewBinding.etSubscribeCount.setText("1")
                            1
                        }

                        currentValue > maxLimit -> {

                            viewBinding.etSubscribeCount.setText(maxLimit.toString())

                            var toast = ""
                            // For goods of type "G08", a purchaseQuantity of 0 picks the plain
                            // limit text and any other value picks the purchase limit text. All
                            // other types get the general maximum text followed by the number.
                            when (currentGoods?.goodsType) {
                                //限购商品
                                "G08" -> {
                                    toast = if (currentGoods?.purchaseQuantity == 0) {
                                        String.format(
                                            resources.getString(R.string.transaction_limit_quantity),
                                            maxLimit
                                        )
                                    } else {
                                        String.format(
                                            resources.getString(R.string.transaction_limit_quantity_purchase),
                                            resources.getString(CR.string.basic_subscribe),
                                            maxLimit
                                        )
                                    }
                                }

                                else -> {
                                    val actionName =
                                        resources.getString(CR.string.basic_subscribe)
                                    toast = String.format(
                                        resources.getString(R.string.transaction_maximum_quantity),
                                        actionName
                                    ) + maxLimit
                                }
                            }

                            ToastHelper.show(toast)
                            maxLimit
                        }

                        else -> currentValue
                    }
                }
                // Moves the cursor to the end of the new text, but only when that position fits
                // within the field's current text.
                s?.let {
                    val length = it.length
                    if (length <= viewBinding.etSubscribeCount.text!!.length) {
                        viewBinding.etSubscribeCount.setSelection(length)
                    }
                }
                // Prices are requested only once a SKU is chosen. Before that the count is only
                // stored.
                skuMap[spuId]?.let {
                    requestPriceCalculation()
                }
            }
        })
        observeKeyboardVisibility()
        viewBinding.ivIpSubtract.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                // The count never goes below 1 from this button. setText then runs the watcher,
                // which recalculates the price.
                if (subscribeCount == 1) return
                subscribeCount--

                viewBinding.etSubscribeCount.setText(subscribeCount.toString())
                viewBinding.etSubscribeCount.setSelection(viewBinding.etSubscribeCount.text.toString().length)
            }
        })

        viewBinding.ivIpAdd.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                val currentGoods = skuMap[spuId]
                Clog.d(
                    "RestrictedGoods",
                    "currentGoods:" + currentGoods?.skuName.toString()
                )
                Clog.d("RestrictedGoods", "goodsType:" + currentGoods?.goodsType)
                Clog.d(
                    "RestrictedGoods",
                    "limitedQuantity:" + currentGoods?.limitedQuantity.toString()
                )
                Clog.d(
                    "RestrictedGoods",
                    "purchaseQuantity:" + currentGoods?.purchaseQuantity.toString()
                )
                // The check uses equality with the fresh limit, so reaching maxLimit through this
                // button shows the same limit toast as typing a larger number.
                maxLimit = currentGoods?.maxLimit ?: 500
                if (subscribeCount == maxLimit) {
                    val toast = if (currentGoods?.goodsType == "G08") {
                        if (currentGoods?.purchaseQuantity == 0) {
                            String.format(
                                resources.getString(R.string.transaction_limit_quantity),
                                maxLimit
                            )
                        } else {
                            String.format(
                                resources.getString(R.string.transaction_limit_quantity_purchase),
                                resources.getString(CR.string.basic_subscribe),
                                maxLimit
                            )
                        }
                    } else {
                        String.format(
                            resources.getString(R.string.transaction_maximum_quantity),
                            resources.getString(CR.string.basic_subscribe)
                        ) + maxLimit
                    }

                    ToastHelper.show(toast)
                    return
                }
                subscribeCount++
                viewBinding.etSubscribeCount.setText(subscribeCount.toString())
                viewBinding.etSubscribeCount.setSelection(viewBinding.etSubscribeCount.text.toString().length)
            }
        })
    }

    /**
     * Each adapter holds callbacks that read and write this activity's fields, so the lists and
     * the fields always share one selection.
     */
    private fun initAdapters() {
        initSpuAdapter()
        initProxyTypeAdapter()
        initSkuAdapter()
        initPayModeAdapter()
    }

    /**
     * The adapter is built on the same payModeList object that onPayModesLoaded clears and
     * refills.
     */
    private fun initPayModeAdapter() {
        Clog.d("TransactionIpActivity", "initPayModeAdapter payModeList size:${payModeList.size}")
        payModeAdapter = object : BaseRvAdapter2<PayModeBean>(payModeList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<PayModeBean> {
                return PayModeItem(object : PayModeItem.ItemCallback {
                    // An item reporting itself as selected sets the code only while none is set,
                    // so the code already chosen by onPayModesLoaded or by a tap is kept.
                    override fun setSelectedPayModeCode(payModeCode: String) {
                        if (this@TransactionIpActivity.payModeCode.isEmpty()) {
                            this@TransactionIpActivity.payModeCode = payModeCode
                        }
                    }

                    override fun getCheckPayModeCode(): String {
                        return payModeCode
                    }

                    // A tap always replaces the code, and redrawing every row moves the check
                    // mark.
                    override fun onPayModeClick(payModeCode: String) {
                        this@TransactionIpActivity.payModeCode = payModeCode
                        payModeAdapter?.notifyDataSetChanged()
                    }
                })
            }
        }
        viewBinding.rvPayMode.adapter = payModeAdapter
    }

    /**
     * The SKU list starts empty and is filled by productDetailLiveData.
     */
    private fun initSkuAdapter() {
        viewBinding.rvIpGoods.addItemDecoration(
            LinearItemDecoration(
                orientation = LinearLayout.HORIZONTAL,
                size = resources.getDimensionPixelSize(CR.dimen.px_30),
                color = ContextCompat.getColor(this, BizR.color.base_translucent)
            )
        )
        skuAdapter = object : BaseRvAdapter2<GoodsBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<GoodsBean> {
                return GoodsItem(bizType, object : GoodsItem.ItemCallback {
                    // Called when an item reports the default SKU. It stores the SKU and prices it
                    // without resetting the count.
                    override fun onDefaultGoodsSelected(model: GoodsBean) {
                        skuMap[spuId] = model
                        showSkuDetail(model)
                    }

                    // A tap on the SKU already chosen does nothing. Any other SKU resets the count
                    // to 1, becomes the selection for spuId and is priced again.
                    override fun onItemClicked(model: GoodsBean) {
                        val currentGoods = skuMap[spuId]
                        if (currentGoods != null && currentGoods.skuId == model.skuId) {
                            return
                        }
                        subscribeCount = 1
                        viewBinding.etSubscribeCount.setText(subscribeCount.toString())
                        skuMap[spuId] = model
                        showSkuDetail(model)
                        skuAdapter?.notifyDataSetChanged()
                    }

                    // Returns 0 while nothing is chosen, so no item shows as checked.
                    override fun getCheckedGoodsId(): Long {
                        val currentGoods = skuMap[spuId]
                        return currentGoods?.skuId ?: 0
                    }
                })
            }
        }
        viewBinding.rvIpGoods.adapter = skuAdapter
    }

    /**
     * The product list lets the user switch the spuId, which clears the shown price and loads that
     * product's SKUs.
     */
    private fun initSpuAdapter() {
        spuAdapter = object : BaseRvAdapter2<ProductBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProductBean> {
                return ProxySpuItem(object : ProxySpuItem.ItemCallback {
                    // Redrawing both lists updates the product checked mark and any type row that
                    // depends on the selection.
                    override fun onProxySpuSelected(model: ProductBean) {
                        spuId = model.spuId
                        resetPriceView()
                        Clog.d(
                            "TransactionIpActivity",
                            "ProxySpuItem onClickItem selectProxyType:$proxyType"
                        )
                        viewModel.fetchProductDetail(model.spuId, bizType, proxyType, 0L)
                        spuAdapter?.notifyDataSetChanged()
                        proxyTypeAdapter?.notifyDataSetChanged()
                    }

                    override fun getSelectedSpuId(): Long {
                        return spuId
                    }

                })
            }
        }

        viewBinding.rvIpQuality.adapter = spuAdapter
    }

    /**
     * Uses the global proxy type config as its data. The list stays hidden until a product list
     * arrives.
     */
    private fun initProxyTypeAdapter() {
        Clog.d("TransactionIpActivity", "initProxyTypeAdapter  selectProxyType:$proxyType")
        proxyTypeAdapter = object : BaseRvAdapter2<ConfigBean>(GlobalData.configProxyTypeList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ConfigBean> {
                return ProxyTypeItem(object : ProxyTypeItem.ItemCallback {
                    // Switching type resets the region to the first country for that type, or to
                    // empty, clears the price and reloads the SKUs for the new type.
                    override fun onProxyTypeSelected(model: ConfigBean) {
                        proxyType = model.value
                        Clog.d(
                            "TransactionIpActivity",
                            "ProxyTypeItem click :${model.value} :${model.label}"
                        )
                        val regions =
                            if (proxyType == "1") houseRegionList else idcRegionList
                        regionName = if (regions.isNotEmpty()) {
                            regions[0].country
                        } else {
                            ""
                        }
                        viewBinding.tvRegion.text = regionName
                        resetPriceView()
                        viewModel.fetchProductDetail(spuId, bizType, proxyType, 0L)
                        proxyTypeAdapter?.notifyDataSetChanged()
                    }

                    override fun getSelectedProxyType(): String {
                        return proxyType
                    }
                })
            }
        }
        viewBinding.rvIpType.adapter = proxyTypeAdapter
        viewBinding.rvIpType.visibility = View.GONE
    }

    /**
     * Connects each view model stream to the handler that updates this screen. The handlers are
     * wrapped in EventObserver.
     */
    private fun observeViewModel() {
        viewModel.run {
            // Missing lists become empty ones, and the region is reset to the first country for
            // the current proxyType.
            proxyRegionLiveData.observe(this@TransactionIpActivity, EventObserver {
                idcRegionList = it?.idcProxyIpInfo ?: ArrayList()
                houseRegionList = it?.houseProxyIpInfo ?: ArrayList()
                val regions =
                    if (proxyType == "1") houseRegionList else idcRegionList
                regionName = if (regions.isNotEmpty()) {
                    regions[0].country
                } else {
                    ""
                }
                viewBinding.tvRegion.text = regionName
            })
            // An empty list is ignored. Otherwise the first product becomes the selection, its
            // detail is requested and the type list is shown.
            productListLiveData.observe(this@TransactionIpActivity, EventObserver { spuList ->
                if (spuList.isNotEmpty()) {
                    spuId = spuList[0].spuId
                    spuAdapter?.setData(spuList.toMutableList())
                    viewModel.fetchProductDetail(
                        spuList[0].spuId,
                        bizType,
                        proxyType,
                        0L
                    )
                    proxyTypeAdapter?.notifyDataSetChanged()
                    viewBinding.rvIpType.visibility = View.VISIBLE
                }
            })

            // Clearing skuMap drops the old choice before the new SKUs are shown. A SKU is chosen
            // again through onDefaultGoodsSelected or a tap.
            productDetailLiveData.observe(this@TransactionIpActivity, EventObserver { detail ->
                loadSuccess()
                skuMap.clear()
                skuAdapter?.setData(detail.skuList)
            })

            priceResultLiveData.observe(this@TransactionIpActivity, EventObserver { price ->
                onPriceCalculated(price)
            })

            priceErrorLiveData.observe(this@TransactionIpActivity, EventObserver { rawInfo ->
                showGoodsAbnormal(rawInfo)
            })

            payModeListLiveData.observe(this@TransactionIpActivity, EventObserver { newList ->
                onPayModesLoaded(newList)
            })

            payModeErrorLiveData.observe(this@TransactionIpActivity, EventObserver { rawInfo ->
                onPayModesLoadFailed(rawInfo)
            })
        }
    }

    /**
     * Stores the result first, because updatePriceDetail reads only the stored field.
     */
    private fun onPriceCalculated(price: CalculatePriceBean) {
        calculatedPrice = price
        updatePriceDetail()
    }

    /**
     * Puts back the pay button text and listener that showGoodsAbnormal may have replaced, then
     * fills the price and the detail panel.
     */
    private fun updatePriceDetail() {
        viewBinding.tvPay.text = resources.getString(R.string.transaction_confirm_pay)
        viewBinding.tvPay.setOnFilterFastClickListener {
            submitPay()
        }
        val priceData = calculatedPrice ?: return
        // "CNY" gets the yuan sign, and every other currency code is shown with "US$".
        val symbol = if (priceData.price.currency == "CNY") "¥" else "US$"
        viewBinding.tvCoinSymbol.text = symbol
        viewBinding.tvPriceCalculated.text = AmountUtils.fen2yuan(priceData.price.payPrice)
        // The quantity shown matches the one sent when pricing: the typed count when subscribing,
        // or the number of copied proxies when renewing.
        val x = if (bizType == "subscribe_proxy_ip") {
            subscribeCount
        } else {
            selectedProxyList.size
        }
        // The unit price is taken from the first priced item only, because the request always
        // holds a single SKU.
        viewBinding.tvDetailPriceUnit.text = symbol + AmountUtils.changeF2Y(priceData.items[0].price)
        val spuGoods = skuMap[spuId]
        viewBinding.tvDetailGoodsName.text = spuGoods?.skuName
        viewBinding.tvDetailGoodsCount.text =
            String.format(resources.getString(R.string.transaction_total_proxy), x)
        viewBinding.tvDetailPriceTotal.text =
            symbol + AmountUtils.fen2yuan(priceData.price.totalPrice)
    }


    /**
     * Keeps only the channels this screen can start, under the channel code that goes into the
     * request. Other entries from the server are dropped.
     */
    private fun onPayModesLoaded(newList: List<PayModeBean>) {
        var hasDefaultPayMode = false
        var isSupportPayerMax = false
        Clog.d("payModeCode", "getPayModeListSuccess")
        payModeList.clear()
        for (bean in newList) {

            // "payermax" is kept as it is and chosen as the pay code straight away.
            if (bean.payModeCode == "payermax") {
                isSupportPayerMax = true
                payModeCode = bean.payModeCode
                payModeList.add(bean)
            } else if (bean.payModeCode == "wxpay" && bean.enablePayChannelCodes.contains(
                    "wx_app"
                )
            ) {
                // A "wxpay" entry is kept only when "wx_app" is among its enabled channels, and is
                // renamed to that channel so the code can be sent as it is.
                bean.payModeCode = "wx_app"
                payModeList.add(bean)
                if (bean.default) {
                    hasDefaultPayMode = true
                }
            } else if (bean.payModeCode == "alipay" && bean.enablePayChannelCodes.contains(
                    "alipay_app"
                )
            ) {
                // The same renaming is done for "alipay" with "alipay_app".
                bean.payModeCode = "alipay_app"
                payModeList.add(bean)
                if (bean.default) {
                    hasDefaultPayMode = true
                }
            }
        }
        // With "payermax" present the chooser is hidden and that code is used. The adapter is not
        // given the new list in this branch.
        if (isSupportPayerMax) {
            payModeCode = payModeList.first { it.payModeCode == "payermax" }.payModeCode
            viewBinding.rlPayMode.visibility = View.GONE
        } else {
            viewBinding.rlPayMode.visibility = View.VISIBLE
            Clog.d("payModeCode", "遍历完 $hasDefaultPayMode")
            // When no kept entry is marked default, the first one is marked, so exactly one row
            // shows as checked.
            if (!hasDefaultPayMode && payModeList.isNotEmpty()) {
                payModeList[0].default = true
                Clog.d("payModeCode", "${payModeList[0].payModeName} true")
            }
            // The code is set to the default entry's code, so it matches the row that shows as
            // checked.
            if (payModeList.isNotEmpty()) {
                payModeCode =
                    payModeList.firstOrNull { it.default }?.payModeCode
                        ?: payModeList.first().payModeCode
            }
            payModeAdapter?.setData(payModeList)
        }
    }

    /**
     * Only a toast is shown. payModeCode keeps its old value, which is empty if no pay list ever
     * loaded.
     */
    private fun onPayModesLoadFailed(rawInfo: String) {
        ToastHelper.show(resources.getString(R.string.transaction_payment_method_fail))
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. Only when all pass
     * does it build the request and start payment.
     */
    private fun submitPay() {
        Clog.d("payLogic", "clickPay")
        Clog.d("payLogic", "goodsCount:$subscribeCount")
        Clog.d("payLogic", "selectedSkuId:${skuMap[spuId]?.skuId}")
        Clog.d("payLogic", "selectedPayMode:$payModeCode")

        val isSupportAgreement = resources.getBoolean(VarR.bool.var_switch_agreement)
        // The agreement box is required only when the resource flag shows it.
        if (!viewBinding.cbAgreement.isChecked && isSupportAgreement) {
            ToastHelper.show(resources.getString(R.string.transaction_read_check_before_payment))
            return
        }
        if (bizType == "subscribe_proxy_ip" && subscribeCount < 1) {
            ToastHelper.show(
                resources.getString(R.string.transaction_payment_quantity_abnormal)
            )
            return
        }
        if (bizType == "subscribe_proxy_ip" && regionName.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.transaction_select_proxy_region))
            return
        }
        if (calculatedPrice == null) {
            ToastHelper.show(resources.getString(R.string.transaction_please_select_goods))
            return
        }
        // A SKU id of 0 or a missing SKU for the current product blocks payment.
        if ((skuMap[spuId]?.skuId ?: 0L) == 0L) {
            ToastHelper.show(resources.getString(CR.string.basic_data_exception_cloud_phone))
            return
        }


        if (TextUtils.isEmpty(payModeCode)) {
            ToastHelper.show(resources.getString(R.string.transaction_payment_method_abnormal))
            return
        }

        if ("wx_app" == payModeCode) {
            // For the "wx_app" channel, a payPrice of 600001 or more stops here with a toast,
            // while 600000 itself passes.
            if (calculatedPrice!!.price.payPrice > 600000L) {
                Clog.d("payLogic", "如果当前为微信支付，且金额6000，则提醒使用支付宝")
                ToastHelper.show(resources.getString(R.string.transaction_payment_amount_exceeds_limit))
                return
            }
        }
        // Ids of the copied selection, sent in both modes. The list is empty when the copy is
        // empty.
        val abProxyIpIds = ArrayList<Long>()
        for (i in selectedProxyList) {
            abProxyIpIds.add(i.proxyIpId)
        }

        val goodsCount =
            if (bizType == "subscribe_proxy_ip") {
                subscribeCount
            } else {
                selectedProxyList.size
            }

        // Every request holds exactly one SKU line.
        val skuItemBean = SkuItemBean(
            skuId = skuMap[spuId]?.skuId ?: 0L,
            count = goodsCount,
            remark = "",
            instanceIds = ArrayList(),
            proxyIpIds = abProxyIpIds
        )

        val payRequestBean = PayRequestBean(
            payChannelCode = payModeCode,
            payPrice = calculatedPrice?.price?.payPrice ?: 0L,
            bizType = bizType,
            returnUrl = if (payModeCode == "payermax") {
                WebURL.WEB_PAY_RETURN_URL + bizType
            } else {
                ""
            },
            country = regionName,
            items = listOf(skuItemBean)
        )
        startPay3(payRequestBean)
    }

    /**
     * Shows a loading overlay and starts payment through PayHelper. The callbacks below end the
     * overlay on both success and error.
     */
    private fun startPay3(bean: PayRequestBean) {
        startLoad(resources.getString(R.string.transaction_pull_up_payment))
        val payHelper = PayHelper.getInstance(object : PayHelper.PayCallback {
            override fun onPaySuccess(purchaseType: String, placeOrderBean: PlaceOrderBean) {
                orderId = placeOrderBean.orderId
                // Only "alipay_app" opens the result page here. A "wx_app" order waits for the bus
                // event handled in registerWechatPayResult, which needs orderId to be set first.
                if ("alipay_app" == placeOrderBean.payChannelCode) {
                    GlobalJumpUtil.launchPayResultActivity(
                        this@TransactionIpActivity,
                        bizType,
                        orderId
                    )
                }
                endLoad()
            }

            // Reloads the SKUs, which clears skuMap and the selection, then shows the message and
            // reports payMode and logStr as a "pay_error" event.
            override fun onPayError(payMode: String, message: String, logStr: String) {
                Clog.d(
                    "TransactionIpActivity",
                    "onPayFailure selectProxyType:$proxyType"
                )
                viewModel.fetchProductDetail(spuId, bizType, proxyType, 0L)
                endLoad()
                ToastHelper.show(message)

                val paramsJson = JsonObject()
                paramsJson.addProperty("payMode", payMode)
                paramsJson.addProperty("errorMsg", logStr)
                EventTrackingHelper.reportBusinessError(
                    "pay_error",
                    paramsJson
                )
            }
        })
        payHelper.startPay(this, bean)
    }

    /**
     * Hides the introduction but keeps its space when the SKU has no description, then prices the
     * SKU.
     */
    private fun showSkuDetail(skuBean: GoodsBean) {
        if (skuBean.skuDescription.isNullOrEmpty()) {
            viewBinding.tvSkuIntroduction.visibility = View.INVISIBLE
        } else {
            viewBinding.tvSkuIntroduction.visibility = View.VISIBLE
            viewBinding.tvSkuIntroduction.text = skuBean.skuDescription
        }
        requestPriceCalculation()
    }

    /**
     * Shows "-" and sends no request when no SKU with a non-zero id is chosen for the current
     * product.
     */
    private fun requestPriceCalculation() {
        val s = skuMap[spuId]?.skuId
        if (s == null || s == 0L) {
            viewBinding.tvPriceCalculated.text = "-"
            return
        }
        Clog.d(
            TransactionIpActivity::class.java.simpleName,
            "${skuMap[spuId]?.skuName} 计算价格中"
        )
        // Same rule as updatePriceDetail: the typed count when subscribing, or the size of the
        // copied selection when renewing.
        val x = if (bizType == "subscribe_proxy_ip") {
            subscribeCount
        } else {
            selectedProxyList.size
        }
        viewModel.calculatePrice(s, 0, x)
    }

    /**
     * 微信支付结果回调
     */
    private fun registerWechatPayResult() {
        LiveDataBus.get()
            .registerWith<Any>("wx_pay_code")
            ?.observe(this) {
                // The value is cast straight to Int. 0 means success, -2 means cancel, and
                // anything else is a failure.
                val resultCode = it as Int
                Clog.d("payLogic", "微信 resultCode:$resultCode")
                when (resultCode) {
                    0 -> //微信支付成功
                    {
                        // A success without a placed order is ignored, because the result page
                        // needs an order id.
                        if (orderId == 0L) {
                            return@observe
                        }
                        GlobalJumpUtil.launchPayResultActivity(this, bizType, orderId)
                    }

                    -2 -> //微信取消支付
                    {
                        Clog.d("payLogic", "微信取消支付")
                    }

                    else -> { //支付失败
                        ToastHelper.show(resources.getString(R.string.transaction_call_wechat_fail))
                    }
                }
            }
    }

    /**
     * Returns the current mode for code that holds this activity.
     */
    fun getBizType() = bizType

    /**
     * Returns the map object itself, so changes made by a caller are seen by this screen.
     */
    fun getSkuMap() = skuMap


    /**
     * Before a configuration change, the copy is written back to GlobalData, because the new
     * instance reads and clears that list in onCreate.
     */
    override fun onDestroy() {
        // A recreated screen reads the selection from GlobalData again, so it is put back.
        if (isChangingConfigurations) {
            GlobalData.selectProxyList = DeepCopyUtils.deepCopyList(selectedProxyList)
        }
        super.onDestroy()
        // The bus key is removed after super.onDestroy, so a new instance registers the key again
        // for itself.
        LiveDataBus.get().removeKey("wx_pay_code")
    }


    /**
     * Called when the keyboard closes. An empty field becomes "1", which also runs the watcher and
     * prices again if a SKU is chosen.
     */
    private fun correctEmptySubscribeCount() {
        if (viewBinding.etSubscribeCount.hasFocus()) {
            viewBinding.etSubscribeCount.clearFocus()
        }
        if (viewBinding.etSubscribeCount.text.isNullOrEmpty()) {
            val min = 1
            viewBinding.etSubscribeCount.setText(min.toString())
            subscribeCount = min
        }

    }

    /**
     * Clears the stored price and its display so nothing stale is shown while the new SKUs load.
     */
    private fun resetPriceView() {
        calculatedPrice = null
        viewBinding.tvCoinSymbol.text = ""
        viewBinding.tvPriceCalculated.text = "-"
        viewBinding.tvSkuIntroduction.visibility = View.INVISIBLE
    }

    /**
     * Replaces the click listeners with empty ones, so payment does nothing until a new price
     * arrives and updatePriceDetail sets the listener again.
     */
    private fun showGoodsAbnormal(rawInfo: String) {
        viewBinding.tvPriceCalculated.text = "-"
        viewBinding.tvPay.text = resources.getString(R.string.transaction_goods_data_abnormal)
        viewBinding.tvPay.setOnClickListener {}
        viewBinding.tvPayInfoDetail.setOnClickListener {}
    }

    /**
     * 监听键盘弹出并在键盘收起时校正数量
     */
    private fun observeKeyboardVisibility() {
        val rootView = window.decorView.rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = rootView.rootView.height
            val keypadHeight = screenHeight - r.bottom
            // The keyboard counts as shown when more than 15% of the root height is covered. For
            // example, a root height of 2000 with a visible bottom at 1200 gives 800, which is
            // more than 300, so it counts as shown.
            val isKeyboardVisible = keypadHeight > screenHeight * 0.15

            if (keyboardVisible != isKeyboardVisible) {
                keyboardVisible = isKeyboardVisible
                if (!isKeyboardVisible) {
                    // 键盘从展开状态变为收起状态
                    correctEmptySubscribeCount()
                }
            }
        }
    }

}
