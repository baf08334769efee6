/*
 * Loads one page of the order list and hands it to observers as one-shot Event values. Each
 * getOrderList call launches a coroutine in viewModelScope that runs requestApiWithList with four
 * callbacks: block queries the data source, loadingHandle forwards the loading flag to the
 * inherited loadingLiveData, resultHandle posts the page or an error, and errHandle posts the
 * failure message. Observers read results and errors through getOrderListLiveData and
 * getErrorLiveData.
 */
package com.talbera.transaction.viewmodel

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
import com.talbera.transaction.datasource.OrderDataSourceImpl
import com.talbera.transaction.bean.OrderListBean
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class OrderListModel(private val dataSource: OrderDataSourceImpl) : BaseViewModel() {
    /**
     * Keeps the whole ApiResultList wrapper rather than only the list, so observers receive
     * whatever else it carries along with the items.
     */
    private val mutableOrderList =
        MutableLiveData<Event<ApiResultList<List<OrderListBean>>>>()
    private val orderList: LiveData<Event<ApiResultList<List<OrderListBean>>>>
        get() = mutableOrderList

    private val mutableError = MutableLiveData<Event<String>>()
    private val error: LiveData<Event<String>>
        get() = mutableError


    fun getErrorLiveData() = error

    fun getOrderListLiveData() = orderList

    /**
     * page is passed through unchanged and paired with the fixed page size of 30 in block.
     */
    fun getOrderList(page: Int) {
        viewModelScope.launch {
            requestApiWithList(
                errHandle = { _, msg ->
                    mutableError.postValue(Event(msg))
                },
                resultHandle = { data, _ ->
                    data.data?.let {
                        // The non-null assertion repeats the check already made by ?.let, so an
                        // empty list still posts here as a normal result; only a null list takes
                        // the error branch.
                        mutableOrderList.postValue(Event(data.data!!))
                    } ?: let {
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        mutableError.postValue(
                            Event(
                                SingletonHolder.APPLICATION.resources.getString(error.errMsg) +
                                        "(${error.code})"
                            )
                        )
                        val args = JsonObject()
                        args.addProperty("interfaceName", "OrderListActivity getOrderList")
                        args.addProperty("dataName", "page == null")
                        EventTrackingHelper.reportInfo(
                            "return_data_error", args
                        )
                    }
                },
                loadingHandle = {
                    loadingLiveData.postValue(Event(it))
                },
                block = {
                    // page size of 30
                    dataSource.queryOrders("", "", "", page, 30)
                }
            )
        }
    }
}
