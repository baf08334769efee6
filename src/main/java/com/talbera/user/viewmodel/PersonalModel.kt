/*
 * Drives a personal-profile screen with two requests, each run through requestApi inside
 * viewModelScope. Each outcome is wrapped in an Event and posted to a private MutableLiveData.
 * Views observe only the read-only LiveData returned by the getters. Both requests share the
 * loading stream inherited from BaseViewModel. The two requests are independent, so no call order
 * is required.
 */
package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.UserInfoBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.PersonalDataSourceImpl
import java.io.File
import kotlinx.coroutines.launch

class PersonalModel(private val dataSource: PersonalDataSourceImpl) : BaseViewModel() {
    /**
     * Each mutable holder is paired with a LiveData alias so that only this class can post to it.
     * postValue lets results be posted from any thread.
     */
    private val userInfoResult = MutableLiveData<Event<UserInfoBean>>()
    private val userInfo: LiveData<Event<UserInfoBean>> = userInfoResult
    private val personalInfoError = MutableLiveData<Event<String>>()
    private val personalInfoErrorData: LiveData<Event<String>> = personalInfoError
    private val changeSuccess = MutableLiveData<Event<Unit>>()
    private val changeSuccessData: LiveData<Event<Unit>> = changeSuccess
    private val changeError = MutableLiveData<Event<String>>()
    private val changeErrorData: LiveData<Event<String>> = changeError
    private val userStatus = MutableLiveData<Event<Any>>()
    private val userStatusData: LiveData<Event<Any>> = userStatus
    private val cacheStatus = MutableLiveData<Event<Any>>()
    private val cacheStatusData: LiveData<Event<Any>> = cacheStatus


    fun changePersonalInfo(file: File?, nickName: String) {
        // The coroutine belongs to viewModelScope, so an unfinished request is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            // A null file is passed straight to uploadFile. The success payload and message are
            // discarded, so observers receive only a Unit event.
            requestApi(
                error = { _: Int, message: String ->
                    changeError.postValue(Event(message))
                },
                success = { _: Any?, _: String? ->
                    changeSuccess.postValue(Event(Unit))
                },
                loading = {
                    loadingLiveData.postValue(Event(it))
                },
                block = { dataSource.uploadFile(file, nickName) }
            )
        }
    }

    fun getChangeError(): LiveData<Event<String>> {
        return changeErrorData
    }

    fun getChangeSuccess(): LiveData<Event<Unit>> {
        return changeSuccessData
    }

    fun getPersonalInfoError(): LiveData<Event<String>> {
        return personalInfoErrorData
    }

    fun getUserInfo(): LiveData<Event<UserInfoBean>> {
        return userInfo
    }


    fun requestPersonalInfo() {
        viewModelScope.launch {
            // A null result returns from the success lambda without posting. In that case
            // getUserInfo observers get no event and no error is posted.
            requestApi(
                error = { _: Int, message: String ->
                    personalInfoError.postValue(Event(message))
                },
                success = { result: UserInfoBean?, _: String? ->
                    userInfoResult.postValue(Event(result ?: return@requestApi))
                },
                loading = {
                    loadingLiveData.postValue(Event(it))
                },
                block = { dataSource.getPersonalInfo() }
            )
        }
    }

    fun getCacheStatus(): LiveData<Event<Any>> {
        return cacheStatusData
    }

    fun getUserStatus(): LiveData<Event<Any>> {
        return userStatusData
    }


}
