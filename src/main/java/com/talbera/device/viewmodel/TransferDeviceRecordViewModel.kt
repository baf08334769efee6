/*
 * Loads the device transfer history for a given type and exposes it, or an error text, as
 * LiveData. getTransferRecord launches a coroutine on viewModelScope and passes a request block
 * plus callbacks to requestApiWithList. A non-null page goes to recordList, while an empty result
 * or a failed request goes to errorMessage. Loading state is posted to the inherited
 * loadingLiveData.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.bean.TransferHistoryBean
import com.talbera.device.datasource.TransferManagerDataSource
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class TransferDeviceRecordViewModel(private val dataSource: TransferManagerDataSource) :
    BaseViewModel() {

    /**
     * Backing stream for recordList; only non-null pages are posted here, so observers never
     * receive a null result.
     */
    private val recordListData =
        MutableLiveData<Event<ApiResultList<List<TransferHistoryBean>>>>()
    val recordList: LiveData<Event<ApiResultList<List<TransferHistoryBean>>>> =
        recordListData

    private val errorMessageData = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = errorMessageData

    /**
     * Queries with the given type and a fixed count of 30. No page index is passed, so repeated
     * calls for the same type send identical arguments.
     */
    fun getTransferRecord(type: Int) {
        viewModelScope.launch {
            // On failure only errorMsg reaches observers and errorCode is ignored.
            requestApiWithList(
                requestBlock = {
                    dataSource.queryTransferTasks(type, 30)
                },
                onSuccess = { data, _ ->
                    val page = data.data
                    if (page == null) {
                        // An empty page in a successful response becomes an error text: the
                        // localized RESULT_DATA_EMPTY message plus its code in parentheses.
                        errorMessageData.postValue(
                            Event(
                                SingletonHolder.APPLICATION.resources.getString(API_ERROR.RESULT_DATA_EMPTY.errMsg) + "(" + API_ERROR.RESULT_DATA_EMPTY.code + ")"
                            )
                        )
                        // Reports the empty-page case for tracking, with this method's name as the
                        // interface label.
                        EventTrackingHelper.reportInfo(
                            "return_data_error",
                            JsonObject().apply {
                                addProperty("interfaceName", "TransferDeviceRecordViewModel getTransferRecord")
                                addProperty("dataName", "page == null")
                            }
                        )
                    } else {
                        recordListData.postValue(Event(page))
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
}
