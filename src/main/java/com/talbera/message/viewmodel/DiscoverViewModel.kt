package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.bean.DiscoverBean
import com.talbera.message.datasource.DiscoverDataSourceImpl
import kotlinx.coroutines.launch

/**
 * The Discover tab's cards, a page at a time: a page goes to [discoverList], a failure (or a
 * success without a page) to [errorMessage].
 */
class DiscoverViewModel(private val dataSource: DiscoverDataSourceImpl) : BaseViewModel() {

    private val discoverListData = MutableLiveData<Event<ApiResultList<List<DiscoverBean>>>>()
    val discoverList: LiveData<Event<ApiResultList<List<DiscoverBean>>>> = discoverListData

    private val errorMessageData = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = errorMessageData

    fun getDiscoverList(page: Int) {
        viewModelScope.launch {
            requestApi(
                error = { _, msg -> errorMessageData.postValue(Event(msg)) },
                success = { data, _ ->
                    if (data != null) {
                        discoverListData.postValue(Event(data))
                    } else {
                        val errInfo = API_ERROR.RESULT_DATA_EMPTY
                        errorMessageData.postValue(
                            Event(SingletonHolder.APPLICATION.resources.getString(errInfo.errMsg) + "(" + errInfo.code + ")")
                        )
                    }
                },
                loading = { loadingLiveData.postValue(Event(it)) }
            ) {
                dataSource.getDiscoverMessages(page, PAGE_SIZE)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
