/*
 * Drives the device-sharing screens by launching data-source calls in viewModelScope and turning
 * each outcome into an Event on a LiveData pair: one stream for the payload and one for an error
 * message. Every public method follows the same path: it launches a coroutine, hands one
 * data-source call to requestApi or requestApiWithList, and routes the fail callback to a message
 * stream and the success callback to a result stream. Several operations share the same streams,
 * so the add-time, cancel, create and detail results do not say which method produced them. The
 * mutating calls and fetchSharingFromCode also push loading state to the inherited
 * loadingLiveData, while the list and detail fetches pass no loading callback. Nothing here
 * enforces an order of calls, and overlapping calls post in whatever order they finish.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.bean.SharingResultBean
import com.talbera.device.datasource.SharingDataSourceIml
import com.talbera.libutil.commonutil.Clog
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * The data source comes in through the constructor, and the class and its request methods are
 * open, so a subclass can override any single request. Backing fields are private, and observers
 * reach them only through the getters declared around the methods.
 */
open class SharingModel(private val sharingDataSource: SharingDataSourceIml) : BaseViewModel() {
    /**
     * List payloads are typed Event<Any>, so observers must cast the page data to whatever type
     * the list query returns.
     */
    private val sharingList = MutableLiveData<Event<Any>>()
    /**
     * This alias keeps the MutableLiveData type, and the public sharingListData getter returns it
     * as is, so outside code can also write to this stream.
     */
    private val sharingListLiveData: MutableLiveData<Event<Any>> = sharingList
    private val sharingListMessage = MutableLiveData<Event<String>>()
    private val sharingListMessageLiveData: LiveData<Event<String>> = sharingListMessage
    private val sharingCodeList = MutableLiveData<Event<Any>>()
    private val sharingCodeListLiveData: MutableLiveData<Event<Any>> = sharingCodeList
    private val sharingCodeListMessage = MutableLiveData<Event<String>>()
    private val sharingCodeListMessageLiveData: LiveData<Event<String>> =
        sharingCodeListMessage
    /**
     * Shared by fetchSharingCodeDetails and fetchSharingDetails, so whichever request finishes
     * last leaves its bean as the latest value.
     */
    private val sharingDetailInfo = MutableLiveData<Event<SharingInfoBean>>()
    private val sharingDetailInfoLiveData: LiveData<Event<SharingInfoBean>> = sharingDetailInfo
    private val sharingDetailMessage = MutableLiveData<Event<String>>()
    private val sharingDetailMessageLiveData: LiveData<Event<String>> = sharingDetailMessage
    private val sharingFromCodeResult = MutableLiveData<Event<SharingResultBean>>()
    private val sharingFromCodeResultLiveData: LiveData<Event<SharingResultBean>> =
        sharingFromCodeResult
    private val sharingFromCodeMessage = MutableLiveData<Event<String>>()
    private val sharingFromCodeMessageLiveData: LiveData<Event<String>> = sharingFromCodeMessage
    /**
     * Carries only a completion signal from either cancel method; the response body is never
     * stored.
     */
    private val sharingCancelDone = MutableLiveData<Event<Unit>>()
    private val sharingCancelDoneLiveData: LiveData<Event<Unit>> = sharingCancelDone
    private val sharingCancelMessage = MutableLiveData<Event<String>>()
    private val sharingCancelMessageLiveData: LiveData<Event<String>> = sharingCancelMessage
    /**
     * Fed by both createSharingCode and shareToAccount.
     */
    private val sharingCodeCreateResult = MutableLiveData<Event<SharingResultBean>>()
    private val sharingCodeCreateResultLiveData: LiveData<Event<SharingResultBean>> =
        sharingCodeCreateResult
    private val sharingCodeCreateMessage = MutableLiveData<Event<String>>()
    private val sharingCodeCreateMessageLiveData: LiveData<Event<String>> =
        sharingCodeCreateMessage
    /**
     * Fed by both addSharingTime and addSharingCodeTime.
     */
    private val sharingAddTimeResult = MutableLiveData<Event<SharingResultBean>>()
    private val sharingAddTimeResultLiveData: LiveData<Event<SharingResultBean>> =
        sharingAddTimeResult
    private val sharingAddTimeMessage = MutableLiveData<Event<String>>()
    private val sharingAddTimeMessageLiveData: LiveData<Event<String>> = sharingAddTimeMessage

