/*
 * Handles a screen's upload history: it loads pages of history entries, clears all history for an
 * upload type, or deletes one record, and posts each outcome wrapped in Event to LiveData. Each
 * call starts a coroutine in viewModelScope and passes request, error, loading and success
 * callbacks to requestApi or requestApiWithList. All three operations post progress to the
 * inherited loadingLiveData. Clearing everything and removing one record post to the same
 * clearSuccess and clearError streams, so an observer cannot tell which call produced a result.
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
import com.talbera.device.bean.UploadHistoryBean
import com.talbera.device.datasource.UploadDataSourceIml
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class UploadHistoryModel(private val uploadDataSource: UploadDataSourceIml) : BaseViewModel() {
    /**
     * Posts are made only through this private mutable holder, and observers get the read-only
     * view below; the other three pairs follow the same pattern.
     */
    private val uploadHistoryData = MutableLiveData<Event<ApiResultList<List<UploadHistoryBean>>>>()
    val uploadHistory: LiveData<Event<ApiResultList<List<UploadHistoryBean>>>> = uploadHistoryData

    private val uploadHistoryErrorData = MutableLiveData<Event<String>>()
    val uploadHistoryError: LiveData<Event<String>> = uploadHistoryErrorData

    private val clearSuccessData = MutableLiveData<Event<Unit>>()
    val clearSuccess: LiveData<Event<Unit>> = clearSuccessData

    private val clearErrorData = MutableLiveData<Event<String>>()
    val clearError: LiveData<Event<String>> = clearErrorData
    /**
     * The page number is passed through unchanged and the page size is fixed, so page 2 asks the
     * data source for entries 30 per page starting from that page.
     */
    fun loadUploadHistory(fileUploadType: String, page: Int) {
        viewModelScope.launch {
            requestApiWithList(
                request = {
                    // 30 entries per page
                    uploadDataSource.queryUploadTasks(fileUploadType, page, 30)
                },
                error = { _, msg ->
                    uploadHistoryErrorData.postValue(Event(msg))
                },
                loading = { loading ->
                    loadingLiveData.postValue(Event(loading))
                },
                success = { data, msg ->
                    if (data.data == null) {
                        // A successful response whose data is null is treated as an error: the
                        // localized empty-data message gets the numeric code appended in
                        // parentheses, as in "message(code)".
                        val text = SingletonHolder.APPLICATION.resources.getString(API_ERROR.RESULT_DATA_EMPTY.errMsg) + "(${API_ERROR.RESULT_DATA_EMPTY.code})"
                        uploadHistoryErrorData.postValue(Event(text))
                        // The same empty-data case is also reported to event tracking, tagged with
                        // this method's name.
                        val info = JsonObject().apply {
                            addProperty("interfaceName", "UploadHistoryModel loadUploadHistory")
                            addProperty("dataName", "page == null")
                        }
                        EventTrackingHelper.reportInfo("return_data_error", info)
                    } else {
                        // The null case went to the branch above, so only a present list reaches
                        // this post.
                        uploadHistoryData.postValue(Event(data.data!!))
                    }
                }
            )
        }
    }

    /**
     * Sends the upload type to removeAllPreInstallHistory and posts Unit on success, ignoring the
     * response body and message.
     */
    fun clearAllHistory(fileUploadType: String) {
        viewModelScope.launch {
            requestApi(
                request = {
                    uploadDataSource.removeAllPreInstallHistory(fileUploadType)
                },
                error = { _, msg ->
                    clearErrorData.postValue(Event(msg))
                },
                loading = { loading: Boolean ->
                    loadingLiveData.postValue(Event(loading))
                },
                success = { _, _: String ->
                    clearSuccessData.postValue(Event(Unit))
                }
            )
        }
    }

    /**
     * Deletes a single record by task id, but reports through the clear-all success and error
     * streams.
     */
    fun removeHistory(taskId: Long) {
        viewModelScope.launch {
            requestApi(
                request = {
                    uploadDataSource.deleteUploadRecord(taskId)
                },
                error = { _, msg ->
                    clearErrorData.postValue(Event(msg))
                },
                loading = { loading: Boolean ->
                    loadingLiveData.postValue(Event(loading))
                },
                success = { _, _: String ->
                    clearSuccessData.postValue(Event(Unit))
                }
            )
        }
    }
}
