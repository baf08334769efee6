/*
 * Loads one order's detail and hands the result to observers as one-shot Event values.
 * getOrderDetail launches a coroutine in viewModelScope that runs requestApi with four callbacks:
 * block fetches from the data source, loadingHandle forwards the loading flag to the inherited
 * loadingLiveData, resultHandle posts the detail, and errHandle posts the failure message.
 * Observers read both streams through getOrderDetailLiveData and getErrorLiveData, and a null
 * result goes to the error stream rather than the detail stream.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.datasource.OrderDataSourceImpl
import com.talbera.transaction.bean.OrderDetailBean
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class OrderDetailModel(private val dataSource: OrderDataSourceImpl) : BaseViewModel() {
    /**
     * Only this class writes the mutable holder; the getter-backed property below hands out the
     * read-only LiveData type.
     */
    private val mutableOrderDetail = MutableLiveData<Event<OrderDetailBean>>()
    private val orderDetail: LiveData<Event<OrderDetailBean>>
        get() = mutableOrderDetail

    private val mutableError = MutableLiveData<Event<String>>()
    private val error: LiveData<Event<String>>
        get() = mutableError


    fun getErrorLiveData() = error

    fun getOrderDetailLiveData() = orderDetail

    /**
     * orderCode must hold a decimal number within Long range, because block converts it with
     * toLong; for example "1024" becomes 1024L.
     */
    fun getOrderDetail(orderCode: String) {
        viewModelScope.launch {
            requestApi(
                errHandle = { _, msg ->
                    mutableError.postValue(Event(msg))
                },
                resultHandle = { data, _ ->
                    data?.let {
                        mutableOrderDetail.postValue(Event(it))
                    } ?: let {
                        // A successful call that returns null data still counts as a failure: the
                        // message is the resource text for RESULT_DATA_EMPTY with its code
                        // appended in parentheses, and the case is also reported to event
                        // tracking.
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        mutableError.postValue(
                            Event(
                                SingletonHolder.APPLICATION.resources.getString(error.errMsg) +
                                        "(${error.code})"
                            )
                        )
                        val args = JsonObject()
                        args.addProperty("interfaceName", "OrderDetailActivity getOrderDetail")
                        args.addProperty("dataName", "data == null")
                        EventTrackingHelper.reportInfo(
                            "return_data_error", args
                        )
                    }
                },
                loadingHandle = {
                    loadingLiveData.postValue(Event(it))
                },
                block = {
                    dataSource.getOrderDetail(orderCode.toLong())
                }
            )
        }
    }
}
