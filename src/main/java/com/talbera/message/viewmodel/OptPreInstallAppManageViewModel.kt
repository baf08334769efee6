/*
 * Drives a screen that manages a group's pre-installed apps: it loads the group's app list, works
 * out the group's remaining space and removes a single app. Each public method launches a
 * coroutine in viewModelScope that runs one dataSource call through requestApi. The callbacks post
 * their results, wrapped in Event, into private MutableLiveData, which are exposed only as
 * read-only LiveData. The methods do not depend on each other and can be called in any order.
 */
package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.bean.PreInstallAppBean
import com.talbera.message.datasource.OptPreInstallAppManageDataSource
import kotlinx.coroutines.launch

/**
 * File: OptPreInstallAppManageViewModel	<br/>
 * Description:	预装包管理页面	<br/>
 */
class OptPreInstallAppManageViewModel constructor(
    private val dataSource: OptPreInstallAppManageDataSource
) : BaseViewModel() {

    /**
     * Gets an Event carrying Unit once a removal request succeeds; nothing else is sent with it.
     */
    private val removeSuccessData = MutableLiveData<Event<Unit>>()
    val removeSuccess: LiveData<Event<Unit>> = removeSuccessData

    private val removeErrorData = MutableLiveData<Event<String>>()
    val removeError: LiveData<Event<String>> = removeErrorData

    // 预装包列表
    private val appListData = MutableLiveData<Event<List<PreInstallAppBean>>>()
    val appList: LiveData<Event<List<PreInstallAppBean>>> = appListData

    private val listErrorData = MutableLiveData<Event<String>>()
    val listError: LiveData<Event<String>> = listErrorData

    // 预装包剩余空间
    private val freeSizeData = MutableLiveData<Event<String>>()
    val freeSize: LiveData<Event<String>> = freeSizeData

    private val detailErrorData = MutableLiveData<Event<String>>()
    val detailError: LiveData<Event<String>> = detailErrorData

    /**
     * needShowLoading only decides whether requestApi's loading updates reach loadingLiveData; the
     * list and its errors are posted either way.
     */
    fun getPreInstallAppList(preinstallGroupId: String, needShowLoading: Boolean) {
        this.viewModelScope.launch {
            requestApi(
                onRequestError = { _, errorMsg -> listErrorData.postValue(Event(errorMsg)) },
                onRequestLoading = { isShowLoading ->
                    if (needShowLoading) {
                        loadingLiveData.postValue(Event(isShowLoading))
                    }
                },
                onRequestSuccess = { list, _ ->
                    if (list != null) {
                        appListData.postValue(Event(list))
                    } else {
                        // A null list counts as a failure and is sent to listError with a fixed
                        // message, instead of being posted as an empty list.
                        listErrorData.postValue(Event("未知错误"))
                    }
                }
            ) {
                dataSource.queryPreInstallApp(preinstallGroupId = preinstallGroupId)
            }
        }
    }

    /**
     * No loading callback is passed, so this request never updates loadingLiveData.
     */
    fun getPreInstallGroupDetail(preinstallGroupId: String) {
        this.viewModelScope.launch {
            requestApi(
                onRequestError = { _, errorMsg -> detailErrorData.postValue(Event(errorMsg)) },
                onRequestSuccess = { data, _ ->
                    if (data != null) {
                        // A missing size falls back to 0. For example, a total of 500 and a used
                        // size of 120 give "380", while a total of 500 and a used size of null
                        // give "500".
                        val totalSize = data.totalSize?.toLong() ?: 0L
                        val usedSize = data.usedSize?.toLong() ?: 0L
                        freeSizeData.postValue(Event((totalSize - usedSize).toString()))
                    } else {
                        listErrorData.postValue(Event("未知错误"))
                    }
                }
            ) {
                dataSource.getPreInstallGroupDetail2(preinstallGroupId = preinstallGroupId)
            }
        }
    }

    // 删除预装包
    fun preInstallAppRemove(preinstallAppId: String) {
        // Unlike the list load, this call always forwards the loading state. Success only posts an
        // Unit event and does not reload the list.
        this.viewModelScope.launch {
            requestApi(
                onRequestError = { _, errorMsg -> removeErrorData.postValue(Event(errorMsg)) },
                onRequestLoading = { isShowLoading ->
                    loadingLiveData.postValue(Event(isShowLoading))
                },
                onRequestSuccess = { _, _ ->
                    removeSuccessData.postValue(Event(Unit))
                }
            ) {
                dataSource.removePreInstallApp(preinstallAppId = preinstallAppId)
            }
        }
    }
}
