/*
 * Runs two network calls for an upload-management screen and turns each result into an Event on
 * its own LiveData. clickUpload fetches an upload URL. getPreInstallGroupDetail fetches a group's
 * sizes and publishes the remaining space. Both run in viewModelScope through requestApi, which
 * takes failed, request and success lambdas. A failed call or an empty response posts a message to
 * that call's error stream, and each empty response is also reported through EventTrackingHelper
 * under "return_data_error". Observers see only the read-only LiveData views, and the private
 * MutableLiveData fields behind them are the only ones written.
 */
package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.PreInstallGroupDetailBean
import com.talbera.basic.bean.PreInstallUploadUrlBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.datasource.OptUploadManageDataSource
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class OptUploadManageViewModel(
    private val dataSource: OptUploadManageDataSource
) : BaseViewModel() {
    /**
     * Every stream is written with postValue, which hands the value to the main thread, so these
     * lambdas can post from whatever thread requestApi calls them on.
     */
    private val uploadErrorData = MutableLiveData<Event<String>>()
    val uploadError: LiveData<Event<String>> = uploadErrorData
    private val remainingSizeData = MutableLiveData<Event<String>>()
    val remainingSize: LiveData<Event<String>> = remainingSizeData
    private val uploadUrlData = MutableLiveData<Event<String>>()
    val uploadUrl: LiveData<Event<String>> = uploadUrlData
    private val groupDetailErrorData = MutableLiveData<Event<String>>()
    val groupDetailError: LiveData<Event<String>> = groupDetailErrorData

    /**
     * Of the two calls, only this one forwards loading state to loadingLiveData. A null body or an
     * empty url ends in an error message and a report, and nothing is posted to uploadUrl.
     */
    fun clickUpload() {
        viewModelScope.launch {
            requestApi(
                failed = { _, errorMsg ->
                    uploadErrorData.postValue(Event(errorMsg))
                },
                onLoadingStateChanged = {
                    loadingLiveData.postValue(Event(it))
                },
                request = {
                    dataSource.getPreInstallUploadUrl2()
                },
                success = { data: PreInstallUploadUrlBean?, _ ->
                    if (data == null) {
                        // The message is the localized text for RESULT_DATA_EMPTY followed by its
                        // code in parentheses, the same format used in every empty-data branch
                        // here.
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        uploadErrorData.postValue(
                            Event("${SingletonHolder.APPLICATION.resources.getString(error.errMsg)}(${error.code})")
                        )
                        // The report's dataName records which check failed, so the two empty cases
                        // in this callback can be told apart.
                        val info = JsonObject()
                        info.addProperty("interfaceName", "UploadApkManagePopularizeActivity getUploadUrl")
                        info.addProperty("dataName", "data == null")
                        EventTrackingHelper.reportInfo("return_data_error", info)
                        // Leaving the lambda here stops the null data from reaching the url check
                        // and the URL post.
                        return@requestApi
                    }
                    val url = data.url
                    if (url.isEmpty()) {
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        uploadErrorData.postValue(
                            Event("${SingletonHolder.APPLICATION.resources.getString(error.errMsg)}(${error.code})")
                        )
                        val info = JsonObject()
                        info.addProperty("interfaceName", "UploadApkManagePopularizeActivity getUploadUrl")
                        info.addProperty("dataName", "url isEmpty")
                        EventTrackingHelper.reportInfo("return_data_error", info)
                        return@requestApi
                    }
                    uploadUrlData.postValue(Event(url))
                }
            )
        }
    }

    /**
     * No loading callback is passed, so this request does not touch loadingLiveData, and its
     * errors go to groupDetailError rather than uploadError. For totalSize "100" and usedSize "30"
     * it posts "70"; a null value counts as 0, and a non-numeric string makes toLong throw.
     */
    fun getPreInstallGroupDetail(preinstallGroupId: String) {
        viewModelScope.launch {
            requestApi(
                failed = { _, errorMsg ->
                    groupDetailErrorData.postValue(Event(errorMsg))
                },
                request = {
                    dataSource.getUploadGroupDetail(preinstallGroupId)
                },
                success = { data: PreInstallGroupDetailBean?, _ ->
                    if (data == null) {
                        // This branch builds the same message as the empty cases in clickUpload,
                        // but it posts to groupDetailError.
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        groupDetailErrorData.postValue(
                            Event("${SingletonHolder.APPLICATION.resources.getString(error.errMsg)}(${error.code})")
                        )
                        val info = JsonObject()
                        info.addProperty("interfaceName", "UploadApkManagePopularizeActivity getPreInstallGroupDetail")
                        info.addProperty("dataName", "data == null")
                        EventTrackingHelper.reportInfo("return_data_error", info)
                        return@requestApi
                    }
                    // Remaining space is total minus used, missing values counting as zero
                    val size = (data.totalSize ?: "0").toLong() - (data.usedSize ?: "0").toLong()
                    remainingSizeData.postValue(Event(size.toString()))
                }
            )
        }
    }
}
