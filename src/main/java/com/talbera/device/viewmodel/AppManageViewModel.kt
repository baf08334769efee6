/*
 * Loads the per-instance app state and starts or stops an app through BatchAppManageDataSource.
 * Each result is wrapped in an Event and exposed as LiveData. Each public call launches a
 * coroutine in viewModelScope and hands requestApi three callbacks. Data errors go to that
 * request's error stream, success goes to its result stream, and loading flags go to the inherited
 * loadingLiveData. List loading and start/stop have separate result and error streams, so an
 * observer can tell which request produced a message.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.bean.AppBean
import com.talbera.device.datasource.BatchAppManageDataSource
import kotlinx.coroutines.launch

class AppManageViewModel(
    private val dataSource: BatchAppManageDataSource
) : BaseViewModel() {

    /**
     * Values are set with postValue, so callbacks may run on any thread. Several posts made before
     * the main thread handles them collapse into the last one.
     */
    private val appListData = MutableLiveData<Event<List<AppBean>>>()
    val appListLive: LiveData<Event<List<AppBean>>> = appListData

    private val listErrorData = MutableLiveData<Event<String>>()
    val listErrorLive: LiveData<Event<String>> = listErrorData

    private val startStopResultData = MutableLiveData<Event<Int>>()
    val startStopResultLive: LiveData<Event<Int>> = startStopResultData

    private val startStopErrorData = MutableLiveData<Event<String>>()
    val startStopErrorLive: LiveData<Event<String>> = startStopErrorData

    fun loadAppList(instanceIds: String) {
        // The coroutine is cancelled when the ViewModel is cleared, so no callback posts after
        // that.
        viewModelScope.launch {
            requestApi(
                dataError = { _, err -> listErrorData.postValue(Event(err)) },
                success = { data, _ ->
                    if (data == null) {
                        // A success with null data is reported on the list error stream with a
                        // fixed message instead of as an empty list.
                        listErrorData.postValue(Event("未知错误"))
                    } else {
                        appListData.postValue(Event(data))
                    }
                },
                onLoading = { loadingLiveData.postValue(Event(it)) }
            ) {
                dataSource.queryAppManageState(instanceIds)
            }
        }
    }

    /**
     * Starts or stops [packageName] on the given instances; on success [config] is posted back.
     */
    fun startOrStopApp(instanceIds: String, packageName: String, config: Int) {
        viewModelScope.launch {
            // The response body is discarded, and the success stream echoes back the config that
            // was requested. For example, calling with config 1 posts Event(1) when the call
            // succeeds.
            requestApi(
                dataError = { _, err -> startStopErrorData.postValue(Event(err)) },
                success = { _, _ -> startStopResultData.postValue(Event(config)) },
                onLoading = { loadingLiveData.postValue(Event(it)) }
            ) {
                dataSource.updateAppConfig(instanceIds, packageName, config)
            }
        }
    }
}
