/*
 * Loads pages of proxy tasks and the fail detail of a single task through the data source, running
 * each request in a coroutine on viewModelScope. Each public method passes a request block and
 * callbacks to requestApi or requestApiWithList. The callbacks post results, error text and
 * loading state wrapped in Event, and postValue lets them run off the main thread. List errors go
 * to errorMessage and detail errors go to failMessage, so a screen can tell which request failed.
 * Both methods share the inherited loadingLiveData.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.bean.ProxyTaskBean
import com.talbera.device.bean.ProxyTaskFailBean
import com.talbera.device.datasource.ProxyTaskDataSourceIml
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class ProxyTaskViewModel(private val dataSourceIml: ProxyTaskDataSourceIml) : BaseViewModel() {

    /**
     * Backing stream for taskList; the shown code posts only a non-null page here.
     */
    private val taskListData = MutableLiveData<Event<ApiResultList<List<ProxyTaskBean>>>>()
    val taskList: LiveData<Event<ApiResultList<List<ProxyTaskBean>>>> = taskListData

    private val errorMessageData = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = errorMessageData

    private val failDetailData = MutableLiveData<Event<ProxyTaskFailBean>>()
    val failDetail: LiveData<Event<ProxyTaskFailBean>> = failDetailData

    private val failMessageData = MutableLiveData<Event<String>>()
    val failMessage: LiveData<Event<String>> = failMessageData

    /**
     * Requests page pageNum with a fixed page size of 100. The page number is forwarded unchanged,
     * so callers choose which page to load.
     */
    fun getProxyTaskList(pageNum: Int) {
        viewModelScope.launch {
            // On failure only errorMsg is posted and errorCode is dropped, so observers never see
            // the numeric code.
            requestApiWithList(
                requestBlock = {
                    dataSourceIml.queryProxyTaskPage(pageNum, 100)
                },
                onSuccess = { data, _ ->
                    val page = data.data
                    if (page == null) {
                        // A successful response that has no page is treated as an error. The
                        // message is the localized RESULT_DATA_EMPTY text followed by its code in
                        // parentheses, in the form text(code).
                        errorMessageData.postValue(
                            Event(
                                SingletonHolder.APPLICATION.resources.getString(API_ERROR.RESULT_DATA_EMPTY.errMsg) + "(" + API_ERROR.RESULT_DATA_EMPTY.code + ")"
                            )
                        )
                        // Also reports the empty-page case for tracking, naming this method so the
                        // report can be matched to this call.
                        EventTrackingHelper.reportInfo(
                            "return_data_error",
                            JsonObject().apply {
                                addProperty("interfaceName", "ProxyTaskViewModel getProxyTaskList")
                                addProperty("dataName", "page == null")
                            }
                        )
                    } else {
                        taskListData.postValue(Event(page))
                    }
                },
                onError = { errorCode, errorMsg ->
                    errorMessageData.postValue(Event(errorMsg))
                },
                onLoading = {
                    loadingLiveData.postValue(Event(it))
                }
            )
        }
    }

    /**
     * Fetches the fail detail for one task id. Its errors go to failMessage rather than
     * errorMessage, so they stay apart from list errors.
     */
    fun getProxyFailDetail(id: Long) {
        viewModelScope.launch {
            // A null detail returns early from the onSuccess lambda through the requestApi label.
            // Nothing is posted in that case and no error is shown. As with the list, onError
            // forwards only the message.
            requestApi(
                requestBlock = {
                    dataSourceIml.getProxyTaskDetail(id)
                },
                onSuccess = {data, _ ->
                    failDetailData.postValue(Event(data ?: return@requestApi))
                },
                onError = { errorCode, errorMsg ->
                    failMessageData.postValue(Event(errorMsg))
                },
                onLoading = {
                    loadingLiveData.postValue(Event(it))
                }
            )
        }
    }
}
