/*
 * Drives a screen that rebinds an account. Each public method launches a request in viewModelScope
 * and turns its result into values on its own LiveData pair: a private mutable source and a
 * read-only view. Requests go through requestApi or requestApiWithTs with four lambdas: an error
 * handler given a code and message, a success handler, a loading handler feeding BaseViewModel's
 * loadingLiveData, and the call itself. No state is kept between calls, and nothing here enforces
 * an order among them.
 */
package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithTs
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.RebindDataSource
import kotlinx.coroutines.launch

/**
 * Both data sources are injected; the launched requests are cancelled with viewModelScope when the
 * ViewModel is cleared.
 */
class RebindAccountModel(
    private val rebindDataSource: RebindDataSource,
    private val captchaDataSource: CaptchaDataSource
) : BaseViewModel() {

    private val rebindSuccessEvents = MutableLiveData<Event<Unit>>()
    val rebindSuccessLiveData: LiveData<Event<Unit>> = rebindSuccessEvents

    private val rebindErrorEvents = MutableLiveData<Event<String?>>()
    val rebindErrorLiveData: LiveData<Event<String?>> = rebindErrorEvents

    /**
     * Typed as Any, though sendCaptcha only posts Unit.
     */
    private val captchaSentEvents = MutableLiveData<Event<Any>>()
    val captchaSentLiveData: LiveData<Event<Any>> = captchaSentEvents

    private val sendCaptchaErrorEvents = MutableLiveData<Event<String?>>()
    val sendCaptchaErrorLiveData: LiveData<Event<String?>> = sendCaptchaErrorEvents

    /**
     * Carries the username, not a message, for the image-captcha case in sendCaptcha.
     */
    private val imageCaptchaEvents = MutableLiveData<Event<String>>()
    val imageCaptchaLiveData: LiveData<Event<String>> = imageCaptchaEvents

    private val verifySuccessEvents = MutableLiveData<Event<Unit>>()
    val verifySuccessLiveData: LiveData<Event<Unit>> = verifySuccessEvents

    private val verifyErrorEvents = MutableLiveData<Event<String?>>()
    val verifyErrorLiveData: LiveData<Event<String?>> = verifyErrorEvents

    /** The account type the code requests name: the login method 2 is email, any other phone. */
    private fun accountType(id: Int) = if (id == 2) "mail" else "mobile"

    fun rebindAccount(id: Int, newUsername: String, bindCaptcha: String) {
        viewModelScope.launch {
            // The rebind call passes id straight through rather than mapping it with accountType.
            requestApiWithTs({ _, error ->
                rebindErrorEvents.postValue(Event(error))
            }, { _, _ ->
                rebindSuccessEvents.postValue(Event(Unit))
            }, {
                // postValue works from any thread; several posts before the main thread runs keep
                // only the last.
                loadingLiveData.postValue(Event(it))
            }, {
                rebindDataSource.rebindAccount(id, newUsername, bindCaptcha)
            })
        }
    }

    fun sendCaptcha(id: Int, username: String, captcha: String) {
        viewModelScope.launch {
            requestApi({ code, error ->
                // An image captcha is required first: pass the username on instead of the error
                if (code == API_ERROR.IMAGE_CAPTCHA.code) {
                    imageCaptchaEvents.postValue(Event(username))
                } else {
                    sendCaptchaErrorEvents.postValue(Event(error))
                }
            }, { _, _ ->
                captchaSentEvents.postValue(Event(Unit))
            }, {
                loadingLiveData.postValue(Event(it))
            }, {
                // id 2 gives "mail", while 1 or any other id gives "mobile".
                captchaDataSource.sendCaptcha(username, accountType(id), "2", captcha)
            })
        }
    }

    fun verifyCaptcha(id: Int, username: String, type: String, captcha: String) {
        viewModelScope.launch {
            requestApi({ _, error ->
                verifyErrorEvents.postValue(Event(error))
            }, { _, _ ->
                verifySuccessEvents.postValue(Event(Unit))
            }, {
                loadingLiveData.postValue(Event(it))
            }, {
                // Unlike sendCaptcha, the type comes from the caller rather than a fixed value.
                captchaDataSource.verifyCaptcha(username, accountType(id), type, captcha)
            })
        }
    }
}
