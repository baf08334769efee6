/*
 * Drives password changes, password resets, password setting and captcha sending for the user
 * screens, reporting each result through LiveData. Every public method launches a coroutine in
 * viewModelScope and hands requestApi or requestApiWithTs four lambdas: an error callback, a
 * success callback, a loading callback and the data-source call. Outcomes are posted as
 * Event-wrapped values, so the UI observes them rather than receiving return values. Loading state
 * goes to loadingLiveData for every request.
 */
package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithTs
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.PasswordDataSource
import kotlinx.coroutines.launch

/**
 * Both data sources are supplied by the caller, so the model does no networking itself and only
 * routes results.
 */
class PasswordModel(
    private val captchaDataSource: CaptchaDataSource,
    private val passwordDataSource: PasswordDataSource
) : BaseViewModel() {

    private val loadingMutable: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val loading: LiveData<Event<Boolean>>
        get() = loadingMutable

    /**
     * Carries only the server message for a failed captcha request; the error code passed to the
     * callback is discarded.
     */
    private val _captchaError: MutableLiveData<Event<String>> = MutableLiveData()
    val captchaError: LiveData<Event<String>>
        get() = _captchaError

    private val _captchaSent = MutableLiveData<Event<Unit>>()
    val captchaSent: LiveData<Event<Unit>>
        get() = _captchaSent

    private val _changePasswordError = MutableLiveData<Event<String>>()
    val changePasswordError: LiveData<Event<String>>
        get() = _changePasswordError

    private val _changeSuccess = MutableLiveData<Event<Unit>>()
    val changeSuccess: LiveData<Event<Unit>>
        get() = _changeSuccess

    /**
     * Shared by forgetPassword and setPassword, so an observer cannot tell which of the two
     * requests succeeded; the same holds for resetError.
     */
    private val _resetSuccess = MutableLiveData<Event<Unit>>()
    val resetSuccess: LiveData<Event<Unit>>
        get() = _resetSuccess

    private val _resetError = MutableLiveData<Event<String>>()
    val resetError: LiveData<Event<String>>
        get() = _resetError

    /**
     * Success posts Unit rather than the returned data, and failure forwards only msg. postValue
     * may be called from any thread, but several posts made before the main thread runs keep only
     * the last value.
     */
    fun changePassword(oldPwd: String, newPwd: String) {
        viewModelScope.launch {
            requestApi(
                { code, msg -> _changePasswordError.postValue(Event(msg)) },
                { code, data -> _changeSuccess.postValue(Event(Unit)) },
                { loadingLiveData.postValue(Event(it)) },
                source = { passwordDataSource.changePassword(oldPwd, newPwd) }
            )
        }
    }

    fun forgetPassword(
        account: String,
        password: String,
        authContent: String,
        accountType: String
    ) {
        viewModelScope.launch {
            // Unlike changePassword, this goes through requestApiWithTs, while the callbacks keep
            // the same error, success and loading order.
            requestApiWithTs(
                { code, msg -> _resetError.postValue(Event(msg)) },
                { code, data -> _resetSuccess.postValue(Event(Unit)) },
                { loadingLiveData.postValue(Event(it)) },
                source = {
                    passwordDataSource.resetPassword(
                        account,
                        password,
                        authContent,
                        accountType
                    )
                }
            )
        }
    }

    /**
     * The source lambda passes all four arguments unchanged to captchaDataSource. Results land in
     * captchaSent or captchaError.
     */
    fun sendCaptcha(account: String, accountType: String, scene: String, captcha: String) {
        viewModelScope.launch {
            requestApi(
                { code, msg -> _captchaError.postValue(Event(msg)) },
                { code, data -> _captchaSent.postValue(Event(Unit)) },
                { loadingLiveData.postValue(Event(it)) },
                source = { captchaDataSource.sendCaptcha(account, accountType, scene, captcha) }
            )
        }
    }

    /**
     * Needs only the new password and reports on the reset channels rather than the change
     * channels.
     */
    fun setPassword(password: String) {
        viewModelScope.launch {
            requestApiWithTs(
                { code, msg -> _resetError.postValue(Event(msg)) },
                { code, data -> _resetSuccess.postValue(Event(Unit)) },
                { loadingLiveData.postValue(Event(it)) },
                source = { passwordDataSource.setPassword(password) }
            )
        }
    }

}
