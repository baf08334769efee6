/*
 * Shows the purchase panel for a list of products passed in the fragment arguments, and works out
 * its price. initView wraps the fragment, binding, page context, activity and view model in one
 * ProductHost, then builds delegates on it. Some delegates are passed to others, so they must be
 * created in a fixed order. The delegates in moduleDelegates are initialised in list order and
 * released when the view is destroyed. Price requests go to TransactionModel only when the current
 * product has a selected non-zero sku; otherwise only the payment bar is refreshed.
 */
package com.talbera.transaction.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.ProductBean
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.transaction.R
import com.talbera.transaction.activity.TransactionActivity
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.ProductCategory
import com.talbera.transaction.biz.transaction.AgreementDelegate
import com.talbera.transaction.biz.transaction.AttributeDelegate
import com.talbera.transaction.biz.transaction.GoodsCountDelegate
import com.talbera.transaction.biz.transaction.GoodsSelectDelegate
import com.talbera.transaction.biz.transaction.OsVersionDelegate
import com.talbera.transaction.biz.transaction.PayModeDelegate
import com.talbera.transaction.biz.transaction.PaymentBarDelegate
import com.talbera.transaction.biz.transaction.PaymentDelegate
import com.talbera.transaction.biz.transaction.ProductDataObserver
import com.talbera.transaction.biz.transaction.ProductHost
import com.talbera.transaction.biz.transaction.ProductPageContext
import com.talbera.transaction.biz.transaction.ProductSelectDelegate
import com.talbera.transaction.databinding.TransactionFragmentProductBinding
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator
import com.talbera.transaction.viewmodel.TransactionModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * 模块入口：构造 [ProductHost]，初始化能力模块，注册观察者。
 */
