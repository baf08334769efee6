package com.talbera.bizlibrary.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talbera.bizlibrary.utils.Event

open class BaseViewModel : ViewModel() {
    /**
     * Built on first access, then one instance is shared for the ViewModel's whole life.
     */
    val loadingLiveData by lazy {
        MutableLiveData<Event<Boolean>>()
    }
}
