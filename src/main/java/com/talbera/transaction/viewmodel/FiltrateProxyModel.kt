/*
 * Loads a simple product list, proxy regions and a paged list of proxy IPs, and publishes each
 * result or error message as an Event on LiveData. Every load runs in viewModelScope and switches
 * the loadingLiveData inherited from BaseViewModel on and off. Network loads go through the
 * requestApi and requestApiWithList helpers, which receive local error, success and loading
 * functions by reference. loadProxyIps records the request and then either produces generated
 * sample IPs after a short delay or calls the proxy data source.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.ApiResultPage
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.datasource.TransactionDataSourceImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FiltrateProxyModel(spuDataSource: TransactionDataSourceImpl, proxyDataSource: ProxyDataSourceIml) :
    BaseViewModel() {
    /**
     * Read by loadProxyIps to choose between generated sample IPs and the network request; it
     * starts as false.
     */
    private var useMockData: Boolean = false
    /**
     * transactionDataSource serves only the product list, and proxyDataSource serves both regions
     * and proxy IPs.
     */
    private val transactionDataSource = spuDataSource
    private val proxyDataSource = proxyDataSource
    private val spuListMutable = MutableLiveData<Event<List<ProductBean>>>()
    val spuList :LiveData<Event<List<ProductBean>>> = spuListMutable
    private val spuErrorMutable = MutableLiveData<Event<String>>()
    val spuError :LiveData<Event<String>> = spuErrorMutable

    private val regionMutable = MutableLiveData<Event<ProxyRegionBean>>()
    val region :LiveData<Event<ProxyRegionBean>> = regionMutable
    private val regionErrorMutable = MutableLiveData<Event<String>>()
    /**
     * Region failures are posted here, but this LiveData is private, so only this class can
     * observe it.
     */
    private val regionError :LiveData<Event<String>> = regionErrorMutable

    // IP列表数据
    private val proxyIpListMutable = MutableLiveData<Event<ApiResultList<List<ProxyIpBean>>>>()
    val proxyIpList: LiveData<Event<ApiResultList<List<ProxyIpBean>>>> = proxyIpListMutable
    
    private val proxyIpErrorMutable = MutableLiveData<Event<String>>()
    val proxyIpError: LiveData<Event<String>> = proxyIpErrorMutable

    private fun buildMockProxyIps(pageNo: Int): List<ProxyIpBean> {
        val maxPage = 2
        // Any page number above 2 yields an empty list instead of generated entries.
        if (pageNo > maxPage) return arrayListOf()

        val countries = listOf("马来西亚", "新加坡", "泰国", "印度尼西亚", "越南", "菲律宾", "日本", "韩国")
        val list = ArrayList<ProxyIpBean>()
        for (index in 0 until 40) {
            // Numbers run from (pageNo - 1) * 10 + 1, so on page 2 index 0 gives globalIndex 11,
            // proxyIpId 1011 and spuId 41.
            val globalIndex = (pageNo - 1) * 10 + index + 1
            val countriesIndex = index % countries.size
            // Odd indexes get a user name, a password and source 1, while even indexes get blank
            // credentials and source 0; countries cycle through the eight names by index.
            val useAuth = index % 2 == 1
            list.add(
                ProxyIpBean(
                    proxyIpId = 1000L + globalIndex,
                    spuId = 30L + globalIndex,
                    ipType = "1",
                    proxyName = "代理IP-$globalIndex",
                    host = "203.${107 + index}.${107 + index}.${107 + index}",
                    port = "10800",
                    protocol = "socks5",
                    userName = if (useAuth) "user$globalIndex" else "",
                    password = if (useAuth) "pass$globalIndex" else "",
                    country = countries[countriesIndex],
                    source = if (useAuth) 1 else 0,
                    leftTime = 86400L * (30 - index),
                    bindInstanceCount = index + 1
                )
            )
        }
        return list
    }

    private fun loadMockProxyIps(proxyReqBean: ProxyReqBean) {
        viewModelScope.launch {
            // The sample path has no helper callbacks, so it posts the loading true and false
            // events itself around the 500 ms delay.
            loadingLiveData.postValue(Event(true))
            delay(500)
            val list = buildMockProxyIps(proxyReqBean.pageNo)
            // Apart from pageNo, which is echoed from the request, the page metadata is fixed and
            // does not depend on how many items the list holds.
            val apiResultList = ApiResultList<List<ProxyIpBean>>(
                list,
                ApiResultPage(
                    quantityTotal = 20,
                    pageTotal = 20,
                    pageNo = proxyReqBean.pageNo,
                    pageSize = 2
                )
            )
            proxyIpListMutable.postValue(Event(apiResultList))
            loadingLiveData.postValue(Event(false))
        }
    }

    private fun loadRealProxyIps(proxyReqBean: ProxyReqBean) {
        // The error code is ignored, and only the message reaches proxyIpError.
        fun onProxyIpError(code: Int, msg: String) {
            proxyIpErrorMutable.postValue(Event(msg))
        }

        fun onProxyIpSuccess(
            data: ApiBaseResult<ApiResultList<List<ProxyIpBean>>>,
            msg: String
        ) {
            val page = data.data
            // A success with no data is treated as an error: the message is the RESULT_DATA_EMPTY
            // resource string with its code in parentheses, a tracking event is reported, and no
            // list is posted.
            if (page == null) {
                val error = API_ERROR.RESULT_DATA_EMPTY
                val errorMsg = SingletonHolder.APPLICATION.resources.getString(error.errMsg) + "(${error.code})"
                proxyIpErrorMutable.postValue(Event(errorMsg))
                EventTrackingHelper.reportInfo("return_data_error", JsonObject().apply {
                    addProperty("interfaceName", "ProxyManageActivity getProxyIpList")
                    addProperty("dataName", "page == null")
                })
                return
            }
            proxyIpListMutable.postValue(Event(page))
        }

        fun onProxyIpLoading(show: Boolean) {
            loadingLiveData.postValue(Event(show))
        }

        viewModelScope.launch {
            // Every field of the ProxyReqBean is passed through unchanged to getProxyIpList,
            // including the paging values pageNo and pageSize.
            requestApiWithList(
                errorBack = ::onProxyIpError,
                successBack = ::onProxyIpSuccess,
                loadingBack = ::onProxyIpLoading,
                request = {
                    proxyDataSource.getProxyIpList(
                        sourceOption = proxyReqBean.sourceOption,
                        countries = proxyReqBean.countries,
                        leftTimeLt = proxyReqBean.leftTimeLt,
                        sortType = proxyReqBean.sortType,
                        keyword = proxyReqBean.keyword,
                        spuId = proxyReqBean.spuId,
                        ipType = proxyReqBean.ipType,
                        pageNo = proxyReqBean.pageNo,
                        pageSize = proxyReqBean.pageSize
                    )
                }
            )
        }
    }

    fun loadProxyIps(proxyReqBean: ProxyReqBean) {
        // The request is stored before branching, so it holds the latest parameters whichever
        // source serves them.
        lastRequest = proxyReqBean
        // When useMockData is true, the data source is not called at all.
        if (useMockData) {
            loadMockProxyIps(proxyReqBean)
        } else {
            loadRealProxyIps(proxyReqBean)
        }
    }

    fun loadSpuList(productType: String) {
        fun onSpuError(code: Int, msg: String) {
            // As with the other loads, only the message is forwarded, and the error code is
            // dropped.
            spuErrorMutable.postValue(Event(msg))
        }

        fun onSpuSuccess(data: List<ProductBean>?, msg: String) {
            // A null product list becomes an empty list, so observers of spuList always receive a
            // non-null list.
            spuListMutable.postValue(Event(data ?: arrayListOf()))
        }

        fun onSpuLoading(show: Boolean) {
            loadingLiveData.postValue(Event(show))
        }

        viewModelScope.launch {
            requestApi(
                errorBack = ::onSpuError,
                successBack = ::onSpuSuccess,
                loadingBack = ::onSpuLoading,
                request = {
                    transactionDataSource.getSimpleProductList(productType)
                }
            )
        }
    }

    fun loadRegion() {
        fun onRegionError(code: Int, msg: String) {
            regionErrorMutable.postValue(Event(msg))
        }

        fun onRegionSuccess(data: ProxyRegionBean?, msg: String) {
            // If the region data is null, the function returns before posting, so region observers
            // get no event for that response.
            regionMutable.postValue(Event(data ?: return))
        }

        fun onRegionLoading(show: Boolean) {
            loadingLiveData.postValue(Event(show))
        }

        viewModelScope.launch {
            requestApi(
                errorBack = ::onRegionError,
                successBack = ::onRegionSuccess,
                loadingBack = ::onRegionLoading,
                request = {
                    proxyDataSource.proxyRegion()
                }
            )
        }
    }

    // 保存最后一次请求参数
    private var lastRequest: ProxyReqBean? = null
}
