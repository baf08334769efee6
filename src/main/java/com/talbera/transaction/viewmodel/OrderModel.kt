/*
 * Loads a page of orders or a single order's detail from the data source in viewModelScope
 * coroutines, and exposes each outcome as a one-shot Event on read-only LiveData. Each request
 * passes success, error and loadState callbacks to requestApi or requestApiWithList. A success
 * that carries null data is turned into a localized empty-data message and a tracking report
 * rather than a result. Loading flags go to loadingLiveData, which comes from BaseViewModel. Every
 * value is set with postValue, so the callbacks may run off the main thread.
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
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.bean.OrderListBean
import com.talbera.transaction.datasource.OrderDataSourceImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class OrderModel(private val dataSource: OrderDataSourceImpl) : BaseViewModel() {

    /**
     * Holds the list result wrapped in Event, so an observer that re-subscribes does not get a
     * delivered page again.
     */
    private val orderListData = MutableLiveData<Event<ApiResultList<List<OrderListBean>>>>()
    val orderList: LiveData<Event<ApiResultList<List<OrderListBean>>>> = orderListData

    private val orderListErrorData = MutableLiveData<Event<String>>()
    val orderListError: LiveData<Event<String>> = orderListErrorData

    /**
     * The Boolean is the isLoad argument from loadOrderDetail, echoed back so observers can tell
     * which kind of call produced the detail.
     */
    private val orderDetailData = MutableLiveData<Event<Pair<OrderDetailBean, Boolean>>>()
    val orderDetail: LiveData<Event<Pair<OrderDetailBean, Boolean>>> = orderDetailData

    /**
     * Carries error or empty-data text with the same isLoad flag as orderDetailData.
     */
    private val detailMessageData = MutableLiveData<Event<Pair<String, Boolean>>>()
    val detailMessage: LiveData<Event<Pair<String, Boolean>>> = detailMessageData

    /**
     * isLoad defaults to false and is only passed through to the posted pairs.
     */
    fun loadOrderDetail(id: Long, isLoad: Boolean = false) {
        viewModelScope.launch {
            requestApi<OrderDetailBean>(requestFun = { dataSource.getOrderDetail(id) },
                success = { data, _ ->
                    if (data == null) {
                        // The message is built as the resource text for errMsg followed by the
                        // code in parentheses, for example "text(code)".
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        detailMessageData.postValue(
                            Event(
                                "${
                                    SingletonHolder.APPLICATION.resources.getString(error.errMsg)
                                }(${error.code})" to isLoad
                            )
                        )
                        // Names the screen and the null condition so the tracking event can be
                        // told apart from other return_data_error reports.
                        val params = JsonObject().apply {
                            addProperty("interfaceName", "OrderDetailActivity getOrderDetail")
                            addProperty("dataName", "data == null")
                        }
                        EventTrackingHelper.reportInfo("return_data_error", params)
                        // Returns only from the success lambda, so no detail is posted for null
                        // data.
                        return@requestApi
                    }
                    orderDetailData.postValue(Event(data to isLoad))
                },
                error = { _, msg ->
                    detailMessageData.postValue(Event(msg to isLoad))
                },
                loadState = {
                    loadingLiveData.postValue(Event(it))
                }
            )
        }
    }

    fun loadOrderList(
        productTypes: String,
        ordType: String,
        keyword: String,
        page: Int
    ) {
        viewModelScope.launch {
            // The page size is fixed at 30 and page is passed through unchanged.
            requestApiWithList(requestFun = {
                dataSource.queryOrders(productTypes, ordType, keyword, page, 30)
            },
                success = { result, _ ->
                    if (result.data == null) {
                        // Uses the same "text(code)" format as the detail path, but posts to
                        // orderListErrorData with no flag.
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        orderListErrorData.postValue(
                            Event(
                                "${
                                    SingletonHolder.APPLICATION.resources.getString(error.errMsg)
                                }(${error.code})"
                            )
                        )
                        val params = JsonObject().apply {
                            addProperty("interfaceName", "OrderListActivity getOrderList")
                            addProperty("dataName", "page == null")
                        }
                        EventTrackingHelper.reportInfo("return_data_error", params)
                        // Leaves the success lambda so orderListData is not updated when the page
                        // has no data.
                        return@requestApiWithList
                    }
                    result.data?.let { orderListData.postValue(Event(it)) }
                },
                error = { _, msg ->
                    orderListErrorData.postValue(Event(msg))
                }, loadState = {
                    loadingLiveData.postValue(Event(it))
                }
            )
        }
    }

}
