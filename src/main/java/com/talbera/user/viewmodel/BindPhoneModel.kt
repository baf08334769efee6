package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.api.UserApiManager
import com.talbera.user.bean.BindPhoneResultBean
import kotlinx.coroutines.launch

/**
 * Binds a phone number to the account signed in through a third party: sends the code to the
 * number, then verifies number and code (verify-bind-account), which answers with the session of
 * the bound account.
 */
class BindPhoneModel(private val captchaDataSource: CaptchaDataSource) : BaseViewModel() {

    private val bindSuccess = MutableLiveData<Event<BindPhoneResultBean>>()
    val bindSuccessLiveData: LiveData<Event<BindPhoneResultBean>> = bindSuccess

    private val bindFail = MutableLiveData<Event<String>>()
    val bindFailLiveData: LiveData<Event<String>> = bindFail

    private val sendSmsSuccess = MutableLiveData<Event<Unit>>()
    val sendSmsSuccessLiveData: LiveData<Event<Unit>> = sendSmsSuccess

    private val sendSmsFail = MutableLiveData<Event<String>>()
    val sendSmsFailLiveData: LiveData<Event<String>> = sendSmsFail

    /**
     * Sends the code for scene to the phone number, with the image code the user typed.
     */
    fun sendSmsCode(scene: String, mobile: String, captcha: String) {
        viewModelScope.launch {
            requestApi(
                error = { _, message ->
                    sendSmsFail.postValue(Event(message))
                },
                success = { _: Any?, _ ->
                    sendSmsSuccess.postValue(Event(Unit))
                },
                loading = {
                    loadingLiveData.postValue(Event(it))
                },
                block = {
                    captchaDataSource.sendCaptcha(mobile, "mobile", scene, captcha)
                }
            )
        }
    }

    /**
     * Binds mobile with its code to the signed-in account (its account number as acctNo). A
     * success without data is reported as an error, like the sign-in does.
     */
    fun bindPhone(mobile: String, code: String) {
        viewModelScope.launch {
            requestApi(
                error = { _, message ->
                    bindFail.postValue(Event(message))
                },
                success = { result: BindPhoneResultBean?, _ ->
                    if (result != null) {
                        bindSuccess.postValue(Event(result))
                    } else {
                        val error = API_ERROR.RESULT_DATA_EMPTY
                        bindFail.postValue(
                            Event(SingletonHolder.APPLICATION.resources.getString(error.errMsg) + "(${error.code})")
                        )
                    }
                },
                loading = {
                    loadingLiveData.postValue(Event(it))
                },
                block = {
                    UserApiManager.api.bindPhone(mobile, GlobalData.userInfo?.acctNo ?: "", code)
                }
            )
        }
    }
}
