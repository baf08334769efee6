/*
 * Runs an account-closing flow: sending a verification code for the account, then submitting the
 * write-off with a code. Each action starts a coroutine in viewModelScope and runs its data-source
 * call through requestApi. The outcome goes to that action's own success or error LiveData,
 * wrapped in Event. Both actions report progress through loadingLiveData inherited from
 * BaseViewModel.
 */
package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.WriteOffDataSource
import kotlinx.coroutines.launch

class WriteOffModel(
    private val captchaDataSource: CaptchaDataSource,
    private val writeDataSource: WriteOffDataSource
) : BaseViewModel() {

    private val _captchaSuccessData = MutableLiveData<Event<Unit>>()
    val captchaSuccessData: LiveData<Event<Unit>>
        get() = _captchaSuccessData

    /**
     * Carries both the error code and the possibly null message, whereas the write-off error below
     * keeps only the message.
     */
    private val _captchaErrorData = MutableLiveData<Event<Pair<Int, String?>>>()
    val captchaErrorData: LiveData<Event<Pair<Int, String?>>>
        get() = _captchaErrorData

    private val _writeOffSuccessData = MutableLiveData<Event<Unit>>()
    val writeOffSuccessData: LiveData<Event<Unit>>
        get() = _writeOffSuccessData

    private val _writeOffErrorData = MutableLiveData<Event<String?>>()
    val writeOffErrorData: LiveData<Event<String?>>
        get() = _writeOffErrorData

    /**
     * The purpose sent to the captcha source is fixed to "USER_CLOSING", and the other three
     * arguments are forwarded unchanged. postValue lets the callbacks post from any thread.
     */
    fun sendCaptcha(account: String, accountType: String, captcha: String) {
        viewModelScope.launch {
            requestApi(error = { errCode, errMsg ->
                _captchaErrorData.postValue(Event(Pair(errCode, errMsg)))
            }, success = { t, reqid ->
                _captchaSuccessData.postValue(Event(Unit))
            }, isLoading = {
                loadingLiveData.postValue(Event(it))
            }, block = {
                captchaDataSource.sendCaptcha(account, accountType, "USER_CLOSING", captcha)
            })
        }
    }

    /**
     * On failure only errMsg is posted. On success the response values t and reqid are not passed
     * on, and observers receive only Unit.
     */
    fun writeOff(username: String, code: String) {
        viewModelScope.launch {
            requestApi(error = { errCode, errMsg ->
                _writeOffErrorData.postValue(Event(errMsg))
            }, success = { t, reqid ->
                _writeOffSuccessData.postValue(Event(Unit))
            }, isLoading = {
                loadingLiveData.postValue(Event(it))
            }, block = {
                writeDataSource.writeOffAccount(username, code)
            })
        }
    }

}
