/*
 * Asks the experience data source to collect experience data and reports the outcome to observers.
 * getTrialInstance launches the request in viewModelScope, so it ends when the view model is
 * cleared, and routes the success, error and loading callbacks into LiveData, each value wrapped
 * in an Event.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.ExperienceCollectDataSourceIml

import kotlinx.coroutines.launch

class ExperienceCollectModel(
    private val experienceDataSource: ExperienceCollectDataSourceIml
) : BaseViewModel() {

    private val successLiveData = MutableLiveData<Event<Unit>>()
    val success: LiveData<Event<Unit>> = successLiveData

    private val errorLiveData = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = errorLiveData

    fun getTrialInstance() {
        viewModelScope.launch {
            // Callbacks use postValue, which works off the main thread. Success carries only Unit
            // because the response itself is ignored.
            requestApi(onError = { _, msg ->
                errorLiveData.postValue(Event(msg))
            }, onSuccess = { _, _ ->
                successLiveData.postValue(Event(Unit))
            }, onLoading = {
                loadingLiveData.postValue(Event(it))
            }) { experienceDataSource.collectExperienceData() }
        }
    }

}
