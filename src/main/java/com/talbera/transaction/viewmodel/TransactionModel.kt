/*
 * Runs the transaction screen's network requests and publishes each outcome as a one-shot Event on
 * LiveData. The requests cover pay modes, product list and detail, retain goods, proxy region,
 * price calculation and coupons. Each fetch method launches a coroutine in viewModelScope and
 * hands requestApi a request lambda plus onError, onSuccess and sometimes onLoading callbacks.
 * Those callbacks post to a private MutableLiveData that is exposed read-only to observers.
 * Loading state goes to the inherited loadingLiveData. Only calculatePrice keeps shared state, its
 * Job in priceJob, so that each new call cancels a previous calculation that is still running.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.CouponBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.bean.CalculatePriceBean
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.ProductDetailBean
import com.talbera.transaction.bean.RetainGood
import com.talbera.transaction.datasource.TransactionDataSourceImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

//订单model
class TransactionModel(private val dataSource: TransactionDataSourceImpl, private val proxyDataSource: ProxyDataSourceIml) :
        BaseViewModel() {

    //获取商品价格任务
    private var priceJob: Job? = null

    /**
     * 商品列表
     */
    private val productList = MutableLiveData<Event<List<ProductBean>>>()
    /**
     * Observers receive a non-null list; a null list from the server arrives here as an empty
     * list, so an empty product list does not mean the request failed.
     */
    val productListLiveData: LiveData<Event<List<ProductBean>>> = productList

    /**
     * 商品列表错误
     */
    private val productListError = MutableLiveData<Event<String>>()
    val productListErrorLiveData: LiveData<Event<String>> = productListError

    /**
     * 商品详情
     */
    private val productDetail = MutableLiveData<Event<ProductDetailBean>>()
    val productDetailLiveData: LiveData<Event<ProductDetailBean>> = productDetail

    /**
     * 商品详情错误
     */
    private val productDetailError = MutableLiveData<Event<Pair<Long, String>>>()
    /**
     * The product id is paired with the message so an observer can tell which product's detail
     * failed when several requests overlap.
     */
    val productDetailErrorLiveData: LiveData<Event<Pair<Long, String>>> = productDetailError

    /**
     * 代理模式
     */
    private val proxyRegion = MutableLiveData<Event<ProxyRegionBean?>>()
    /**
     * The bean stays nullable because fetchProxyRegion forwards whatever onSuccess receives, null
     * included, without checking.
     */
    val proxyRegionLiveData: LiveData<Event<ProxyRegionBean?>> = proxyRegion

    /**
     * 代理模式错误
     */
    private val proxyRegionError = MutableLiveData<Event<String>>()
    private val proxyRegionErrorLiveData: LiveData<Event<String>> = proxyRegionError

    /**
     * 支付方式列表
     */
    private val payModeList = MutableLiveData<Event<List<PayModeBean>>>()
    val payModeListLiveData: LiveData<Event<List<PayModeBean>>> = payModeList

    /**
     * 支付方式列表错误
     */
    private val payModeError = MutableLiveData<Event<String>>()
    val payModeErrorLiveData: LiveData<Event<String>> = payModeError

    /**
     * 价格计算结果
     */
    private val priceResult = MutableLiveData<Event<CalculatePriceBean>>()
    val priceResultLiveData: LiveData<Event<CalculatePriceBean>> = priceResult

    /**
     * 价格计算失败
     */
    private val priceError = MutableLiveData<Event<String>>()
    val priceErrorLiveData: LiveData<Event<String>> = priceError

    /**
     * 优惠券
     */
    private val couponResult = MutableLiveData<Event<CouponBean>>()
    private val couponResultLiveData: LiveData<Event<CouponBean>> = couponResult

    /**
     * 优惠券错误
     */
    private val couponError = MutableLiveData<Event<String>>()
    private val couponErrorLiveData: LiveData<Event<String>> = couponError

    /**
     * 订单状态
     */
    private val orderStatus = MutableLiveData<Any>()
    private val orderStatusLiveData: LiveData<Any> = orderStatus

    /**
     * 支付结果
     */
    private val payResult = MutableLiveData<Any>()
    private val payResultLiveData: LiveData<Any> = payResult

    private val retainGoods = MutableLiveData<Event<RetainGood>>()
    /**
     * Carries the retain goods returned for the id passed to fetchRetainGoods; a null result is
     * reported on retainGoodsErrorLiveData instead.
     */
    val retainGoodsLiveData: LiveData<Event<RetainGood>> = retainGoods


    private val retainGoodsError = MutableLiveData<Event<String>>()
    val retainGoodsErrorLiveData: LiveData<Event<String>> = retainGoodsError

    /**
     * 获取支付方式列表
     */
    fun fetchPayModeList() {
        // postValue is used throughout, so the callbacks can post from any thread and the values
        // reach observers on the main thread.
        viewModelScope.launch {
            requestApi(
                onError = { _, msg ->
                    payModeError.postValue(Event(msg))
                },
                onSuccess = { payModeBeanList, _ ->
                    payModeList.postValue(Event(payModeBeanList ?: arrayListOf()))
                },
                onLoading = {
                    loadingLiveData.postValue(Event(it))
                },
                request = {
                    dataSource.getPayModes()
                }
            )
        }
    }

    /**
     * 获取商品详情
     */
    fun fetchProductDetail(productId: Long, bizType: String, proxyType: String, proxyModelId: Long) {
        // onLoading is left empty here, so fetching a product detail never toggles the shared
        // loading indicator, unlike the list fetches.
        viewModelScope.launch {
            requestApi(
                onError = { _, msg ->
                    productDetailError.postValue(Event(Pair(productId, msg)))
                },
                onSuccess = { bean, _ ->
                    if (bean == null) {
                        // A successful call with no body is treated as a failure, using the same
                        // productId pairing as a network error.
                        productDetailError.postValue(Event(Pair(productId, "产品信息为空")))
                    } else {
                        productDetail.postValue(Event(bean))
                    }
                },
                onLoading = {
                },
                request = {
                    dataSource.getProductDetail(productId, bizType, proxyType, proxyModelId)
                }
            )
        }
    }

    /**
     * 获取商品列表
     */
    fun fetchProductList(bizType: String, businessId: Long, productType: String) {
        // Success and error go to separate streams; an observer that only watches
        // productListLiveData will not see failures.
        viewModelScope.launch {
            requestApi(
                onError = { _, msg ->
                    productListError.postValue(Event(msg))
                },
                onSuccess = { productBeanList, _ ->
                    productList.postValue(Event(productBeanList ?: arrayListOf()))
                },
                onLoading = {
                    loadingLiveData.postValue(Event(it))
                },
                request = {
                    dataSource.getProductList(bizType, businessId, productType)
                })
        }
    }

    /**
     * 获取挽留商品
     */
    fun fetchRetainGoods(id: Long) {
        viewModelScope.launch {
            requestApi(
                onError = { _, msg ->
                    retainGoodsError.postValue(Event(msg))
                },
                onSuccess = { retainGood, _ ->
                    if (retainGood == null) {
                        // A null body is reported as an error with a fixed message rather than
                        // being posted as a value.
                        retainGoodsError.postValue(Event("未知错误"))
                    } else {
                        retainGoods.postValue(Event(retainGood))
                    }
                },
                onLoading = {
                    loadingLiveData.postValue(Event(it))
                },
                request = {
                    dataSource.getRetainGoods(id)
                })
        }
    }

    /**
     * 获取代理模式列表
     */
    fun fetchProxyRegion() {
        // This request goes through proxyDataSource rather than the transaction data source.
        viewModelScope.launch {
            requestApi(
                onError = { _, msg ->
                    proxyRegionError.postValue(Event(msg))
                },
                onSuccess = { proxyRegionBean, _ ->
                    proxyRegion.postValue(Event(proxyRegionBean))
                },
                onLoading = {
                    loadingLiveData.postValue(Event(it))
                },
                request = {
                    proxyDataSource.proxyRegion()
                })
        }
    }

    /**
     * 计算价格，先取消尚未完成的计算任务
     */
    fun calculatePrice(productId: Long, proxyModelId: Long, duration: Int) {
        // Cancelling first is meant to keep a slower, earlier price request from posting after the
        // newer one. For example, if duration changes from 1 to 3 quickly, the duration-1 job is
        // cancelled. Because coroutine cancellation is cooperative, this only helps if the earlier
        // job has not already reached its postValue.
        if (priceJob?.isActive == true) {
            priceJob?.cancel()
        }
        // The new Job is stored so the next call can cancel it. No onLoading is passed here, so
        // requestApi's own default applies.
        priceJob = viewModelScope.launch {
            requestApi(
                    onError = { _, msg ->
                        priceError.postValue(Event(msg))
                    },
                    onSuccess = { marketFeeBean, _ ->
                        if (marketFeeBean == null) {
                            // A null bean is turned into an error Event with an empty message, so
                            // observers must not rely on the message text being meaningful.
                            priceError.postValue(Event(""))
                        } else {
                            priceResult.postValue(Event(marketFeeBean))
                        }
                    },
                    request = {
                        dataSource.calculatePrice(productId, proxyModelId, duration)
                    })
        }
    }

    /**
     * 获取最优优惠券
     */
    private fun getOptimalCoupon(id: Long) {
        // This follows the same pattern as the other fetches, with an empty onLoading so no
        // loading state is posted.
        viewModelScope.launch {
            requestApi(
                    onError = { _, msg ->
                        couponError.postValue(Event(msg))
                    },
                    onSuccess = { couponBean, _ ->
                        if (couponBean == null) {
                            // As in calculatePrice, a null coupon is reported as an error with an
                            // empty message.
                            couponError.postValue(Event(""))
                        } else {
                            couponResult.postValue(Event(couponBean))
                        }
                    },
                    onLoading = {},
                    request = {
                        dataSource.getGoodsCoupon(id)
                    })
        }
    }

}
