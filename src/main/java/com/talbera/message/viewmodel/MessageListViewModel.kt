package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.MessageDetailBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.MessageDataSource
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.google.gson.JsonObject

import kotlinx.coroutines.launch

class MessageListViewModel(private val msgDatasource: MessageDataSource) :
    BaseViewModel() {
    private val messageListData: MutableLiveData<Event<ApiResultList<List<MessageDetailBean>>>> = MutableLiveData()
    private val errorData: MutableLiveData<Event<String>> = MutableLiveData()
    val messages: LiveData<Event<ApiResultList<List<MessageDetailBean>>>>
        get() = messageListData
    val errors: LiveData<Event<String>>
        get() = errorData

    /**
     * 标记消息已读
     * @param messageIds String 消息ID
     */
    private fun readMessages(messageIds: String) {
        viewModelScope.launch {
            requestApi(onResult = { _, _ -> },
                request = {
                    msgDatasource.readMessages(messageIds)
                })
        }
    }

    /**
     * 获取相同分类的消息列表
     *
     * @param page 页数
     * @param category 分类
     */
    fun getMessageByCategory(page: Int, category: String) {
        viewModelScope.launch {
            requestApiWithList(onErrorData = { errorCode, errorMsg ->
                errorData.postValue(Event(errorMsg))
            }, onResult = { jsonObj, traceId ->
                if (jsonObj.data == null) {
                    val errInfo = API_ERROR.RESULT_DATA_EMPTY
                    errorData.postValue(
                        Event(
                            SingletonHolder.APPLICATION.resources.getString(
                                errInfo.errMsg
                            ) + "(" + errInfo.code + ")"
                        )
                    )
                    val param = JsonObject()
                    param.addProperty("interfaceName", "MessageListActivity getMessageByCategory")
                    param.addProperty("dataName", "page == null")
                    EventTrackingHelper.reportInfo("return_data_error", param)
                    return@requestApiWithList
                }

                var ids = ""
                if (!jsonObj.data?.list.isNullOrEmpty()) {
                    jsonObj.data?.list?.forEach {
                        if (it.readMark == "0") {
                            ids += "${it.id},"
                        }
                    }

                    // 将接口已返回的消息标记为已读
                    if (ids.isNotEmpty()) {
                        readMessages(ids)
                    }
                }
                messageListData.postValue(Event(jsonObj.data!!))
            }, onLoading = { isShow ->
                this@MessageListViewModel.loadingLiveData.postValue(Event(isShow))
            }, request = {
                msgDatasource.getMessageList(
                    current = page,
                    size = 30,
                    category = category,
                    readMark = "",
                    timeFrom = "",
                    forcedEject = 0,
                    disassemble = 0
                )
            })
        }
    }
}
