/*
 * Restores a login session from a stored refresh token and loads startup data: adverts for a
 * display position plus properties, streaming and system configuration. Each public method
 * launches a coroutine in viewModelScope and hands a data-source call to requestApi, which routes
 * the outcome to a private error callback (code and message) or success callback (data that may be
 * null). Session and advert outcomes are posted to LiveData wrapped in Event. Configuration
 * results are written straight into GlobalData, and their failures are only logged.
 */
package com.talbera.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.AdvertBean
import com.talbera.basic.bean.ConfigPropertiesBean
import com.talbera.basic.bean.ConfigStreamingBean
import com.talbera.basic.bean.ConfigSystemBean
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * Login and config requests go through the two injected data sources; this class keeps no state of
 * its own besides its LiveData holders.
 */
class SplashModel(
    private val dataSource: LoginDataSource,
    private val configDataSource: ConfigDataSource
) : BaseViewModel() {

    /**
     * Carries the error code and a display message; a null login body is also reported here, as
     * RESULT_DATA_EMPTY.
     */
    private val loginErrorData = MutableLiveData<Event<Pair<Int, String>>>()
    val loginError: LiveData<Event<Pair<Int, String>>> = loginErrorData

    private val userEntityData = MutableLiveData<Event<UserEntity>>()
    val userEntity: LiveData<Event<UserEntity>> = userEntityData

    private val loginResultData = MutableLiveData<Event<LoginBean>>()
    val loginResult: LiveData<Event<LoginBean>> = loginResultData

    private val advertErrorData = MutableLiveData<Event<String>>()
    val advertError: LiveData<Event<String>> = advertErrorData

    private val advertData = MutableLiveData<Event<MutableList<AdvertBean>>>()
    val advert: LiveData<Event<MutableList<AdvertBean>>> = advertData

    fun autoLogin() {
        viewModelScope.launch {
            requestApi({ code, msg ->
                onAutoLoginError(code, msg)
            }, { loginBean, _ ->
                onAutoLoginSuccess(loginBean)
            }) {
                // Reads the stored refresh token, which is the only input to the session refresh.
                val refreshToken = MMKVUtil.decodeString("refreshToken", "")
                dataSource.refreshToken(refreshToken!!)
            }
        }
    }

    private fun onAutoLoginError(code: Int, msg: String) {
        // Stored user info is cleared before the error is posted, so observers react to the
        // failure with the session already wiped.
        UserInfoOperationUtil.clearUserInfo()
        loginErrorData.postValue(Event(Pair(code, msg)))
    }

    private fun onAutoLoginSuccess(loginBean: LoginBean?) {
        // A success with no body counts as a failure: the RESULT_DATA_EMPTY code and its message
        // from string resources are posted, a tracking event is reported, and the stored session
        // is left untouched.
        if (loginBean == null) {

            API_ERROR.RESULT_DATA_EMPTY.apply {
                loginErrorData.postValue(
                    Event(
                        Pair(
                            this.code,
                            SingletonHolder.APPLICATION.resources.getString(this.errMsg)
                        )
                    )
                )
            }
            EventTrackingHelper.reportInfo(
                "return_data_error",
                JsonObject().apply {
                    this.addProperty(
                        "interfaceName",
                        "AccountManageActivity /saas-api/cloud-client/auth/refresh-token"
                    )
                    this.addProperty("dataName", "data == null")
                }
            )
            return
        }

        // The userId in the response is replaced by the locally stored one, or 0 if none is saved.
        // This must run before the request headers and the UserEntity are built, because both read
        // it.
        loginBean.userId = MMKVUtil.decodeLong("userId", 0)
        UserInfoOperationUtil.setRequestHeadParam(loginBean)

        // The entity's timestamp is the time the refresh succeeded, not a time from the server.
        userEntityData.postValue(
            Event(
                UserEntity(
                    loginBean.userId,
                    loginBean.token,
                    loginBean.refreshToken,
                    System.currentTimeMillis()
                )
            )
        )
        this.loginResultData.postValue(Event(loginBean))
    }

    /**
     * 获取指定展示位置的广告列表
     */
    fun getConfigAdverts(showPosition: String) {
        viewModelScope.launch {
            // A non-null advert list is copied into a new mutable list before it is posted.
            requestApi({ code, msg -> onAdvertsError(code, msg) }, { adList, _ ->
                onAdvertsSuccess(adList?.toMutableList())
            }) { configDataSource.getConfigAdverts(showPosition) }
        }
    }

    private fun onAdvertsError(code: Int, msg: String) {
        Clog.d("SplashLogic", "getAdList error")
        advertErrorData.postValue(Event(msg))
    }

    private fun onAdvertsSuccess(adList: MutableList<AdvertBean>?) {
        Clog.d("SplashLogic", "getAdList success")
        // A null list becomes an empty list, so observers of advert always get a non-null value.
        advertData.postValue(Event(adList ?: arrayListOf()))
    }


    fun getConfigPropertiesList(dictTypes: String) {
        viewModelScope.launch {
            requestApi({ code, msg -> onConfigPropertiesError(code, msg) }, { list, _ ->
                onConfigPropertiesSuccess(list)
            }) { configDataSource.getConfigPropertiesList(dictTypes) }
        }
    }

    private fun onConfigPropertiesError(code: Int, msg: String) {
        Clog.d("SplashLogic", "getConfigProperties error：$code:$msg")
    }

    private fun onConfigPropertiesSuccess(list: List<ConfigPropertiesBean>?) {
        Clog.d("SplashLogic", "getConfigProperties success")
        // A null or empty list leaves GlobalData unchanged.
        if (list?.isNotEmpty() == true) {
            list.forEach {
                // Only these three dictType values are stored; any other entry is skipped, and a
                // later entry of the same type overwrites an earlier one.
                when (it.dictType) {
                    "rms_os_version" -> GlobalData.configOsList = it.dictList
                    "rms_proxy_ip_type" -> GlobalData.configProxyTypeList = it.dictList
                    "rms_proxy_ip_protocol" -> GlobalData.configProtocolList = it.dictList
                }
            }
        }
    }

    fun getConfigStreaming(){
        viewModelScope.launch {
            requestApi({ code, msg -> onStreamingError(code, msg) }, { bean, _ ->
                onStreamingSuccess(bean)
            }) { configDataSource.getConfigStreaming() }
        }
    }

    private fun onStreamingError(code: Int, msg: String){
        Clog.d("SplashLogic", "getStreamingConfig error：$msg")
    }

    private fun onStreamingSuccess(bean: ConfigStreamingBean?){
        Clog.d("SplashLogic", "getStreamingConfig success")
        // With no body, the previous codec and decoding values stay in GlobalData.
        if(bean == null) return
        GlobalData.playerCodec = bean.codec
        GlobalData.playerDecoding = bean.decoding
    }

    fun getConfigSystem(key: String){
        viewModelScope.launch {
            requestApi({ code, msg -> onSystemConfigError(code, msg) }, { beans, _ ->
                onSystemConfigSuccess(beans)
            }) { configDataSource.getConfigSystem(key) }
        }
    }

    private fun onSystemConfigError(code: Int, msg: String){
        Clog.d("SplashLogic", "getSystemConfig error：$msg")
    }

    private fun onSystemConfigSuccess(beans: List<ConfigSystemBean>?){
        Clog.d("SplashLogic", "getSystemConfig success")
        if(beans == null) return

        // The map is rebuilt from scratch, so an empty list empties it, while a null result keeps
        // the old entries. If a configKey repeats, the last value wins; for example, keys a, b, a
        // end as two entries, with a holding its second value.
        GlobalData.systemConfigMap.clear()
        for (i in beans){
            GlobalData.systemConfigMap[i.configKey] = i.configValue
        }
    }
}
