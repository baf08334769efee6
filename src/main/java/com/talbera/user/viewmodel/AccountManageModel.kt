/*
 * Switches to a stored account by exchanging its refresh token for new tokens. switchAccount
 * launches requestApi in viewModelScope, which routes the outcome to one of three callbacks:
 * failures and a null result post a code-and-message pair, success posts a rebuilt UserEntity and
 * the returned LoginBean, and loading changes go to the base loadingLiveData. Every value is
 * wrapped in Event and posted with postValue, so observers see it on the main thread.
 */
package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * 账号管理ViewModel
 */
class AccountManageModel(private val dataSource: LoginDataSource) : BaseViewModel() {
    /**
     * Carries (error code, message) pairs for both API errors and the empty-result case.
     */
    private val mutableMessageLiveData = MutableLiveData<Event<Pair<Int, String>>>()
    val messageLiveData: LiveData<Event<Pair<Int, String>>> = mutableMessageLiveData


    /**
     * Emits the stored account rebuilt with the refreshed tokens and a new timestamp.
     */
    private val mutableUserEntityLiveData = MutableLiveData<Event<UserEntity>>()
    val userEntityLiveData: LiveData<Event<UserEntity>> = mutableUserEntityLiveData

    private val mutableLoginBeanLiveData = MutableLiveData<Event<LoginBean>>()
    val loginBeanLiveData: LiveData<Event<LoginBean>> = mutableLoginBeanLiveData

    fun switchAccount(userEntity: UserEntity) {
        viewModelScope.launch {
            requestApi<LoginBean>(
                { errorCode, errorMsg ->
                    mutableMessageLiveData.postValue(Event(Pair(errorCode, errorMsg)))
                }, { it, _ ->
                    if (it == null) {
                        // A null body is treated as failure: the message comes from the
                        // RESULT_DATA_EMPTY string resource and the case is reported to event
                        // tracking.
                        API_ERROR.RESULT_DATA_EMPTY.let { errorEnum ->
                            mutableMessageLiveData.postValue(
                                Event(
                                    Pair(
                                        errorEnum.code, SingletonHolder.APPLICATION.resources.getString(
                                            errorEnum.errMsg
                                        )
                                    )
                                )
                            )
                            val jsonObject = JsonObject().apply {
                                addProperty(
                                    "interfaceName",
                                    "AccountManageActivity /saas-api/cloud-client/auth/refresh-token"
                                )
                                addProperty("dataName", "data == null")
                            }
                            EventTrackingHelper.reportInfo(
                                "return_data_error", jsonObject
                            )
                        }
                    } else {
                        // The response's userId is overwritten with the stored one before the bean
                        // feeds the request headers, so the headers use the known account's id.
                        it.userId = userEntity.userId
                        UserInfoOperationUtil.setRequestHeadParam(it)
                        it.loginType = userEntity.loginType
                        // Username, password and login type come from the stored entity; userId
                        // and both tokens come from the response; the time is the current clock.
                        val userEntity1 = UserEntity(
                            it.userId,
                            userEntity.username,
                            userEntity.password,
                            it.token,
                            it.refreshToken,
                            userEntity.loginType,
                            System.currentTimeMillis(),
                        )
                        // The entity is posted before the bean; they use separate LiveData, so
                        // neither post drops the other.
                        mutableUserEntityLiveData.postValue(Event(userEntity1))
                        mutableLoginBeanLiveData.postValue(Event(it))
                    }
                }, {
                    // Loading state reported by requestApi is forwarded to the shared loading
                    // LiveData.
                    loadingLiveData.postValue(Event(it))
                }
            ) {
                // The request itself: LoginDataSource exchanges the stored account's refresh
                // token.
                dataSource.refreshToken(userEntity.refreshToken)
            }
        }
    }
}