    /**
     * These getters return the read-only aliases, so views can observe these streams but cannot
     * post to them.
     */
    val sharingFromCodeMessages: LiveData<Event<String>>
        get() = sharingFromCodeMessageLiveData
    val sharingFromCodeResults: LiveData<Event<SharingResultBean>>
        get() = sharingFromCodeResultLiveData
    val sharingDetailMessages: LiveData<Event<String>>
        get() = sharingDetailMessageLiveData
    val sharingDetailInfos: LiveData<Event<SharingInfoBean>>
        get() = sharingDetailInfoLiveData

    /**
     * Loads one page of shared devices filtered by keyword; page is passed through unchanged and
     * the page size is fixed at 30.
     */
    open fun fetchSharingCodeList(keyword: String, page: Int) {
        viewModelScope.launch {
            // The fail path assigns value directly, which LiveData allows only on the main thread,
            // so this callback must run there. A success whose data is null is turned into a
            // failure message plus a tracking report instead of a payload.
            requestApiWithList(
                failAction = { errCode, errMsg ->
                    sharingCodeListMessage.value = Event(errMsg)
                },
                successAction = { results, successMsg ->
                    if (results.data == null) {
                        // Builds the empty-result text from the localized RESULT_DATA_EMPTY
                        // message followed by its code in parentheses, so a message M with code C
                        // becomes "M(C)".
                        val errorMsg =
                            "${SingletonHolder.APPLICATION.resources.getString(API_ERROR.RESULT_DATA_EMPTY.errMsg)}(${API_ERROR.RESULT_DATA_EMPTY.code})"
                        sharingCodeListMessage.postValue(Event(errorMsg))
                        // Reports the empty payload under return_data_error, tagged with the
                        // screen and call name so it can be told apart from the other methods that
                        // report the same event.
                        val jsonObject = JsonObject()
                        jsonObject.addProperty(
                            "interfaceName",
                            "SharingCodeManageListActivity getSharingCodeList"
                        )
                        jsonObject.addProperty("msg", "data == null")
                        EventTrackingHelper.reportInfo(
                            "return_data_error",
                            jsonObject
                        )

                    } else {
                        // Records the server timestamp from the response in GlobalData for other
                        // code to read. When ts is absent, the device clock is used instead, so
                        // later comparisons against severTime then use local time.
                        GlobalData.severTime = results.ts ?: System.currentTimeMillis()
                        // Assigns value rather than posting, so observers receive the page
                        // synchronously within this callback.
                        sharingCodeList.value = Event(results.data!!)
                    }
                }
            ) {
                // page size is 30
                sharingDataSource.querySharedDevices(keyword, page, 30)
            }
        }

    }

    /**
     * Same flow as fetchSharingCodeList but for the sharing list, with status forwarded to the
     * query as an extra filter. Every callback here uses postValue, so this method does not depend
     * on which thread requestApiWithList calls back on.
     */
    open fun fetchSharingList(keyword: String, page: Int, status: Int) {
        Clog.d("SharingListFragment", "getSharingList")

        viewModelScope.launch {
            requestApiWithList(
                failAction = { errCode, errMsg ->
                    sharingListMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    if (result.data == null) {
                        val errorMsg =
                            "${SingletonHolder.APPLICATION.resources.getString(API_ERROR.RESULT_DATA_EMPTY.errMsg)}(${API_ERROR.RESULT_DATA_EMPTY.code})"
                        sharingListMessage.postValue(Event(errorMsg))
                        val jsonObject = JsonObject()
                        jsonObject.addProperty(
                            "interfaceName",
                            "SharingListFragment getSharingList"
                        )
                        // This report uses the key dataName with "page == null", while the other
                        // empty-data reports use msg with "data == null", so a query over these
                        // events has to match both keys.
                        jsonObject.addProperty("dataName", "page == null")
                        EventTrackingHelper.reportInfo(
                            "return_data_error",
                            jsonObject
                        )

                    } else {
                        GlobalData.severTime = result.ts ?: System.currentTimeMillis()
                        sharingList.postValue(Event(result.data!!))
                    }
                }
            ) {
                // page size is 30
                sharingDataSource.querySharingList(keyword, page, 30, status)
            }
        }
    }