class ProductFragment :
    BaseViewBindingFragment<TransactionFragmentProductBinding>(),
    ProductCoordinator {

    /**
     * Built on first access from the arguments set in newInstance; requireArguments throws if none
     * were set. The starting product is chosen by ProductDataObserver.firstProductOrDefault.
     */
    private val pageContext by lazy {
        @Suppress("UNCHECKED_CAST")
        val productList = requireArguments().getSerializable(EXTRA_PRODUCT_LIST) as ArrayList<ProductBean>
        ProductPageContext(productList, ProductDataObserver.firstProductOrDefault(productList))
    }

    /**
     * Shared by every delegate and by dataObserver, so it must be assigned before initDelegates
     * runs.
     */
    private lateinit var productHost: ProductHost

    /**
     * Only these delegates get init and release; dataObserver is not in the list, so it gets
     * neither.
     */
    private val moduleDelegates = mutableListOf<PageModuleDelegate>()

    private lateinit var productSelectDelegate: ProductSelectDelegate
    private lateinit var osVersionDelegate: OsVersionDelegate
    private lateinit var goodsSelectDelegate: GoodsSelectDelegate
    private lateinit var attributeDelegate: AttributeDelegate
    private lateinit var goodsCountDelegate: GoodsCountDelegate
    private lateinit var payModeDelegate: PayModeDelegate
    private lateinit var paymentBarDelegate: PaymentBarDelegate
    private lateinit var agreementDelegate: AgreementDelegate
    private lateinit var paymentDelegate: PaymentDelegate
    private lateinit var dataObserver: ProductDataObserver

    /** 当前页面绑定的 Activity */
    private var activity: TransactionActivity? = null

    /**
     * Set in onCreateView; calculatePrice uses a safe call, so a null model means no price request
     * is sent.
     */
    private var transactionModel: TransactionModel? = null

    companion object {
        const val EXTRA_PRODUCT_LIST = "productList"

        fun newInstance(category: ProductCategory, productList: List<ProductBean>): ProductFragment {
            val fragment = ProductFragment()
            // pageContext is built from these arguments, so a fragment the system re-creates gets
            // the same products.
            val args = Bundle()
            // Copied into an ArrayList because putSerializable needs a Serializable value.
            args.putSerializable(EXTRA_PRODUCT_LIST, ArrayList(productList))
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves activity null under any other host, so biz type lookups yield null
        // and the panel falls to the default layout.
        activity = context as? TransactionActivity
    }

    override fun getViewBinding() = TransactionFragmentProductBinding.inflate(layoutInflater)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, with the fragment itself passed to the factory.
        transactionModel = ViewModelProvider(
            this, TransactionViewModelFactory(this)
        ).get(TransactionModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Runs on every resume, so product details reload each time once initView has created
     * dataObserver.
     */
    fun initData() {
        // dataObserver is only created in initView
        if (::dataObserver.isInitialized) {
            dataObserver.loadProductDetail()
        }
    }

    override fun initObserver() {
        // Throws UninitializedPropertyAccessException if called before initView has created
        // dataObserver.
        dataObserver.init()
    }

    override fun initView() {
        val host = ProductHost(
            this,
            mBinding,
            pageContext,
            activity,
            transactionModel
        )
        productHost = host
        // Delegates need productHost, and setupProductPanel uses productSelectDelegate and
        // goodsCountDelegate, so this order is required.
        initDelegates()
        setupProductPanel()
        moduleDelegates.forEach { it.init() }
        // Runs after every module's init so pay mode data is applied to initialised views.
        payModeDelegate.applyPayModeData()
    }

    private fun initDelegates() {
        // paymentDelegate comes first because it is passed to paymentBarDelegate; both
        // paymentBarDelegate and goodsCountDelegate must exist before goodsSelectDelegate.
        paymentDelegate = PaymentDelegate(productHost)
        paymentBarDelegate = PaymentBarDelegate(productHost, paymentDelegate)
        goodsCountDelegate = GoodsCountDelegate(productHost, this)
        goodsSelectDelegate = GoodsSelectDelegate(
            productHost, this, paymentBarDelegate, goodsCountDelegate
        )
        productSelectDelegate = ProductSelectDelegate(productHost, this)
        osVersionDelegate = OsVersionDelegate(productHost)
        attributeDelegate = AttributeDelegate(productHost)
        payModeDelegate = PayModeDelegate(productHost)
        agreementDelegate = AgreementDelegate(productHost)
        dataObserver = ProductDataObserver(
            productHost,
            this,
            osVersionDelegate,
            goodsSelectDelegate,
            attributeDelegate,
            paymentBarDelegate
        )
        // The list order is the order in which init and release run.
        moduleDelegates.addAll(
            listOf(
                productSelectDelegate,
                osVersionDelegate,
                goodsSelectDelegate,
                attributeDelegate,
                goodsCountDelegate,
                payModeDelegate,
                paymentBarDelegate,
                agreementDelegate,
                paymentDelegate
            )
        )
    }

    private fun setupProductPanel() {
        val b = mBinding
        b.tvGoodsTitle.visibility = View.GONE
        b.llProductDetails.visibility = View.VISIBLE
        productSelectDelegate.refreshProductSelection()
        b.tvTitleCount.text = resources.getString(R.string.transaction_subscribe_count)
        b.tvTitleInstanceCount.text =
            resources.getString(com.talbera.basic.R.string.basic_renewal_cloud_phone)
        b.rlGoodsCount.visibility = View.GONE
        val bizType = activity?.getBizType()
        // "subscribe" shows the OS version row and attaches the goods count; "renewal" shows the
        // device count; any other value, including null, shows only the rules tip.
        when (bizType) {
            "subscribe" -> {
                b.iOsVersion.root.visibility = View.VISIBLE
                b.rlInstanceCount.visibility = View.GONE
                b.tvRulesTip.visibility = View.GONE
                goodsCountDelegate.attach()
            }

            "renewal" -> {
                // With three instance beans, 3 is filled into the basic_total_device text.
                b.tvInstanceCount.text = String.format(
                    resources.getString(com.talbera.basic.R.string.basic_total_device),
                    activity?.getInstanceBeanList()?.size
                )
                b.iOsVersion.root.visibility = View.GONE
                b.rlInstanceCount.visibility = View.VISIBLE
                b.tvRulesTip.visibility = View.GONE
            }

            else -> {
                b.iOsVersion.root.visibility = View.GONE
                b.rlInstanceCount.visibility = View.GONE
                b.tvRulesTip.visibility = View.VISIBLE
            }
        }
        // The listener is set in every branch, but the tip can only be tapped when it is visible.
        b.tvRulesTip.setOnFilterFastClickListener {
            CommonDialog.create {
                title = resources.getString(R.string.transaction_rule_description)
                description =
                    resources.getString(R.string.transaction_rule_description_content)
                styleModel = DialogButtonModel.SINGLE_BUTTON
            }.show(requireActivity().supportFragmentManager)
        }
    }

    override fun loadProductDetail() = dataObserver.loadProductDetail()

    override fun calculatePrice() {
        // goodsMap is keyed by spuId, so this is the sku selected for the current product.
        val skuId = pageContext.goodsMap[pageContext.product.spuId]?.skuId
        // A null or 0 sku counts as no selection; for example, skuId 0L skips the request and only
        // refreshes the payment bar.
        if (skuId != null && skuId != 0L) {
            paymentBarDelegate.showCalculating()
            // Falls back to an empty biz type and a count of 0 when no activity is attached.
            val pageNumber = pageContext.getPageNumberForBizType(
                activity?.getBizType() ?: "",
                activity?.getInstanceBeanList()?.size ?: 0
            )
            transactionModel?.calculatePrice(skuId, 0L, pageNumber)
            return
        }
        paymentBarDelegate.updatePaymentBar()
    }

    fun setPayModeData(dataList: List<PayModeBean>, hidePayMode: Boolean) {
        // If this arrives before initView, the data is dropped, because nothing here keeps it.
        if (::payModeDelegate.isInitialized) {
            payModeDelegate.setPayModeData(dataList, hidePayMode)
        }
    }

    fun payLogic() {
        // Throws if called before initView has created paymentDelegate.
        paymentDelegate.startPayment()
    }

    override fun onResume() {
        super.onResume()
        // Each resume also registers this fragment with the activity as the current one.
        initData()
        (getActivity() as? TransactionActivity)?.setCurrentFragment(this)
    }

    override fun onDestroyView() {
        moduleDelegates.forEach { it.release() }
        // Clearing matters because a later initView adds the delegates again; without it the list
        // would hold old entries twice.
        moduleDelegates.clear()
        super.onDestroyView()
    }

    /**
     * 是否已绑定并初始化 View
     */
    fun isViewBound() = isBindViewInit()

    /**
     * The product currently held in pageContext.
     */
    fun getProductBean(): ProductBean = pageContext.product

    /**
     * The selected goods, keyed by product spuId.
     */
    fun getSelectedGoods(): Map<Long, GoodsBean> = pageContext.goodsMap

}
