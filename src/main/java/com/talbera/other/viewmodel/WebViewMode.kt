/*
 * Holds two LiveData streams, a dismiss signal and a customer-service list, each wrapped in Event.
 */
package com.talbera.other.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.talbera.basic.bean.CusBean
import com.talbera.basic.datasource.CustomerServiceManagerDataSource
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel

class WebViewMode(private val dataSource: CustomerServiceManagerDataSource) : BaseViewModel() {

    /**
     * The mutable source stays private, so only this class can post; observers get the read-only
     * LiveData below.
     */
    private val mutableDismissEvent = MutableLiveData<Event<Unit>>()
    val dismissEvent: LiveData<Event<Unit>> = mutableDismissEvent

    private val mutableCustomerServices = MutableLiveData<Event<List<CusBean>>>()
    val customerServices: LiveData<Event<List<CusBean>>> = mutableCustomerServices

}
