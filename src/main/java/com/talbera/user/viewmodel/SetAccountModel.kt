/*
 * Runs account-setup requests for the user screen. Each public method starts one coroutine in
 * viewModelScope and hands the call to requestApi or requestApiWithTs along with error, success
 * and loading callbacks. Each callback posts an Event into a private MutableLiveData, which the UI
 * reads through its paired read-only LiveData field. All four flows post their loading state to
 * the single loadingLiveData inherited from BaseViewModel, so overlapping requests drive one
 * shared indicator. The code sets no order among the calls.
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
import com.talbera.user.datasource.SetAccountDataSource
import kotlinx.coroutines.launch

/**
 * dataSource handles the email and mobile writes, and captchaDataSource handles sending and
 * verifying codes.
 */
class SetAccountModel(
    private val dataSource: SetAccountDataSource,
    private val captchaDataSource: CaptchaDataSource
) : BaseViewModel() {

    /**
     * Each request has a success/error pair. Values go out through postValue, so the callbacks may
     * run on any thread, but two posts made before the main thread dispatches reach observers as
     * only the last one.
     */
    private val mobileSuccess = MutableLiveData<Event<Unit>>()
    val mobileSuccessData: LiveData<Event<Unit>> = mobileSuccess

    private val mobileError = MutableLiveData<Event<String>>()
    val mobileErrorData: LiveData<Event<String>> = mobileError

    private val emailSuccess = MutableLiveData<Event<Unit>>()
    val emailSuccessData: LiveData<Event<Unit>> = emailSuccess

    private val emailError = MutableLiveData<Event<String>>()
    val emailErrorData: LiveData<Event<String>> = emailError

    private val captchaSent = MutableLiveData<Event<Unit>>()
    val captchaSentData: LiveData<Event<Unit>> = captchaSent

    private val captchaErrorOther = MutableLiveData<Event<String>>()
    val captchaErrorOtherData: LiveData<Event<String>> = captchaErrorOther

    /**
     * This carries the account string, not an error message, so the observer knows which account
     * needs an image captcha.
     */
    private val captchaImageError = MutableLiveData<Event<String>>()
    val captchaImageErrorData: LiveData<Event<String>> = captchaImageError

    private val verifySuccess = MutableLiveData<Event<Unit>>()
    val verifySuccessData: LiveData<Event<Unit>> = verifySuccess

    private val verifyError = MutableLiveData<Event<String>>()
    val verifyErrorData: LiveData<Event<String>> = verifyError

    private fun onSendCaptchaError(mobile: String, errorCode: Int, errorMsg: String) {
        // Image captcha required or rejected: hand the account back instead of the message
        if (errorCode == API_ERROR.IMAGE_CAPTCHA.code ||
            errorCode == API_ERROR.CAPTCHA_VERIFICATION_ERROR.code
        ) {
            // For example, if sendCaptcha("abc", …) fails with either of the two image-captcha
            // codes, observers of captchaImageErrorData receive Event("abc"). Any other code sends
            // the server message to captchaErrorOtherData instead.
            captchaImageError.postValue(Event(mobile))
        } else {
            captchaErrorOther.postValue(Event(errorMsg))
        }
    }

    /**
     * The model and ts values are ignored, and only the fact of success is signalled.
     */
    private fun onSendCaptchaSent(model: Any?, ts: String) {
        captchaSent.postValue(Event(Unit))
    }

    /**
     * The same loading channel is used by every flow, so one request finishing can post false
     * while another is still running.
     */
    private fun onSendCaptchaLoading(loading: Boolean) {
        loadingLiveData.postValue(Event(loading))
    }

    private fun onEmailError(errorCode: Int, errorMsg: String) {
        emailError.postValue(Event(errorMsg))
    }

    /**
     * requestApiWithTs delivers the result as a Pair. Its contents are dropped here and in
     * onMobileSuccess.
     */
    private fun onEmailSuccess(model: Pair<*, *>, ts: String) {
        emailSuccess.postValue(Event(Unit))
    }

    private fun onEmailLoading(loading: Boolean) {
        loadingLiveData.postValue(Event(loading))
    }

    private fun onMobileError(errorCode: Int, errorMsg: String) {
        mobileError.postValue(Event(errorMsg))
    }

    private fun onMobileSuccess(model: Pair<*, *>, ts: String) {
        mobileSuccess.postValue(Event(Unit))
    }

    private fun onMobileLoading(loading: Boolean) {
        loadingLiveData.postValue(Event(loading))
    }

    private fun onVerifyError(errorCode: Int, errorMsg: String) {
        verifyError.postValue(Event(errorMsg))
    }

    private fun onVerifySuccess(model: Any?, ts: String) {
        verifySuccess.postValue(Event(Unit))
    }

    private fun onVerifyLoading(loading: Boolean) {
        loadingLiveData.postValue(Event(loading))
    }

    /**
     * account is captured twice: it goes to the data source and to onSendCaptchaError, so an
     * image-captcha error reports the same account that was requested.
     */
    fun sendCaptcha(account: String, accountType: String, scene: String, captcha: String) {
        viewModelScope.launch {
            requestApi(
                errorFunc = { errorCode, msg ->
                    onSendCaptchaError(account, errorCode, msg)
                },
                successFunc = { model, ts ->
                    onSendCaptchaSent(model, ts)
                },
                loadingFunc = { loading ->
                    onSendCaptchaLoading(loading)
                }
            ) {
                captchaDataSource.sendCaptcha(
                    account,
                    accountType,
                    scene,
                    captcha
                )
            }
        }
    }

    /**
     * The email and code are passed to dataSource.setAccount. The result arrives through
     * emailSuccessData or emailErrorData.
     */
    fun setEmail(email: String, captchaCode: String) {
        viewModelScope.launch {
            requestApiWithTs(
                errorFunc = { errorCode, msg ->
                    onEmailError(errorCode, msg)
                },
                successFunc = { result, ts ->
                    onEmailSuccess(result, ts)
                },
                loadingFunc = { loading ->
                    onEmailLoading(loading)
                }
            ) {
                dataSource.setAccount(email, captchaCode)
            }
        }
    }

    /**
     * The mobile and code are passed to dataSource.bindAccount rather than setAccount. The result
     * arrives through mobileSuccessData or mobileErrorData.
     */
    fun setMobile(mobile: String, captchaCode: String) {
        viewModelScope.launch {
            requestApiWithTs(
                errorFunc = { errorCode, msg ->
                    onMobileError(errorCode, msg)
                },
                successFunc = { result, ts ->
                    onMobileSuccess(result, ts)
                },
                loadingFunc = { loading ->
                    onMobileLoading(loading)
                }
            ) {
                dataSource.bindAccount(mobile, captchaCode)
            }
        }
    }

    fun verifyCaptcha(mobile: String, accountType: String, captcha: String) {
        viewModelScope.launch {
            requestApi(
                errorFunc = { errorCode, msg ->
                    onVerifyError(errorCode, msg)
                },
                successFunc = { model, ts ->
                    onVerifySuccess(model, ts)
                },
                loadingFunc = { loading ->
                    onVerifyLoading(loading)
                }
            ) {
                // The scene argument is fixed to "6" here, while sendCaptcha takes it from the
                // caller. Any account value passed as mobile is forwarded unchanged with
                // accountType.
                captchaDataSource.verifyCaptcha(mobile, accountType, "6", captcha)
            }
        }
    }
}
