/*
 * Holds the main screen's requests for the version check, adverts, user reminders and the message
 * list, plus marking messages read. Each public method launches a coroutine in viewModelScope and
 * hands requestApi or requestApiWithList three things: an error callback, a success callback and
 * the data-source call to run. Each callback wraps its result or error text in an Event and posts
 * it to that feature's private MutableLiveData, which is read through a LiveData getter. The
 * features share no state, so the methods can be called in any order and more than once.
 */
package com.talbera.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.AdvertBean
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.MessageDetailBean
import com.talbera.basic.bean.ReminderPopupBean
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.datasource.MessageDataSource
import com.talbera.basic.datasource.TenantDataSourceIml
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class MainModel(
    private val dataSource: TenantDataSourceIml,
    private val msgDataSource: MessageDataSource,
    private val configDataSource: ConfigDataSource
) : BaseViewModel() {

    private val _versionData = MutableLiveData<Event<VersionBean>>()
    val versionLiveData: LiveData<Event<VersionBean>>
        get() = _versionData
    private val _versionErrorData = MutableLiveData<Event<String>>()
    val versionErrorLiveData: LiveData<Event<String>>
        get() = _versionErrorData

    private val _messageListData = MutableLiveData<Event<ApiResultList<List<MessageDetailBean>>>>()
    val messageListLiveData: LiveData<Event<ApiResultList<List<MessageDetailBean>>>>
        get() = _messageListData
    /**
     * Receives both request errors from getMessageList and the message it builds itself when a
     * page comes back without data.
     */
    private val _messageListErrorData = MutableLiveData<Event<String>>()
    private val messageListErrorLiveData: LiveData<Event<String>>
        get() = _messageListErrorData

    /**
     *  版本信息
     */
    fun checkVersion() {
        viewModelScope.launch {
            // If the success data is null, return@requestApi leaves the callback early, so
            // versionLiveData gets no update at all.
            requestApi({ _, error ->
                _versionErrorData.postValue(Event(error))
            }, { data, _ ->
                _versionData.postValue(Event(data ?: return@requestApi))
            }) {
                dataSource.checkVersion()
            }
        }
    }

    /**
     *  广告
     */
    private val _advertErrorData = MutableLiveData<Event<String>>()
    val advertErrorLiveData: LiveData<Event<String>>
        get() = _advertErrorData
    private val _advertData = MutableLiveData<Event<List<AdvertBean>>>()
    val advertLiveData: LiveData<Event<List<AdvertBean>>>
        get() = _advertData
    /**
     * showPosition is passed unchanged to configDataSource.getConfigAdverts.
     */
    fun getConfigAdverts(showPosition: String) {
        viewModelScope.launch {
            requestApi({ _, error ->
                Clog.d("SplashLogic", "getAdList error")
                _advertErrorData.postValue(Event(error))
            }, { data, _ ->
                Clog.d("SplashLogic", "getAdList success")
                // Unlike version and reminders, null advert data becomes an empty list, so a
                // successful call always posts a value.
                _advertData.postValue(Event(data ?: ArrayList()))
            }) {
                configDataSource.getConfigAdverts(showPosition)
            }
        }
    }

    /**
     *  用户提醒
     */
    private val _reminderData = MutableLiveData<Event<List<ReminderPopupBean>>>()
    val reminderLiveData: LiveData<Event<List<ReminderPopupBean>>>
        get() = _reminderData
    private val _reminderErrorData = MutableLiveData<Event<String>>()
    val reminderErrorLiveData: LiveData<Event<String>>
        get() = _reminderErrorData
    fun getUserReminder(remindTypes: String) {
        viewModelScope.launch {
            // As with checkVersion, null reminder data on success posts nothing.
            requestApi({ _, error ->
                _reminderErrorData.postValue(Event(error))
            }, { data, _ ->
                _reminderData.postValue(Event(data ?: return@requestApi))
            }) {
                dataSource.getUserReminder(remindTypes)
            }
        }
    }

    // 获取消息列表
    fun getMessageList() {
        viewModelScope.launch {
            requestApiWithList({ _, error ->
                _messageListErrorData.postValue(Event(error))
            }, { page, _ ->
                if (page.data == null) {
                    // A page with null data is treated as an error: the text is the localized
                    // RESULT_DATA_EMPTY string followed by its code in parentheses, and a
                    // return_data_error tracking event is also reported.
                    val apiError = API_ERROR.RESULT_DATA_EMPTY
                    val errRes = SingletonHolder.APPLICATION.resources.getString(apiError.errMsg)
                    _messageListErrorData.postValue(Event("${errRes}(${apiError.code})"))
                    val json = JsonObject()
                    json.addProperty(
                        "interfaceName",
                        "OrderListActivity getOrderList"
                    )
                    json.addProperty("dataName", "page == null")
                    EventTrackingHelper.reportInfo("return_data_error", json)
                } else {
                    // This branch runs only when page.data was not null at the check above.
                    _messageListData.postValue(Event(page.data!!))
                }
            }) {
                // The arguments are fixed literals, so every call sends the same query.
                msgDataSource.getMessageList(1, 10, "", "0", "", 1, 1)
            }
        }

    }

    //阅读消息
    fun readMessages(messageIds: String) {
        viewModelScope.launch {
            // Only a do-nothing success callback is passed, and nothing is posted to LiveData, so
            // callers get no result from this method.
            requestApi(successCall = { _, _ ->
            }) {
                msgDataSource.readMessages(messageIds)
            }
        }
    }


}
