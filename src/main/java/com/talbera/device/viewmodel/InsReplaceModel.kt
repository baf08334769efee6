/*
 * Requests a replacement of the given instances with an OS version through the data source. It
 * publishes the returned instance id, or the failure message, as one-shot LiveData events, and
 * forwards loading state to the inherited loadingLiveData.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.InsReplaceDataSourceIml
import kotlinx.coroutines.launch

class InsReplaceModel(private val replaceDataSource: InsReplaceDataSourceIml) : BaseViewModel() {
    private val replaceResult = MutableLiveData<Event<Long>>()
    val replaceResultLive: LiveData<Event<Long>> = replaceResult
    private val replaceError = MutableLiveData<Event<String>>()
    val replaceErrorLive: LiveData<Event<String>> = replaceError

    fun replaceInstance(instanceIds: String, osVersion: String) {
        viewModelScope.launch {
            // The success callback posts 0 when the response data or its instanceId is null, so
            // observers cannot tell a missing id from a real id of 0.
            requestApi({ code, msg ->
                replaceError.postValue(Event(msg))
            },{ data, _ ->
                replaceResult.postValue(Event(data?.instanceId ?:0))
            },{
                loadingLiveData.postValue(Event(it))
            }) {
                replaceDataSource.replaceInsInfo(instanceIds, osVersion)
            }
        }
    }
}
