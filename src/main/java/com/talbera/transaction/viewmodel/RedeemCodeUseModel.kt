/*
 * Submits redeem codes through RedeemCodeDataSourceImpl.submitRedeemCode inside viewModelScope and
 * publishes the outcome as Event-wrapped LiveData. A non-null ExchangeCPhoneResultBean goes to
 * resultLiveData, an error message goes to errorLiveData, and the loading flag goes to
 * BaseViewModel's loadingLiveData.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ExchangeCPhoneResultBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.datasource.RedeemCodeDataSourceImpl
import kotlinx.coroutines.launch

class RedeemCodeUseModel(private val dataSource: RedeemCodeDataSourceImpl) : BaseViewModel() {

    private val resultData = MutableLiveData<Event<ExchangeCPhoneResultBean>>()
    val resultLiveData: LiveData<Event<ExchangeCPhoneResultBean>> = resultData

    private val errorData = MutableLiveData<Event<String>>()
    val errorLiveData: LiveData<Event<String>> = errorData

    fun exchange(
        redeemCodes: String,
        type: String,
        instanceIds: String,
        osVersion: String
    ) {
        viewModelScope.launch {
            // All four arguments are passed to the data source unchanged. If the success lambda
            // gets a null bean, nothing is posted to resultData or errorData, so observers of both
            // streams hear nothing.
            requestApi({ _: Int, msg: String ->
                errorData.postValue(Event(msg))
            }, { result: ExchangeCPhoneResultBean?, _ ->
                if (result != null) {
                    resultData.postValue(Event(result))
                }
            }, { b ->
                loadingLiveData.postValue(Event(b))
            }) {
                dataSource.submitRedeemCode(
                    redeemCodes,
                    type,
                    instanceIds,
                    osVersion
                )
            }
        }
    }
}
