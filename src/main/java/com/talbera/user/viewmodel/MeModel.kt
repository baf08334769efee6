/*
 * Backs a personal-profile screen with two network calls, each launched in viewModelScope and run
 * through requestApi. Each call gives requestApi a fetch from PersonalDataSourceImpl plus failure,
 * success and loading callbacks. Results are wrapped in Event and published with postValue, which
 * lets the callbacks publish from any thread. Loading state goes to the inherited loadingLiveData,
 * while each call reports failures on its own channel.
 */
package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.MessageCountBean
import com.talbera.basic.bean.UserInfoBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.PersonalDataSourceImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * Only read-only LiveData views are public, and the mutable backing fields stay private, so only
 * this class can publish values.
 */
class MeModel(
    private val personalDataSource: PersonalDataSourceImpl,
    private val configDataSource: ConfigDataSource
) : BaseViewModel() {

    private val mutableUserInfo = MutableLiveData<Event<UserInfoBean>>()
    val userInfo: LiveData<Event<UserInfoBean>>
        get() = mutableUserInfo

    private val mutableErrorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = mutableErrorMessage

    private val mutableMessageList = MutableLiveData<Event<List<MessageCountBean>>>()
    val messageList: LiveData<Event<List<MessageCountBean>>> = mutableMessageList

    private val mutableMessageCountInfo = MutableLiveData<Event<String>>()
    val messageCountInfo: LiveData<Event<String>> = mutableMessageCountInfo

    /**
     * Failures go to messageCountInfo rather than errorMessage. A successful reply with null data
     * ends the success lambda early through return@requestApi, so messageList keeps its previous
     * value.
     */
    fun getMessageCount(category: String, readMark: String, timeFrom: String) {
        viewModelScope.launch {
            requestApi(
                failure = { code, message ->
                    mutableMessageCountInfo.postValue(Event(message))
                },
                success = { data, response ->
                    mutableMessageList.postValue(Event(data ?: return@requestApi))
                },
                isFlow = { isFlow->
                    loadingLiveData.postValue(Event(isFlow))
                },
                execute = {
                    personalDataSource.getMessageCounts(category, readMark, timeFrom)
                }
            )
        }
    }

    fun getPersonalInfo() {
        viewModelScope.launch {
            requestApi(
                failure = { code, message ->
                    mutableErrorMessage.postValue(Event(message))
                },
                success = { data, response ->
                    if (data != null) {
                        mutableUserInfo.postValue(Event(data))
                    } else {
                        // Unlike getMessageCount, a null payload on success is treated as an
                        // error: the message is the resource text for RESULT_DATA_EMPTY followed
                        // by its code in parentheses.
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        mutableErrorMessage.postValue(
                            Event(
                                SingletonHolder.APPLICATION.resources.getString(error.errMsg) + "(${error.code})"
                            )
                        )
                        // The empty result is also recorded as a return_data_error tracking event
                        // that names the call and the null-data reason.
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("interfaceName", "MeFragment getPersonalInfo")
                        jsonObject.addProperty("dataName", "data == null")
                        EventTrackingHelper.reportInfo("return_data_error", jsonObject)
                    }
                },
                isFlow = { isFlow->
                    loadingLiveData.postValue(Event(isFlow))
                },
                execute = {
                    personalDataSource.getPersonalInfo()
                }
            )
        }
    }
}
