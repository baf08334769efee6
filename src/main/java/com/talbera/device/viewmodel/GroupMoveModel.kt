/*
 * Loads a group list and moves devices into a chosen group, exposing each outcome as read-only
 * LiveData backed by private mutable fields. getGroupList and moveGroup run independently, each
 * launched in viewModelScope with callbacks that post a result, an error message or a loading
 * state. Each operation has its own result and error channel, while both post loading state to the
 * loadingLiveData inherited from BaseViewModel.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.GroupManageDataSourceIml

import kotlinx.coroutines.launch

class GroupMoveModel(
    private val insDataSource: InstanceDataSourceIml,
    private val manageDataSource: GroupManageDataSourceIml
) : BaseViewModel() {
    private val groupListResult =
        MutableLiveData<Event<ApiBaseResult<List<GroupBean>>>>()
    val groupListResultData: LiveData<Event<ApiBaseResult<List<GroupBean>>>> = groupListResult
    private val groupListError =
        MutableLiveData<Event<String>>()
    val groupListErrorData: LiveData<Event<String>> = groupListError
    private val moveResult =
        MutableLiveData<Event<GroupBean>>()
    val moveResultData: LiveData<Event<GroupBean>> = moveResult
    private val moveError =
        MutableLiveData<Event<String>>()
    val moveErrorData: LiveData<Event<String>> = moveError

    /**
     * The whole ApiBaseResult from requestApiWithList is posted, so observers unpack the list and
     * any other response fields themselves. reqBean goes to the data source unchanged.
     */
    fun getGroupList(reqBean: InstanceReqBean) {
        viewModelScope.launch {
            requestApiWithList(
                onError = { _, error ->
                    groupListError.postValue(Event(error))
                },
                onSuccess = { data, _ ->
                    groupListResult.postValue(Event(data))
                },
                onLoading = {
                    loadingLiveData.postValue(Event(it))
                }
            ) { insDataSource.getGroupList(reqBean) }
        }
    }

    /**
     * instanceIds is handed to the data source as a single string in one request. On success the
     * response is dropped and the groupBean argument is posted back, so the observer knows which
     * group the devices were moved into.
     */
    fun moveGroup(
        groupBean: GroupBean,
        instanceIds: String
    ) {
        viewModelScope.launch {
            requestApi(
                onError = { _, error ->
                    moveError.postValue(Event(error))
                },
                onSuccess = { _, _ ->
                    moveResult.postValue(Event(groupBean))
                },
                onLoading = {
                    loadingLiveData.postValue(Event(it))
                }
            ) {
                // Only groupId is sent from the bean. Its other fields are used solely for the
                // success event.
                manageDataSource.moveDevicesToGroup(groupBean.groupId, instanceIds)
            }
        }
    }


}
