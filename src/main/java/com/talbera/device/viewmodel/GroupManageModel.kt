/*
 * A view model that runs group and instance network requests in viewModelScope and reports each
 * outcome through its own pair of LiveData fields, one for success and one for error, each value
 * wrapped in Event. The group list and the instance pages go through requestApiWithList, while
 * create, rename and delete go through requestApi. Each error block forwards only the message and
 * drops the code. Values are set with postValue, so the blocks may run off the main thread. Most
 * calls also forward loading state to loadingLiveData from BaseViewModel.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.GroupManageDataSourceIml
import kotlinx.coroutines.launch

/**
 * Reads (group list, instance pages) go through instanceDataSource, and group writes go through
 * groupManageDataSource.
 */
class GroupManageModel constructor(
    private val instanceDataSource: InstanceDataSourceIml,
    private val groupManageDataSource: GroupManageDataSourceIml
) : BaseViewModel() {
    private val _groupList = MutableLiveData<Event<ApiBaseResult<List<GroupBean>>>>()
    val groupList: LiveData<Event<ApiBaseResult<List<GroupBean>>>> = _groupList
    private val _groupListError = MutableLiveData<Event<String>>()
    val groupListError: LiveData<Event<String>> = _groupListError

    /**
     * The Triple pairs a page of instances with the GroupBean and position the caller passed in,
     * because the response itself does not say which group it was fetched for.
     */
    private val _instanceList = MutableLiveData<Event<Triple<ApiResultList<List<InstanceBean>>, GroupBean, Int>>>()
    val instanceList: LiveData<Event<Triple<ApiResultList<List<InstanceBean>>, GroupBean, Int>>> = _instanceList
    private val _instanceListError = MutableLiveData<Event<String>>()
    val instanceListError: LiveData<Event<String>> = _instanceListError

    private val _addGroupSuccess = MutableLiveData<Event<String>>()
    val addGroupSuccess: LiveData<Event<String>> = _addGroupSuccess
    private val _addGroupError = MutableLiveData<Event<String>>()
    val addGroupError: LiveData<Event<String>> = _addGroupError

    private val _changeNameSuccess = MutableLiveData<Event<String>>()
    val changeNameSuccess: LiveData<Event<String>> = _changeNameSuccess
    private val _changeNameError = MutableLiveData<Event<String>>()
    val changeNameError: LiveData<Event<String>> = _changeNameError

    private val _deleteGroupSuccess = MutableLiveData<Event<String>>()
    val deleteGroupSuccess: LiveData<Event<String>> = _deleteGroupSuccess
    private val _deleteGroupError = MutableLiveData<Event<String>>()
    val deleteGroupError: LiveData<Event<String>> = _deleteGroupError

    /**
     * Emits the whole result wrapper rather than only its data, so observers see the full
     * response.
     */
    fun getGroupList(reqBean: InstanceReqBean) {
        viewModelScope.launch {
            requestApiWithList(
                errorBlock = { code, msg ->
                    _groupListError.postValue(Event(msg))
                },
                successBlock = { result, msg ->
                    _groupList.postValue(Event(result))
                },
                loadingBlock = {
                    loadingLiveData.postValue(Event(it))
                }
            ) {
                instanceDataSource.getGroupList(reqBean)
            }
        }
    }

    /**
     * No loadingBlock is passed here, so this request posts nothing to loadingLiveData. groupBean
     * and position are not sent to the server and are only echoed back in the Triple.
     */
    fun getInstanceList(page: Int, groupBean: GroupBean, reqBean: InstanceReqBean, position: Int) {
        viewModelScope.launch {
            requestApiWithList(
                errorBlock = { code, msg ->
                    _instanceListError.postValue(Event(msg))
                },
                successBlock = { result, _ ->
                    GlobalData.severTime = result.ts ?: System.currentTimeMillis()
                    _instanceList.postValue(Event(Triple(result.data!!, groupBean, position)))
                }
            ) {
                // The page size of 300 and the last argument are the same on every call, so only
                // page and reqBean vary between requests.
                instanceDataSource.getInstanceList(page, 300, reqBean, "simple")
            }
        }
    }

    /**
     * On success the name the caller gave is posted, not anything read from the response, so
     * observers get back exactly what they submitted.
     */
    fun addGroup(groupName: String) {
        viewModelScope.launch {
            requestApi(
                errorBlock = { code, msg ->
                    _addGroupError.postValue(Event(msg))
                },
                successBlock = { result, msg ->
                    _addGroupSuccess.postValue(Event(groupName))
                },
                loadingBlock = {
                    loadingLiveData.postValue(Event(it))
                }
            ) {
                groupManageDataSource.createGroup(groupName)
            }
        }
    }

    /**
     * Only groupId and the new name are sent, and the same new name is echoed to
     * changeNameSuccess.
     */
    fun changeName(groupId: Long, groupName: String) {
        viewModelScope.launch {
            requestApi(
                errorBlock = { code, msg ->
                    _changeNameError.postValue(Event(msg))
                },
                successBlock = { result, msg ->
                    _changeNameSuccess.postValue(Event(groupName))
                },
                loadingBlock = {
                    loadingLiveData.postValue(Event(it))
                }
            ) {
                groupManageDataSource.renameGroup(groupId, groupName)
            }
        }
    }

    /**
     * groupName is not sent to the server. It is taken only so deleteGroupSuccess can report which
     * group was removed.
     */
    fun deleteGroup(groupId: Long, groupName: String) {
        viewModelScope.launch {
            requestApi(
                errorBlock = { code, msg ->
                    _deleteGroupError.postValue(Event(msg))
                },
                successBlock = { result, msg ->
                    _deleteGroupSuccess.postValue(Event(groupName))
                },
                loadingBlock = {
                    loadingLiveData.postValue(Event(it))
                }
            ) {
                groupManageDataSource.deleteGroup(groupId)
            }
        }
    }
}
