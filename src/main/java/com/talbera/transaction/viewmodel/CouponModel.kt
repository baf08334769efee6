/*
 * Loads one page of coupons filtered by status and exposes the outcome through LiveData, with each
 * value wrapped in Event before posting. loadCouponList launches in viewModelScope and passes
 * dataSource.queryCoupons to requestApiWithList together with three callbacks. Request errors and
 * a missing data payload both go to errorLiveData, a present payload goes to couponList, and
 * loading changes go to the inherited loadingLiveData. A missing payload also reports a
 * return_data_error tracking event.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.CouponBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.datasource.CouponDataSourceImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * @Description 兑换券列表数据
 */
class CouponModel(private val dataSource: CouponDataSourceImpl) : BaseViewModel() {
    /**
     * Holds the whole ApiResultList, not only its items, so observers get the entire result.
     */
    private val couponListData = MutableLiveData<Event<ApiResultList<List<CouponBean>>>>()
    val couponList: LiveData<Event<ApiResultList<List<CouponBean>>>> = couponListData

    private val errorData = MutableLiveData<Event<String>>()
    val errorLiveData: LiveData<Event<String>> = errorData

    /**
     * 获取兑换券列表
     */
    fun loadCouponList(page: Int, couponStatus: String) {
        viewModelScope.launch {
            requestApiWithList(
                {_, msg -> errorData.postValue(Event(msg))},
                { body, _ ->
                    val data = body.data
                    if (data == null) {
                        // The message is the localized text of RESULT_DATA_EMPTY followed by its
                        // code in parentheses, in the form text(code).
                        val errorMsg =
                            API_ERROR.RESULT_DATA_EMPTY.run {
                                "${SingletonHolder.APPLICATION.resources.getString(this.errMsg)}($code)"
                            }
                        errorData.postValue(Event(errorMsg))
                        val paramsJson = JsonObject()
                        paramsJson.addProperty("interfaceName", "CouponListFragment getCouponList")
                        paramsJson.addProperty("dataName", "page == null")
                        EventTrackingHelper.reportInfo("return_data_error", paramsJson)
                        // Leaves only the success callback, so couponList is never posted with a
                        // null payload.
                        return@requestApiWithList
                    }
                    couponListData.postValue(Event(data))
                },
                {
                    // The callback's value is forwarded unchanged to the shared loading state.
                    loadingLiveData.postValue(Event(it))
                },
                action = {dataSource.queryCoupons(couponStatus, page)}
            )
        }
    }
}
