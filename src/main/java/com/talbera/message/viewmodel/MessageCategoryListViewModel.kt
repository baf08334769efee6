package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.MessageCountBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.datasource.RemoteMessageManagerSourceImpl
import kotlinx.coroutines.launch

/**
 * The message categories with their unread counts (message-count with readMark "0", every
 * category, any time): a list goes to [categories], a failure's message to [errors].
 */
class MessageCategoryListViewModel(private val dataSource: RemoteMessageManagerSourceImpl) : BaseViewModel() {

    private val categoriesData = MutableLiveData<Event<List<MessageCountBean>>>()
    val categories: LiveData<Event<List<MessageCountBean>>> = categoriesData

    private val errorsData = MutableLiveData<Event<String>>()
    val errors: LiveData<Event<String>> = errorsData

    fun getMessageCategories() {
        viewModelScope.launch {
            requestApi(
                error = { _, msg -> errorsData.postValue(Event(msg)) },
                success = { list, _ -> categoriesData.postValue(Event(list.orEmpty())) },
                loading = { loadingLiveData.postValue(Event(it)) }
            ) {
                dataSource.getMessageCount("", "0", "")
            }
        }
    }
}
