/*
 * Loads products, instance groups, paged instance lists, select-all instance sets and keyword
 * searches, and posts each success or failure as a one-shot Event on its own LiveData. Results
 * other than the product list carry the scope spuId taken from the request. Every request runs in
 * viewModelScope through requestApi or requestApiWithList. Most of them pass
 * onFullscreenLoadingStateChanged to the helper, and together with beginLoading, endLoading and
 * setSuppressLoading it drives a single fullscreen loading flag. Select-all runs one coroutine per
 * group, pages each group to its end, gathers the results under a lock, and restores the group
 * order before posting.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceListBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.transaction.bean.FiltrateGroupListResult
import com.talbera.transaction.bean.FiltrateInstanceListResult
import com.talbera.transaction.bean.FiltrateSearchResult
import com.talbera.transaction.bean.FiltrateSelectInstanceListResult
import com.talbera.transaction.bean.FiltrateSpuFail
import com.talbera.transaction.bean.scopeSpuId
import com.talbera.transaction.datasource.TransactionDataSourceImpl
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class FiltrateProductModel(
    productDataSource: TransactionDataSourceImpl,
    insDataSource: InstanceDataSourceIml
): BaseViewModel() {
    private val productDataSource: TransactionDataSourceImpl
    private val instanceDataSource: InstanceDataSourceIml

    private val productListData = MutableLiveData<Event<List<ProductBean>>>()
    val productListLive = productListData as LiveData<Event<List<ProductBean>>>

    private val productErrorData = MutableLiveData<Event<String>>()
    val productErrorLive = productErrorData as LiveData<Event<String>>

    private val groupData = MutableLiveData<Event<FiltrateGroupListResult>>()

    val groupLive = groupData as LiveData<Event<FiltrateGroupListResult>>

    private val groupErrorData = MutableLiveData<Event<FiltrateSpuFail>>()

    val groupErrorLive = groupErrorData as LiveData<Event<FiltrateSpuFail>>

    private val instanceListData = MutableLiveData<Event<FiltrateInstanceListResult>>()

    val instanceListLive = instanceListData as LiveData<Event<FiltrateInstanceListResult>>

    private val instanceErrorData = MutableLiveData<Event<FiltrateSpuFail>>()

    val instanceErrorLive = instanceErrorData as LiveData<Event<FiltrateSpuFail>>

    private val selectInstanceData = MutableLiveData<Event<FiltrateSelectInstanceListResult>>()
    val selectInstanceLive = selectInstanceData as LiveData<Event<FiltrateSelectInstanceListResult>>

    private val selectInstanceErrorData = MutableLiveData<Event<FiltrateSpuFail>>()
    val selectInstanceErrorLive = selectInstanceErrorData as LiveData<Event<FiltrateSpuFail>>

    //根据spuId缓存关键词搜索的结果
    private val searchResultCache = mutableMapOf<Long, List<InstanceBean>>()

    private val searchResultData = MutableLiveData<Event<FiltrateSearchResult>>()
    val searchResultLive = searchResultData as LiveData<Event<FiltrateSearchResult>>

    private val searchErrorData = MutableLiveData<Event<FiltrateSpuFail>>()
    val searchErrorLive = searchErrorData as LiveData<Event<FiltrateSpuFail>>

    private val fullscreenLoadingData = MutableLiveData(false)
    val fullscreenLoadingLive: LiveData<Boolean> = fullscreenLoadingData

    /**
     * loadingCount counts overlapping request-driven loads, while loading is a separate manual
     * flag. The overlay shows while either one is active, unless suppressLoading is set.
     */
    private var loadingCount = 0
    private var loading = false

    private var suppressLoading = false

    /**
     * The decrement stops at zero, so an unmatched false can never make the count negative. For
     * example, two requests in flight give a count of 2, and the overlay stays up until both have
     * reported false.
     */
    private fun onFullscreenLoadingStateChanged(increase: Boolean) {
        if (increase) {
            loadingCount += 1
        } else if (loadingCount > 0) {
            loadingCount -= 1
        }
        postLoadingState()
    }

    /**
     * This is a plain toggle, not a counter. Two calls to beginLoading followed by one endLoading
     * turn the manual flag off.
     */
    fun beginLoading() {
        if (loading) {
            return
        }
        loading = true
        postLoadingState()
    }

    fun endLoading() {
        if (!loading) {
            return
        }
        loading = false
        postLoadingState()
    }

    private fun postLoadingState() {
        // postValue lets this run from any thread. For example, with loadingCount 1, loading false
        // and suppressLoading true, false is posted.
        val show = (loadingCount > 0 || loading) && !suppressLoading
        fullscreenLoadingData.postValue(show)
    }

    init {
        this.productDataSource = productDataSource
        this.instanceDataSource = insDataSource
    }



    /**
     * Groups whose instanceCount is 0 are dropped before posting. If data is null, it stays null
     * in the copied result.
     */
    fun loadGroupList(reqBean: InstanceReqBean) {
        val spuId = reqBean.scopeSpuId()
        viewModelScope.launch {
            requestApiWithList({
                statusCode, failMsg ->
                groupErrorData.postValue(Event(FiltrateSpuFail(spuId, failMsg)))
            }, {
                apiResult, response ->
                val groups = apiResult.data?.filter { it.instanceCount != 0 }
                groupData.postValue(Event(FiltrateGroupListResult(spuId, apiResult.copy(data = groups))))
            }, this@FiltrateProductModel::onFullscreenLoadingStateChanged) {
                instanceDataSource.getGroupList(reqBean)
            }
        }
    }

    /**
     * Fetches pages one after another, starting at groupBean.childCurrent, and stops when page is
     * null or pageNo is at least pageTotal. childCurrent moves forward to each next page, so the
     * GroupBean passed in is mutated. For example, childCurrent 1 with pageTotal 3 fetches pages
     * 1, 2 and 3 and leaves childCurrent at 3. The method returns the failure message, or null on
     * success, and on failure it writes nothing into resultMap.
     */
    private suspend fun loadSelectAllForGroup(
        groupBean: GroupBean,
        reqBean: InstanceReqBean,
        position: Int,
        resultMap: MutableMap<GroupBean, MutableList<InstanceBean>>
    ): String? {
        val instances = ArrayList<InstanceBean>()
        var pageToFetch = groupBean.childCurrent
        while (true) {
            when (val outcome = fetchInstancePage(groupBean, reqBean, pageToFetch)) {
                is PageFetchOutcome.Failed -> {
                    return outcome.message
                }
                is PageFetchOutcome.Success -> {
                    val data = outcome.data
                    instances.addAll(data.list ?: ArrayList())
                    val page = data.page
                    if (page == null || page.pageNo >= page.pageTotal) {
                        break
                    }
                    pageToFetch = page.pageNo + 1
                    groupBean.childCurrent = pageToFetch
                }
            }
        }
        // The lock serializes writes from the sibling async coroutines. Completion order varies,
        // so position stores the request index that sortMap later uses to restore the group order.
        synchronized(resultMap) {
            groupBean.position = position
            resultMap[groupBean] = instances
        }
        return null
    }

    /**
     * The request asks for page childCurrent with size 300. The page argument is only carried into
     * InstanceListBean. If data is null, neither a result nor an error is posted.
     */
    fun loadInstanceList(groupBean: GroupBean, reqBean: InstanceReqBean, page: Int) {
        val spuId = reqBean.scopeSpuId()
        viewModelScope.launch {
            requestApiWithList({
                 statusCode, failMsg ->
                instanceErrorData.postValue(Event(FiltrateSpuFail(spuId, failMsg)))
            }, {
                apiResult, response ->
                GlobalData.severTime = apiResult.ts ?: System.currentTimeMillis()
                apiResult.data?.let {
                    val instanceListBean = InstanceListBean(com.talbera.basic.bean.ApiResultList(it.list?.toMutableList(), it.page), groupBean, page)
                    instanceListData.postValue(Event(FiltrateInstanceListResult(spuId, instanceListBean)))
                }
            }, this@FiltrateProductModel::onFullscreenLoadingStateChanged) {
                // This sets groupId on the caller's own reqBean, so the caller sees the change
                // after the call.
                reqBean.groupId = groupBean.groupId
                instanceDataSource.getInstanceList(groupBean.childCurrent, 300, reqBean, "simple")
            }
        }
    }

    /**
     * Unlike the other results, product results and errors carry no spuId. A null result is posted
     * as an empty list.
     */
    fun loadProductList(dealType: String, spuId: Long) {
        viewModelScope.launch {
            requestApi({
                status, failMsg ->
                productErrorData.postValue(Event(failMsg))
            }, {
                res, _ ->
                productListData.postValue(Event(res ?: ArrayList()))
            }, this@FiltrateProductModel::onFullscreenLoadingStateChanged) {
                productDataSource.getProductList(dealType, spuId, "cloud_phone")
            }
        }
    }

    /**
     * Returns a copy, so a caller that changes the list leaves the cache untouched. The result is
     * empty when no search has completed for that spuId.
     */
    fun getCachedSearchResult(spuId: Long): List<InstanceBean> {
        return searchResultCache[spuId]?.toMutableList() ?: mutableListOf()
    }

    /**
     * Turns the callback-style requestApiWithList into a suspend call by resuming the continuation
     * from its failure or success callback. Null data counts as a failure with an empty message.
     * The loading callback here is empty, so individual pages leave loadingCount alone and the
     * whole select-all batch counts once.
     */
    private suspend fun fetchInstancePage(
        groupBean: GroupBean,
        reqBean: InstanceReqBean,
        pageNo: Int
    ): PageFetchOutcome = suspendCancellableCoroutine { continuation ->
        viewModelScope.launch {
            requestApiWithList(
                { _, failMsg ->
                    continuation.resume(PageFetchOutcome.Failed(failMsg))
                },
                { apiResult, _ ->
                    GlobalData.severTime = apiResult.ts ?: System.currentTimeMillis()
                    val data = apiResult.data
                    if (data == null) {
                        continuation.resume(PageFetchOutcome.Failed(""))
                    } else {
                        continuation.resume(PageFetchOutcome.Success(data))
                    }
                },
                {
                }
            ) {
                // Groups load in parallel from one request bean: each asks with its own copy.
                instanceDataSource.getInstanceList(pageNo, 300, reqBean.copy(groupId = groupBean.groupId), "simple")
            }
        }
    }

    /**
     * The count goes up once for the whole batch, and finally brings it back down even when the
     * coroutine is cancelled or throws. An empty groupList posts success with an empty map. If any
     * group fails, only the error is posted and the instances from the groups that succeeded are
     * discarded.
     */
    fun loadSelectInstanceList(groupList: List<GroupBean>, reqBean: InstanceReqBean) {
        val spuId = reqBean.scopeSpuId()
        // Each call collects into its own map, so groups from an earlier select-all call that is
        // still running are not mixed into this result.
        val resultMap = linkedMapOf<GroupBean, MutableList<InstanceBean>>()
        viewModelScope.launch {
            onFullscreenLoadingStateChanged(true)
            try {
                val failures = coroutineScope {
                    groupList.mapIndexed { index, groupBean ->
                        async {
                            loadSelectAllForGroup(groupBean, reqBean, index, resultMap)
                        }
                    }.awaitAll().filterNotNull()
                }
                // awaitAll keeps the order of the list, so the first failure is chosen by group
                // order rather than by time. For example, if groups A, B and C run and both B and
                // C fail, B's message is reported.
                val errorMsg = failures.firstOrNull()
                if (errorMsg != null) {
                    selectInstanceErrorData.postValue(
                        Event(FiltrateSpuFail(spuId, errorMsg))
                    )
                } else {
                    Clog.d("select_all", "全拿到")
                    selectInstanceData.postValue(
                        Event(FiltrateSelectInstanceListResult(spuId, sortMap(resultMap)))
                    )
                }
            } finally {
                onFullscreenLoadingStateChanged(false)
            }
        }
    }

    /**
     * Rebuilds the result as a LinkedHashMap ordered by GroupBean.position. For example, groups
     * finishing in the order C(2), A(0), B(1) are returned as A, B, C.
     */
    private fun sortMap(map: Map<GroupBean, MutableList<InstanceBean>>): Map<GroupBean, MutableList<InstanceBean>> {
        //数据要按照组的顺序返回
        val sorted = map.toList()
            .sortedBy {
                pair ->
                pair.first.position
            }
        val result = LinkedHashMap<GroupBean, MutableList<InstanceBean>>()
        for ((group, instances) in sorted) {
            result[group] = instances
        }
        return result
    }

    /**
     * Only page 1 is fetched, with up to 500 items. A null keyword is reported as an empty string.
     */
    fun searchInstanceList(reqBean: InstanceReqBean) {
        val spuId = reqBean.scopeSpuId()
        val keyword = reqBean.keyword ?: ""

        viewModelScope.launch {
            requestApiWithList({
                statusCode, failMsg ->
                searchErrorData.postValue(Event(FiltrateSpuFail(spuId, failMsg)))
            }, {
                apiResult, response ->
                GlobalData.severTime = apiResult.ts ?: System.currentTimeMillis()
                val list = apiResult.data?.list?.toMutableList() ?: mutableListOf()
                //缓存搜索结果
                searchResultCache[spuId] = list
                searchResultData.postValue(Event(FiltrateSearchResult(spuId, keyword, list)))
            }, null) {
                instanceDataSource.getInstanceList(1, 500, reqBean, "simple")
            }
        }
    }

    /**
     * Suppression only hides the overlay and both counters keep being tracked. Turning suppression
     * off shows the overlay again at once if loads are still pending.
     */
    fun setSuppressLoading(suppress: Boolean) {
        if (suppressLoading == suppress) {
            return
        }
        suppressLoading = suppress
        postLoadingState()
    }

    /**
     * This is the outcome of a single page fetch. Failed holds the helper's message, or an empty
     * string when the response had no data.
     */
    private sealed class PageFetchOutcome {
        data class Success(val data: com.talbera.basic.bean.ApiResultList<List<InstanceBean>>) : PageFetchOutcome()
        data class Failed(val message: String) : PageFetchOutcome()
    }
}
