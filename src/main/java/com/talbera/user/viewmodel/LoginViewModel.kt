/*
 * Runs captcha-sending and sign-in requests in viewModelScope through requestApi. It turns each
 * outcome into a one-shot Event posted to a LiveData stream that the screen observes. The error
 * code picks the stream: captcha-related codes go to the captcha streams, so the screen can
 * collect a captcha and call again with it, and other errors go to the message streams. A
 * successful sign-in sets the request header token, posts a UserEntity and then posts the
 * LoginBean. The loading state of both calls is forwarded to the inherited loadingLiveData.
 */
package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginDataSource: LoginDataSource,
    private val smsManageDataSource: CaptchaDataSource
) : BaseViewModel() {

    // Use case: Display login error;
    private val errorMessageSource = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = errorMessageSource

    // Use case: Display login result;
    private val loginResultSource = MutableLiveData<Event<LoginBean>>()
    val loginResult: LiveData<Event<LoginBean>> = loginResultSource

    // Use case: Display image captcha to user;
    // value.first: loginType, value.second: account, value.third: authContent;
    private val imageCaptchaSource = MutableLiveData<Event<Triple<String, String, String>>>()
    val imageCaptcha: LiveData<Event<Triple<String, String, String>>> = imageCaptchaSource


    /**
     * Posted only after a successful sign-in, just before loginResult. It holds the account and
     * authContent exactly as the caller passed them, the returned tokens and the time of login.
     */
    private val userEntitySource = MutableLiveData<Event<UserEntity>>()
    val userEntity: LiveData<Event<UserEntity>> = userEntitySource

    /**
     * use case: need input image captcha or captcha authentication failed;
     * value.first: account type, value.second: account
     */
    private val captchaInfoSource = MutableLiveData<Event<Pair<String, String>>>()
    val captchaInfo: LiveData<Event<Pair<String, String>>> = captchaInfoSource

    /**
     * Carries Unit because the only thing observers need is that a captcha was sent.
     */
    private val captchaSentSource = MutableLiveData<Event<Unit>>()
    val captchaSent: LiveData<Event<Unit>> = captchaSentSource

    private val captchaErrorSource = MutableLiveData<Event<String>>()
    val captchaError: LiveData<Event<String>> = captchaErrorSource

    /**
     * Both IMAGE_CAPTCHA and CAPTCHA_VERIFICATION_ERROR send accountType and username to
     * captchaInfo, so the screen can ask for an image captcha and call this again with it. Every
     * other error posts its message to captchaError.
     */
    fun sendCaptcha(accountType: String, username: String, captcha: String) {
        viewModelScope.launch {
            requestApi(
                errorHandle = { errCode, errMessage ->
                    // 如果需要图片验证码
                    if (errCode == API_ERROR.IMAGE_CAPTCHA.code ||
                        errCode == API_ERROR.CAPTCHA_VERIFICATION_ERROR.code) {
                        captchaInfoSource.postValue(Event(accountType to username))
                    } else {
                        // 错误消息
                        captchaErrorSource.postValue(Event(errMessage))
                    }
                },
                successBlock = { _, _ ->
                    captchaSentSource.postValue(Event(Unit))
                },
                loading = {
                    loadingLiveData.postValue(Event(it))
                },
                dataRequest = {
                    smsManageDataSource.sendCaptcha(username, accountType, "1", captcha)
                }
            )
        }
    }

    /**
     * Only IMAGE_CAPTCHA posts the three inputs to imageCaptcha so the same sign-in can be
     * repeated with a captcha. Unlike in sendCaptcha, CAPTCHA_VERIFICATION_ERROR here takes the
     * ordinary error branch.
     */
    fun signIn(loginType: String, account: String, authContent: String, captcha: String) {
        Clog.d("LoginActivity","signIn: $loginType")
        viewModelScope.launch {
            requestApi(
                errorHandle = { errCode, errMessage ->
                    // 如果需要图片验证码
                    if (errCode == API_ERROR.IMAGE_CAPTCHA.code) {
                        imageCaptchaSource.postValue(Event(Triple(loginType, account, authContent)))
                    } else {
                        // Before the message is shown, the error is reported under login_error
                        // with the method, the code and the server message prefixed by "server:".
                        val param = JsonObject()
                        param.addProperty("method", loginType)
                        param.addProperty("errorCode", errCode)
                        param.addProperty("errorMsg", "server:$errMessage")
                        EventTrackingHelper.reportBusinessError("login_error", param)
                        // 错误消息
                        errorMessageSource.postValue(Event(errMessage))
                    }
                },
                successBlock = { resultData, _ ->
                    if (resultData == null) {
                        // A success with null data is treated as a failure. The shown text is the
                        // resource string for RESULT_DATA_EMPTY followed by its code in
                        // parentheses, such as "message(code)", and an info event is also
                        // reported.
                        val errCodeInfo = API_ERROR.RESULT_DATA_EMPTY
                        val errorMessage = SingletonHolder.APPLICATION.resources.getString(errCodeInfo.errMsg)+"(${errCodeInfo.code})"
                        errorMessageSource.postValue(Event(errorMessage))

                        val param = JsonObject()
                        param.addProperty("interfaceName", "LoginActivity /saas-api/cloud-client/auth/login")
                        param.addProperty("dataName", "data == null")
                        EventTrackingHelper.reportInfo("return_data_error", param)
                    } else {
                        // 设置RequestHeadParam的用户 token
                        UserInfoOperationUtil.setRequestHeadParam(resultData)

                        val userEntity = UserEntity(
                            resultData.userId,
                            account,
                            authContent,
                            resultData.token,
                            resultData.refreshToken,
                            loginType,
                            System.currentTimeMillis()
                        )
                        userEntitySource.postValue(Event(userEntity))

                        // Changes the returned bean in place so that observers of loginResult can
                        // see which login method produced it.
                        resultData.loginType = loginType

                        loginResultSource.postValue(Event(resultData))
                    }
                },
                loading = {
                    loadingLiveData.postValue(Event(it))
                },
                dataRequest = {
                    //用户登录逻辑
                    var paramsValue = authContent
                    //如果自己账号密码登录要将密码加密
                    if ("ACCOUNT_PASSWORD" == loginType) {
                        Clog.d("checkLogin","登录密码 加密")
                        paramsValue = EncryptUtil.instance().publicEncrypt(authContent)
                    }
                    Clog.d("checkLogin","登录：method："+loginType+" acctNo:"+account)

                    loginDataSource.signIn(loginType, account,paramsValue, captcha)
                }
            )
        }
    }

}
