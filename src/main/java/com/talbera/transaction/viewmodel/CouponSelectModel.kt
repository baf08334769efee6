/*
 * Fetches the coupons usable for one goods item and publishes them through LiveData.
 * loadGoodsCouponList runs dataSource.listGoodsCoupons through requestApi inside viewModelScope.
 * Errors go to errorLiveData, loading changes go to the inherited loadingLiveData, and results go
 * to goodsCouponList.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.CouponBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.datasource.CouponDataSourceImpl
import kotlinx.coroutines.launch

/**
 * @Description 选择兑换券的ViewModel
 */
class CouponSelectModel(private val dataSource: CouponDataSourceImpl) : BaseViewModel() {
    private val goodsCouponListData = MutableLiveData<Event<List<CouponBean>>>()
    val goodsCouponList: LiveData<Event<List<CouponBean>>> = goodsCouponListData

    private val errorData = MutableLiveData<Event<String>>()
    val errorLiveData: LiveData<Event<String>> = errorData

    /**
     * 获取某个商品可使用的兑换券列表
     */
    fun loadGoodsCouponList(goodsId: Long) {
        viewModelScope.launch {
            // The success callback posts a null body as an empty list, so observers never receive
            // null on success.
            requestApi(
                { _, msg -> errorData.postValue(Event(msg)) },
                { body, _ ->
                    goodsCouponListData.postValue(Event(body ?: arrayListOf()))
                },
                { loading -> loadingLiveData.postValue(Event(loading)) },
                action = { dataSource.listGoodsCoupons(goodsId) }
            )
        }
    }
}
