/*
 * Runs a two-step device transfer. sendCaptcha asks the captcha data source for an SMS code tagged
 * "INS_TRANSFER", and transferCPhone then sends that code, the instance ids and the receiving
 * account to the transfer data source. Both calls run requestApi inside viewModelScope and report
 * through Event-wrapped LiveData, with loading state sent to the inherited loadingLiveData. Error
 * codes are split so the screen can react to each one: an image-captcha error asks for an image
 * captcha instead of showing text, and a captcha verification error flags the code as wrong while
 * still showing the message.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.bean.TransferResultBean
import com.talbera.device.datasource.TransferManagerDataSource
import kotlinx.coroutines.launch

/**
 * @Description 转让设备界面的viewModel
 */
class TransferDeviceViewModel(
    private val transferManagerDataSource: TransferManagerDataSource,
    private val smsManageDataSource: CaptchaDataSource
) : BaseViewModel() {

    /**
     * Carries the failure text from either request, plus the fallback text posted when a transfer
     * succeeds with no body.
     */
    private val mutableMessage =  MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = mutableMessage

    private val mutableCaptchaSent =  MutableLiveData<Event<Unit>>()
    val captchaSent: LiveData<Event<Unit>> = mutableCaptchaSent

    //发送云手机转让
    private val mutableTransferResult =  MutableLiveData<Event<TransferResultBean>>()
    val transferResult: LiveData<Event<TransferResultBean>> = mutableTransferResult

    private val mutableImageCaptchaRequired =  MutableLiveData<Event<Unit>>()
    val imageCaptchaRequired: LiveData<Event<Unit>> = mutableImageCaptchaRequired

    private val mutableCaptchaVerifyError =  MutableLiveData<Event<Unit>>()
    val captchaVerifyError: LiveData<Event<Unit>> = mutableCaptchaVerifyError


    /**
     * 转让设备-发送手机验证码
     */
    fun sendCaptcha(account: String, accountType: String, captcha: String) {
        viewModelScope.launch {
            // The callbacks use postValue rather than setValue, so they can post from any thread.
            requestApi(errorListener = { code, message ->
                if (code == API_ERROR.IMAGE_CAPTCHA.code) {
                    // An image-captcha error posts no message text, only this signal.
                    mutableImageCaptchaRequired.postValue(Event(Unit))
                } else {
                    mutableMessage.postValue(Event(message))
                }
            }, success = { _, _ ->
                mutableCaptchaSent.postValue(Event(Unit))
            }, loadingListener = {
                loadingLiveData.postValue(Event(it))
            }) {
                // Sends the fixed purpose string "INS_TRANSFER" together with the caller's captcha
                // value.
                smsManageDataSource.sendCaptcha(
                    account,
                    accountType,
                    "INS_TRANSFER",
                    captcha
                )
            }
        }
    }

    /**
     * 转让设备-转让云手机
     */
    fun transferCPhone(
        smsCode: String,
        instanceIds: String,
        receiveAccount: String
    ) {
        viewModelScope.launch {
            requestApi(errorListener = { code, message ->
                if (code == API_ERROR.CAPTCHA_VERIFICATION_ERROR.code) {
                    // Unlike the image-captcha case, the message is also posted, so a wrong code
                    // produces both this signal and the text.
                    mutableCaptchaVerifyError.postValue(Event(Unit))
                }
                mutableMessage.postValue(Event(message))
            }, success = { bean, _ ->
                if (bean == null) {
                    // A successful call with a null body is treated as a failure and shown as a
                    // message, so transferResult only ever carries a non-null bean.
                    mutableMessage.postValue(Event("转让失败，请联系客服"))
                } else {
                    mutableTransferResult.postValue(Event(bean))
                }
            }, loadingListener = {
                loadingLiveData.postValue(Event(it))
            }) {
                transferManagerDataSource.transferDevices(smsCode, instanceIds, receiveAccount)
            }
        }
    }
}
