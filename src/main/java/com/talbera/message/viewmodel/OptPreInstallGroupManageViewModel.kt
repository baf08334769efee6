/*
 * Handles listing, creating, deleting and renaming pre-install groups for a screen that observes
 * its LiveData. Each public method launches a coroutine in viewModelScope and passes requestApi a
 * failure callback, a success callback, a loading-state callback and the data source call. Results
 * flow back only through LiveData pairs, each a private mutable source exposed read-only, with
 * values wrapped in Event.
 */
package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.bean.PreInstallGroupBean
import com.talbera.message.datasource.OptPreInstallGroupManageDataSource
import kotlinx.coroutines.launch

class OptPreInstallGroupManageViewModel(
    private val dataSource: OptPreInstallGroupManageDataSource
) : BaseViewModel() {

    /**
     * Create and rename success events carry Unit, so no response data reaches observers.
     */
    private val createSuccess = MutableLiveData<Event<Unit>>()
    val createSuccessLiveData: LiveData<Event<Unit>> = createSuccess
    private val renameSuccess = MutableLiveData<Event<Unit>>()
    val renameSuccessLiveData: LiveData<Event<Unit>> = renameSuccess

    /**
     * Carries the id of the deleted group, taken from the method argument rather than from the
     * response.
     */
    private val deleteSuccess = MutableLiveData<Event<String>>()
    val deleteSuccessLiveData: LiveData<Event<String>> = deleteSuccess

    private val listData = MutableLiveData<Event<List<PreInstallGroupBean>>>()
    val listDataLiveData: LiveData<Event<List<PreInstallGroupBean>>> = listData

    private val listFailure = MutableLiveData<Event<Unit>>()
    val listFailureLiveData: LiveData<Event<Unit>> = listFailure

    /**
     * Shared by create, delete and rename failures, carrying the message given to the failure
     * callback; list failures go to listFailure instead.
     */
    private val error = MutableLiveData<Event<String>>()
    val errorLiveData: LiveData<Event<String>> = error

    /**
     * Passing false skips posting loading-state changes, while results and failures are still
     * posted.
     */
    fun getPreInstallGroupList(isLoading: Boolean = true) {
        viewModelScope.launch {
            requestApi({ _, _ ->
                listFailure.postValue(Event(Unit))
            }, { item, _ ->
                if (item != null) {
                    listData.postValue(Event(item))
                } else {
                    // A success with a null item is treated like a request failure, so observers
                    // of listFailure cannot tell the two apart.
                    listFailure.postValue(Event(Unit))
                }
            }, {
                if (isLoading) {
                    loadingLiveData.postValue(Event(it))
                }
            }) {
                dataSource.getPreInstallGroupList()
            }
        }
    }

    fun preInstallGroupCreate(preinstallGroupName: String) {
        viewModelScope.launch {
            requestApi({ _, msg ->
                error.postValue(Event(msg))
            }, { _, _ ->
                createSuccess.postValue(Event(Unit))
            }, {
                // loadingLiveData comes from BaseViewModel; unlike the list fetch, these three
                // operations always post loading state.
                loadingLiveData.postValue(Event(it))
            }) {
                dataSource.createPreInstallGroup(preinstallGroupName)
            }
        }
    }
    fun preInstallGroupDelete(preinstallGroupId: String) {
        viewModelScope.launch {
            requestApi({ _, msg ->
                error.postValue(Event(msg))
            }, { _, _ ->
                deleteSuccess.postValue(Event(preinstallGroupId))
            }, {
                loadingLiveData.postValue(Event(it))
            }) {
                dataSource.deletePreInstallGroup(preinstallGroupId)
            }
        }
    }

    fun preInstallGroupRename(preinstallGroupId: String, preinstallGroupName: String) {
        viewModelScope.launch {
            requestApi({ _, msg ->
                error.postValue(Event(msg))
            }, { _, _ ->
                renameSuccess.postValue(Event(Unit))
            }, {
                loadingLiveData.postValue(Event(it))
            }) {
                dataSource.updatePreInstallGroup(preinstallGroupId, preinstallGroupName)
            }
        }
    }
}
