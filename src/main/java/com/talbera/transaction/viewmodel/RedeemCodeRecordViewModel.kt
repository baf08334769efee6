/*
 * Loads paged redeem-code history and clears it through RedeemCodeDataSourceImpl, running each
 * request in viewModelScope through the requestApi helpers. Results, error messages and the
 * cleared signal are posted to private MutableLiveData fields and exposed read-only, each value
 * wrapped in Event. Clearing and querying report errors on separate streams, so a screen can tell
 * a failed clear from a failed load.
 */
package com.talbera.transaction.viewmodel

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
import com.talbera.transaction.bean.RedeemRecordBean
import com.talbera.transaction.datasource.RedeemCodeDataSourceImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class RedeemCodeRecordViewModel(private val dataSource: RedeemCodeDataSourceImpl) : BaseViewModel() {

    private val recordData = MutableLiveData<Event<ApiResultList<List<RedeemRecordBean>>>>()
    val recordLiveData: LiveData<Event<ApiResultList<List<RedeemRecordBean>>>> = recordData

    private val errorMessageData = MutableLiveData<Event<String>>()
    val errorMessageLiveData: LiveData<Event<String>> = errorMessageData

    private val clearedData = MutableLiveData<Event<Unit>>()
    val clearedLiveData: LiveData<Event<Unit>> = clearedData

    private val clearErrorData = MutableLiveData<Event<String>>()
    val clearErrorLiveData: LiveData<Event<String>> = clearErrorData

    fun clearRedeemCodeHistory() {
        viewModelScope.launch {
            // The three lambdas post the message to clearErrorData, a Unit signal to clearedData,
            // and the boolean flag to the loadingLiveData inherited from BaseViewModel; postValue
            // is used because it may be called from a background thread.
            requestApi({ _: Int, msg: String ->
                clearErrorData.postValue(Event(msg))
            }, { _, _ ->
                clearedData.postValue(Event(Unit))
            }, { b ->
                loadingLiveData.postValue(Event(b))
            }) {
                dataSource.clearRedeemRecords()
            }
        }
    }

    fun getRedeemCodeHistory(
        redeemCode: String,
        page: Int
    ) {
        viewModelScope.launch {
            // The trailing empty lambda fills the loading slot, so history queries never update
            // loadingLiveData.
            requestApiWithList(
                { _: Int, msg: String ->
                    errorMessageData.postValue(Event(msg))
                },
                { apiResult, _ ->
                    val result = apiResult.data
                    // A reply whose data is null counts as a failure: the message is the
                    // RESULT_DATA_EMPTY resource text followed by its code in parentheses, as in
                    // text + "(" + code + ")", and a return_data_error tracking event is reported.
                    if (result == null) {
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        val msg =
                            SingletonHolder.APPLICATION.resources.getString(error.errMsg) + "(" + error.code + ")"
                        errorMessageData.postValue(Event(msg))
                        //输出打点日志
                        val jsonObject = JsonObject()
                        jsonObject.addProperty(
                            "interfaceName",
                            "RedeemCodeRecordViewModel getRedeemCodeHistory"
                        )
                        jsonObject.addProperty("dataName", "page == null")
                        EventTrackingHelper.reportInfo("return_data_error", jsonObject)
                    } else {
                        recordData.postValue(Event(result))
                    }
                },
                {

                }
            ) {
                // The third argument is fixed at 20, so every page request sends the same value
                // next to the caller's page number.
                dataSource.queryRedeemHistory(
                    redeemCode,
                    page,
                    20
                )
            }
        }
    }
}
