/*
 * Exposes proxy operations to the UI as pairs of success and error LiveData streams, each fed by
 * one request method. Each public method launches a coroutine in viewModelScope and hands
 * requestApi or requestApiWithList an error callback, a success callback, an optional loading
 * callback and a lambda that calls the matching ProxyDataSourceIml function. Results are wrapped
 * in Event and published with postValue. Only the mutating calls (rename, bind, unbind, delete)
 * report progress through the inherited loadingLiveData; the three load methods do not.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.ProxyDeleteResultBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * Each operation has a private MutableLiveData that only this class writes and a read-only
 * LiveData view for observers. Since postValue is used everywhere, several posts made before the
 * main thread runs keep only the last value.
 */
class ProxyIpViewModel(private val dataSource: ProxyDataSourceIml) : BaseViewModel(){

    private val _proxyIpList = MutableLiveData<Event<ApiResultList<List<ProxyIpBean>>>>()
    val proxyIpListLive: LiveData<Event<ApiResultList<List<ProxyIpBean>>>> = _proxyIpList

    private val _proxyIpListError = MutableLiveData<Event<String>>()
    val proxyIpListErrorLive: LiveData<Event<String>> = _proxyIpListError

    /**
     * The Int in the pair is the position given to deleteProxyIp, returned unchanged next to the
     * server result.
     */
    private val _deleteSuccess = MutableLiveData<Event<Pair<ProxyDeleteResultBean,Int>>>()
    val deleteSuccessLive: LiveData<Event<Pair<ProxyDeleteResultBean,Int>>> = _deleteSuccess

    private val _deleteError = MutableLiveData<Event<String>>()
    val deleteErrorLive: LiveData<Event<String>> = _deleteError

    private val _setNameSuccess = MutableLiveData<Event<String>>()
    val setNameSuccessLive: LiveData<Event<String>> = _setNameSuccess

    private val _setNameError = MutableLiveData<Event<String>>()
    val setNameErrorLive: LiveData<Event<String>> = _setNameError

    private val _detailSuccess = MutableLiveData<Event<ProxyIpBean>>()
    val detailSuccessLive: LiveData<Event<ProxyIpBean>> = _detailSuccess

    private val _detailError = MutableLiveData<Event<String>>()
    val detailErrorLive: LiveData<Event<String>> = _detailError

    /**
     * The region error stream is declared private, so code outside this class cannot observe it.
     */
    private val _regionSuccess = MutableLiveData<Event<ProxyRegionBean>>()
    val regionSuccessLive: LiveData<Event<ProxyRegionBean>> = _regionSuccess

    private val _regionError = MutableLiveData<Event<String>>()
    private val regionErrorLive: LiveData<Event<String>> = _regionError

    private val _bind = MutableLiveData<Event<String>>()
    val bindSuccessLive: LiveData<Event<String>> = _bind

    private val _bindError = MutableLiveData<Event<String>>()
    val bindErrorLive: LiveData<Event<String>> = _bindError

    private val _unbind = MutableLiveData<Event<String>>()
    val unbindSuccessLive: LiveData<Event<String>> = _unbind

    private val _unbindError = MutableLiveData<Event<String>>()
    val unbindErrorLive: LiveData<Event<String>> = _unbindError

    /**
     * The launched coroutine is cancelled when the ViewModel is cleared, so a request still in
     * flight then posts nothing.
     */
    fun loadProxyDetail(id:Long){
        viewModelScope.launch {
            // In the success callback, a null detail makes the lambda return through the
            // requestApi label, so neither the success stream nor the error stream receives a
            // value.
            requestApi(
                errBlock = { _, msg ->
                    _detailError.postValue(Event(msg))
                },
                successBlock = { detail, _ ->
                    _detailSuccess.postValue(Event(detail ?: return@requestApi))
                },
                responseBlock = {
                    dataSource.proxyDetail(id)
                }
            )
        }
    }

    /**
     * Shows no loading state. As with the detail request, a null region body is dropped without
     * posting anything.
     */
    fun loadProxyRegion(){
        viewModelScope.launch {
            requestApi(
                errBlock = { _, msg ->
                    _regionError.postValue(Event(msg))
                },
                successBlock = { region, _ ->
                    _regionSuccess.postValue(Event(region ?: return@requestApi))
                },
                responseBlock = {
                    dataSource.proxyRegion()
                }
            )
        }
    }