    /**
     * Extends sharing for the given instance ids by duration, in the unit named by durationType.
     * Results and errors land on the same streams as addSharingCodeTime.
     */
    open fun addSharingTime(instanceIds: String, duration: Long, durationType: String) {
        viewModelScope.launch {
            // On success, a null result makes the lambda return early through the requestApi
            // label, so nothing is posted on either the result stream or the message stream.
            requestApi(
                failAction = { errCode, errMsg ->
                    sharingAddTimeMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    sharingAddTimeResult.postValue(Event(result ?: return@requestApi))
                },
                loadingAction = { state ->
                    loadingLiveData.postValue(Event(state))
                }
            ) {
                sharingDataSource.renewSharing(instanceIds, duration, durationType)
            }
        }
    }

    /**
     * On success, both this method and cancelSharingCode post a Unit event and ignore the response
     * body, so an observer of getSharingCancelDone learns only that some cancel finished.
     */
    open fun cancelSharing(instanceIds: String) {
        viewModelScope.launch {
            requestApi(
                failAction = { errCode, errMsg ->
                    sharingCancelMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    sharingCancelDone.postValue(Event(Unit))
                },
                loadingAction = { state ->
                    loadingLiveData.postValue(Event(state))
                }
            ) {
                sharingDataSource.cancelSharing(
                    instanceIds
                )
            }
        }
    }

    /**
     * The counterpart of addSharingTime, keyed by share codes instead of instance ids. It takes
     * duration before durationType, the reverse of the order createSharingCode uses.
     */
    open fun addSharingCodeTime(shareCodes: String, duration: Long, durationType: String) {
        viewModelScope.launch {
            requestApi(
                failAction = { errCode, errMsg ->
                    sharingAddTimeMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    sharingAddTimeResult.postValue(Event(result ?: return@requestApi))
                },
                loadingAction = { state ->
                    loadingLiveData.postValue(Event(state))
                }
            ) {
                sharingDataSource.modifySharingRecord(shareCodes, duration, durationType)
            }
        }
    }

    /**
     * Cancels by share codes and reports through the same cancel streams as cancelSharing.
     */
    open fun cancelSharingCode(shareCodes: String) {
        viewModelScope.launch {
            requestApi(
                failAction = { errCode, errMsg ->
                    sharingCancelMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    sharingCancelDone.postValue(Event(Unit))
                },
                loadingAction = { state ->
                    loadingLiveData.postValue(Event(state))
                }
            ) {
                sharingDataSource.cancelSharingCode(shareCodes)
            }
        }
    }

    /**
     * Takes durationType before duration and forwards them to createSharingInvite in that order. A
     * null result posts nothing, as in the other create and renew calls.
     */
    open fun createSharingCode(instanceIds: String, durationType: String, duration: Long) {
        viewModelScope.launch {
            requestApi(
                failAction = { errCode, errMsg ->
                    sharingCodeCreateMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    sharingCodeCreateResult.postValue(Event(result ?: return@requestApi))
                },
                loadingAction = { state ->
                    loadingLiveData.postValue(Event(state))
                }
            ) {

                sharingDataSource.createSharingInvite(instanceIds, durationType, duration)
            }
        }
    }

    /**
     * Passes no loadingAction, so the caller must show any progress itself. Unlike the mutating
     * calls, a null result here is reported as empty data instead of being dropped.
     */
    open fun fetchSharingCodeDetails(sharingId: Long) {
        viewModelScope.launch {
            requestApi(
                failAction = { errCode, errMsg ->
                    sharingDetailMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    if (result == null) {
                        val errorMsg =
                            "${SingletonHolder.APPLICATION.resources.getString(API_ERROR.RESULT_DATA_EMPTY.errMsg)}(${API_ERROR.RESULT_DATA_EMPTY.code})"
                        sharingDetailMessage.postValue(Event(errorMsg))
                        val jsonObject = JsonObject()
                        // Both detail fetches report under the same interface name, so tracking
                        // cannot tell a share-code lookup from a sharing lookup.
                        jsonObject.addProperty(
                            "interfaceName",
                            "InsSharingInfoActivity sharingDetails"
                        )
                        jsonObject.addProperty("msg", "data == null")
                        EventTrackingHelper.reportInfo(
                            "return_data_error",
                            jsonObject
                        )
                    } else {
                        sharingDetailInfo.postValue(Event(result))
                    }
                }
            ) {
                sharingDataSource.getSharingCodeDetails(sharingId)
            }
        }
    }

