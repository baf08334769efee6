/*
 * Loads instance lists for proxy groups and unbinds proxies, reporting each outcome to the UI as
 * one-shot Event values on LiveData. getInstanceList fetches a single 300-item page for one group
 * and posts it tagged with its proxy id and group position. getSelectInstanceList requests page 1
 * for every proxy at once, and getInstanceData keeps requesting the next pages into instanceCache
 * until the last page. A copy of that cache is posted once the whole job ends. Errors from any
 * list request go to instanceListError.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * insDataSource serves every instance-list request, while proxyDataSource is used only for
 * unbinding.
 */
class ProxyInsSelectViewModel(
    private val insDataSource: InstanceDataSourceIml,
    private val proxyDataSource: ProxyDataSourceIml
) : BaseViewModel() {

    //解绑代理
    private val _unbindSuccess = MutableLiveData<Event<String>>()
    /**
     * Success carries an empty string, so observers react to the event itself rather than its
     * content.
     */
    val unbindSuccess: LiveData<Event<String>> = _unbindSuccess

    private val _unbindError = MutableLiveData<Event<String>>()
    val unbindError: LiveData<Event<String>> = _unbindError

    //筛选实例列表
    private val _instanceListResult = MutableLiveData<Event<Triple<ApiResultList<List<InstanceBean>>, Long, Int>>>()
    /**
     * The Triple holds the page result, the proxyIpId taken from the request and the caller's
     * groupPosition, so the page can be placed under the group that asked for it.
     */
    val instanceListResult: LiveData<Event<Triple<ApiResultList<List<InstanceBean>>, Long, Int>>> = _instanceListResult

    private val _instanceListError = MutableLiveData<Event<String>>()
    val instanceListError: LiveData<Event<String>> = _instanceListError

    //全选列表不分页
    private val _selectAllResult = MutableLiveData<Event<MutableMap<Long, MutableList<InstanceBean>>>>()
    /**
     * Keyed by proxyIpId, each value holds every instance collected for that proxy across all of
     * its pages.
     */
    val selectAllResult: LiveData<Event<MutableMap<Long, MutableList<InstanceBean>>>> = _selectAllResult

    /**
     * 筛选后，全选实例, 一次性显示全部
     */
    private val instanceCache: MutableMap<Long, MutableList<InstanceBean>> = mutableMapOf()

    /**
     * 按已缓存数量请求该代理的下一页实例，追加到缓存，未到最后一页则继续请求
     */
    private suspend fun getInstanceData(
        bean: ProxyIpBean,
        reqBean: InstanceReqBean,
        scope: CoroutineScope
    ) {
        // Launching in the passed scope makes the page request a child of the caller's job, so the
        // outer select-all job does not complete until this chain ends.
        scope.launch {
            // The page number comes from the cached count: 0 cached gives page 1, 300 cached gives
            // 300/300+1 = 2, and 600 gives page 3.
            requestApiWithList(
                call = {
                    insDataSource.getInstanceList(
                        instanceCache[bean.proxyIpId]?.size?.div(300)?.plus(1) ?: 1,
                        300,
                        reqBean.copy(proxyIpId = bean.proxyIpId),
                        "simple"
                    )
                },
                onSuccess = { result, _ ->
                    if (result.data!!.page!!.pageNo < result.data!!.page!!.pageTotal) {
                        // Another page remains, so the chain continues. It stops once pageNo
                        // reaches pageTotal, and pages past the first are appended to the cached
                        // list.
                        launch {
                            getInstanceData(bean, reqBean, this@launch)
                        }
                    }

                    Clog.d(
                        "select_all",
                        "追加:${bean.bindInstanceCount} 的第" + "${result.data!!.page!!.pageNo}页的：${result.data!!.list!!.size}"
                    )

                    val list = instanceCache[bean.proxyIpId] ?: arrayListOf()
                    list.addAll(result.data!!.list!!)
                    instanceCache[bean.proxyIpId] = list
                },
                onError = { _, message -> _instanceListError.postValue(Event(message)) },
                onLoading = {
                }
            )
        }
    }

    /**
     * 获取实例信息
     */
    fun getInstanceList(page: Int, reqBean: InstanceReqBean, groupPosition: Int) {
        // This single-page load leaves instanceCache untouched.
        viewModelScope.launch {
            // On success the response timestamp is stored as server time, or the local clock when
            // ts is null, before the page is posted.
            requestApiWithList(
                call = {
                    insDataSource.getInstanceList(page, 300, reqBean, "simple")
                },
                onSuccess = { result, _ ->
                    GlobalData.severTime = result.ts ?: System.currentTimeMillis()
                    _instanceListResult.postValue(Event(Triple(result.data!!, reqBean.proxyIpId, groupPosition)))
                },
                onError = { _, message -> _instanceListError.postValue(Event(message)) },
                onLoading = {
                }
            )
        }
    }

    /**
     * 获取全部实例信息
     */
    fun getSelectInstanceList(groupList: MutableList<ProxyIpBean>, reqBean: InstanceReqBean) {
        viewModelScope.launch {
            // Emptying the cache first keeps proxies from an earlier select-all run out of the new
            // result.
            instanceCache.clear()
            // Each proxy gets its own child coroutine, so the requests run concurrently. An empty
            // groupList ends the job at once and posts an empty map.
            groupList.forEachIndexed { _, item ->
                launch {
                    // A failing proxy ends up with fewer or no cached instances and its error is
                    // posted to instanceListError.
                    requestApiWithList(
                        call = {
                            Clog.d("select_all", "请求:${item.bindInstanceCount} 的第 1 页")
                            insDataSource.getInstanceList(1, 300, reqBean.copy(proxyIpId = item.proxyIpId), "simple")
                        },
                        onSuccess = { result, _ ->
                            if (result.data!!.page!!.pageNo < result.data!!.page!!.pageTotal) {
                                // Page 1 replaces any cache entry for this proxy, while the
                                // follow-up pages launched here append to it.
                                launch {
                                    getInstanceData(item, reqBean, this@launch)
                                }
                            }

                            Clog.d(
                                "select_all",
                                "拿到:${item.bindInstanceCount} 的第" + "${result.data!!.page!!.pageNo}页的：${result.data!!.list!!.size}"
                            )
                            GlobalData.severTime = result.ts ?: System.currentTimeMillis()
                            instanceCache[item.proxyIpId] = result.data!!.list!!.toMutableList()
                        },
                        onError = { _, message -> _instanceListError.postValue(Event(message)) },
                        onLoading = {
                        }
                    )
                }
            }
        }.invokeOnCompletion {
            // invokeOnCompletion fires after the outer job and all its children finish, including
            // every page chain. It also fires if the job is cancelled or fails.
            Clog.d("select_all", "全拿到")
            // toMutableMap makes a new map, so a later clear of instanceCache does not empty the
            // posted one, though both share the same list objects.
            _selectAllResult.postValue(Event(instanceCache.toMutableMap()))
        }
    }

    /**
     * Unlike the list loads, this forwards loading state to loadingLiveData and reports success or
     * error through its own pair of LiveData.
     */
    fun unbindProxy(proxyId: String, instanceIds: String) {
        viewModelScope.launch {
            requestApi(
                call = {
                    proxyDataSource.unbindProxy(instanceIds)
                },
                onSuccess = { _, _ -> _unbindSuccess.postValue(Event("")) },
                onError = { _, message -> _unbindError.postValue(Event(message)) },
                onLoading = { loadingLiveData.postValue(Event(it)) }
            )
        }

    }

}
