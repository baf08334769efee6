/*
 * Sends add-proxy and update-proxy requests through requestApi inside viewModelScope and reports
 * each outcome to observers as Event-wrapped LiveData. Each request hands requestApi a failure
 * callback, a success callback and a loading callback. The failure and success callbacks post to
 * that operation's own error or result stream, and the loading callback posts to the inherited
 * loadingLiveData. postValue is used so these callbacks can run off the main thread.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ProxyAddResultBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Both operations delegate their network work to the injected dataSource.
 */
class ProxyFunctionViewModel constructor(private val dataSource: ProxyDataSourceIml) :
    BaseViewModel() {
    //添加代理IP返回数据
    private val addProxyResult = MutableLiveData<Event<ProxyAddResultBean>>()
    /**
     * Only read-only LiveData is exposed, so values can be posted only from inside this class.
     */
    val addProxyResultLiveData: LiveData<Event<ProxyAddResultBean>> = addProxyResult
    //错误数据
    private val addProxyError = MutableLiveData<Event<String>>()
    val addProxyErrorLiveData: LiveData<Event<String>> = addProxyError

    /**
     * 添加代理IP
     */
    fun addProxyIp(
        protocol: String,
        host: String,
        port: String,
        proxyName: String?,
        username: String?,
        password: String?
    ) {
        viewModelScope.launch {
            requestApi(fail = ::postAddProxyError, success = ::postAddProxyResult,
                loading = { loadingLiveData.postValue(Event(it)) }) {
                // The arguments are reordered to fit addProxy's signature, which takes host and
                // port before protocol.
                dataSource.addProxy(host, port, protocol, proxyName, username,
                    password)
            }
        }
    }

    /**
     * The code is dropped, so observers receive only the message text.
     */
    private fun postAddProxyError(code: Int, msg: String) {
        addProxyError.postValue(Event(msg))
    }

    private fun postAddProxyResult(bean: ProxyAddResultBean?, msg: String) {
        // A success with a null bean is reported as a failure using the localized basic_added_fail
        // string, so the result stream never carries null.
        if (bean == null) {
            addProxyError.postValue(Event(SingletonHolder.APPLICATION.resources.getString(R.string.basic_added_fail)))
        } else {
            addProxyResult.postValue(Event(bean))
        }
    }

    //更改代理IP
    private val updateProxyResult = MutableLiveData<Event<String>>()
    val updateProxyResultLiveData: LiveData<Event<String>> = updateProxyResult

    private val updateProxyError = MutableLiveData<Event<String>>()
    val updateProxyErrorLiveData: LiveData<Event<String>> = updateProxyError

    fun updateProxy(
        id: Long,
        host: String,
        port: String,
        proxyName: String,
        username: String,
        password: String,
        protocol: String
    ) {
        viewModelScope.launch {
            requestApi(fail = ::postUpdateProxyError, success = ::postUpdateProxyResult,
                loading = { loadingLiveData.postValue(Event(it)) }) {
                dataSource.updateProxy(id, host, port, proxyName, username, password, protocol)
            }
        }
    }

    private fun postUpdateProxyError(code: Int, msg: String) {
        updateProxyError.postValue(Event(msg))
    }

    private fun postUpdateProxyResult(bean: Any?, msg: String) {
        // The bean and msg are ignored, and an empty-string Event only signals that the update
        // succeeded.
        updateProxyResult.postValue(Event(""))
    }


}