    /**
     * Same handling as fetchSharingCodeDetails, but the query is by sharing id together with
     * status.
     */
    open fun fetchSharingDetails(sharingId: Long, status: Int) {
        viewModelScope.launch {
            requestApi(
                failAction = { errCode, errMsg ->
                    sharingDetailMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    if (result == null) {
                        val errorMsg =
                            "${SingletonHolder.APPLICATION.resources.getString(API_ERROR.RESULT_DATA_EMPTY.errMsg)}(${API_ERROR.RESULT_DATA_EMPTY.code})"
                        sharingDetailMessage.postValue(Event(errorMsg))
                        val jsonObject = JsonObject()
                        jsonObject.addProperty(
                            "interfaceName",
                            "InsSharingInfoActivity sharingDetails"
                        )
                        jsonObject.addProperty("msg", "data == null")
                        EventTrackingHelper.reportInfo(
                            "return_data_error",
                            jsonObject
                        )
                    } else {
                        sharingDetailInfo.postValue(Event(result))
                    }
                }
            ) {
                sharingDataSource.getSharingDetails(sharingId, status)
            }
        }

    }

    /**
     * Sends the given share codes to shareFromCode. This is the only method that feeds
     * sharingFromCodeResult and sharingFromCodeMessage, and it also drives the shared loading
     * state.
     */
    open fun fetchSharingFromCode(shareCodes: String) {
        viewModelScope.launch {
            requestApi(
                failAction = { errCode, errMsg ->
                    sharingFromCodeMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    sharingFromCodeResult.postValue(Event(result ?: return@requestApi))
                },
                loadingAction = { loading ->
                    loadingLiveData.postValue(Event(loading))
                }
            ) {
                sharingDataSource.shareFromCode(shareCodes)
            }
        }
    }

    /**
     * Shares the instances with the account beShareAcctNo through addSharingMember. It reuses the
     * code-creation streams, so an observer of sharingCodeCreateResults receives results from both
     * this method and createSharingCode.
     */
    open fun shareToAccount(
        instanceIds: String,
        durationType: String,
        duration: Long,
        beShareAcctNo: String
    ) {
        // Logs the instance ids before the coroutine starts, so the ids appear in the log even
        // when the request fails.
        Clog.d("shareCreate", "instanceIds:$instanceIds")
        viewModelScope.launch {
            requestApi(
                failAction = { errCode, errMsg ->
                    sharingCodeCreateMessage.postValue(Event(errMsg))
                },
                successAction = { result, successMsg ->
                    sharingCodeCreateResult.postValue(Event(result ?: return@requestApi))
                },
                loadingAction = { state ->
                    loadingLiveData.postValue(Event(state))
                }
            ) {
                sharingDataSource.addSharingMember(
                    instanceIds,
                    durationType,
                    duration,
                    beShareAcctNo
                )
            }
        }
    }


    /**
     * Read-only view of the error messages from fetchSharingCodeList.
     */
    val sharingCodeListMessages: LiveData<Event<String>>
        get() = sharingCodeListMessageLiveData
    /**
     * Exposed as MutableLiveData rather than LiveData, unlike the message getters, so callers can
     * also set or post values into the shared-device list stream.
     */
    val sharingCodeListData: MutableLiveData<Event<Any>>
        get() = sharingCodeListLiveData
    val sharingListMessages: LiveData<Event<String>>
        get() = sharingListMessageLiveData
    /**
     * Also returned with its mutable type, so writes from outside reach the same stream that
     * fetchSharingList posts to.
     */
    val sharingListData: MutableLiveData<Event<Any>>
        get() = sharingListLiveData

    /**
     * Carries errors from both addSharingTime and addSharingCodeTime.
     */
    val sharingAddTimeMessages: LiveData<Event<String>>
        get() = sharingAddTimeMessageLiveData
    val sharingAddTimeResults: LiveData<Event<SharingResultBean>>
        get() = sharingAddTimeResultLiveData
    /**
     * Carries errors from both createSharingCode and shareToAccount.
     */
    val sharingCodeCreateMessages: LiveData<Event<String>>
        get() = sharingCodeCreateMessageLiveData
    val sharingCodeCreateResults: LiveData<Event<SharingResultBean>>
        get() = sharingCodeCreateResultLiveData
    /**
     * Carries errors from both cancelSharing and cancelSharingCode.
     */
    val sharingCancelMessages: LiveData<Event<String>>
        get() = sharingCancelMessageLiveData


    /**
     * Cancel completion is exposed as a function rather than a property like the other streams,
     * and it returns the read-only alias.
     */
    fun getSharingCancelDone(): LiveData<Event<Unit>> = sharingCancelDoneLiveData
}