    /**
     * The success stream carries an empty string, so observers learn only that the rename
     * finished, not the new name.
     */
    fun setProxyName(id: Long,proxyName: String){
        viewModelScope.launch {
            requestApi(
                errBlock = { _, msg ->
                    _setNameError.postValue(Event(msg))
                },
                successBlock = { _, _ ->
                    _setNameSuccess.postValue(Event(""))
                },
                loadingBlock = {
                    loadingLiveData.postValue(Event(it))
                },
                responseBlock = {
                    dataSource.setProxyName(id, proxyName)
                }
            )
        }
    }

    /**
     * Uses the same pattern as setProxyName: errors go to the unbind error stream, and success
     * posts an empty string.
     */
    fun unbindProxy(instanceId: String){
        viewModelScope.launch {
            requestApi(
                errBlock = { _, msg ->
                    _unbindError.postValue(Event(msg))
                },
                successBlock = { _, _ ->
                    _unbind.postValue(Event(""))
                },
                loadingBlock = {
                    loadingLiveData.postValue(Event(it))
                },
                responseBlock = {
                    dataSource.unbindProxy(instanceId)
                }
            )
        }
    }

    /**
     * Both ids go straight to the data source. Success posts an empty string, and loading changes
     * go to the shared loadingLiveData.
     */
    fun bindProxy(proxyId: String, instanceId: String){
        viewModelScope.launch {
            requestApi(
                errBlock = { _, msg ->
                    _bindError.postValue(Event(msg))
                },
                successBlock = { _, _ ->
                    _bind.postValue(Event(""))
                },
                loadingBlock = {
                    loadingLiveData.postValue(Event(it))
                },
                responseBlock = {
                    dataSource.bindProxy(proxyId, instanceId)
                }
            )
        }
    }

    /**
     * position is not sent with the request; it only travels back with a successful result.
     */
    fun deleteProxyIp(proxyIds: String, position: Int){
        viewModelScope.launch {
            requestApi(
                errBlock = { _, msg ->
                    _deleteError.postValue(Event(msg))
                },
                successBlock = { data, _ ->
                    if(data == null){
                        // A success with a null body is treated as a failure, and a fixed message
                        // is posted on the delete error stream.
                        _deleteError.postValue(Event("删除失败"))
                    }else{
                        _deleteSuccess.postValue(Event(Pair(data,position)))
                    }
                },
                loadingBlock = {
                    loadingLiveData.postValue(Event(it))
                },
                responseBlock = {
                    dataSource.deleteProxy(proxyIds)
                }
            )
        }
    }

    /**
     * All nine ProxyReqBean fields, including paging, are passed in order to getProxyIpList.
     */
    fun loadProxyIpList(proxyReqBean: ProxyReqBean){
        viewModelScope.launch {
            requestApiWithList(
                errBlock = { _, msg ->
                    _proxyIpListError.postValue(Event(msg))
                },
                successBlock = { result,_ ->
                    if (result.data == null) {
                        // A missing list body becomes a client-side error built from
                        // API_ERROR.RESULT_DATA_EMPTY rather than an empty list.
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        // The message has the form "<resource text>(<code>)": the localized errMsg
                        // string from the application resources, then the numeric code in
                        // parentheses.
                        val msg = "${
                            SingletonHolder.APPLICATION.resources.getString(error.errMsg)
                        }(${error.code})"
                        // The error is posted before the tracking report, so the UI hears about it
                        // even if reporting misbehaves.
                        _proxyIpListError.postValue(Event(msg))
                        // Builds the payload for a "return_data_error" tracking event that names
                        // the failed interface and the missing data.
                        val object_ = JsonObject()
                        object_.addProperty("interfaceName", "ProxyManageActivity getProxyIpList")
                        object_.addProperty("dataName", "page == null")
                        EventTrackingHelper.reportInfo("return_data_error", object_)
                    } else {
                        // The !! depends on the null check above; data is read a second time here
                        // instead of being smart-cast.
                        _proxyIpList.postValue(Event(result.data!!))
                    }
                },
                responseBlock = {
                    dataSource.getProxyIpList(proxyReqBean.sourceOption,proxyReqBean.countries,proxyReqBean.leftTimeLt,proxyReqBean.sortType,proxyReqBean.keyword,proxyReqBean.spuId,proxyReqBean.ipType,proxyReqBean.pageNo,proxyReqBean.pageSize)
                }
            )
        }
    }

}
