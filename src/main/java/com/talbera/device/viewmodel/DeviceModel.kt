/*
 * Fetches device instance lists, group lists, instance counts, single instance details,
 * screenshots and configuration through two data sources. Each fetch launches in viewModelScope
 * and hands its request to requestApi or requestApiWithList, whose errCode, success and loading
 * callbacks post Event-wrapped results to paired success and error LiveData. Screenshots take two
 * steps: getScreenshot merges fetched entries into screenshotMap, and a loop started by
 * startScreenshotPolling periodically publishes the map's contents, so observers only see
 * screenshots once polling runs. The two config methods write into GlobalData and LiveDataBus
 * rather than into this class's LiveData.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.CustomerServiceConfig
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.RequestInstanceCountSuccessResult
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceModel(
    private val configDataSource: ConfigDataSource,
    private val insDataSource: InstanceDataSourceIml
) : BaseViewModel() {

    private val _instanceCountData = MutableLiveData<Event<RequestInstanceCountSuccessResult>>()
    val instanceCountData: LiveData<Event<RequestInstanceCountSuccessResult>> = _instanceCountData

    /**
     * The Triple carries the error message, then the caller's showLoading and showError flags, in
     * that order.
     */
    private val _instanceCountErrorData = MutableLiveData<Event<Triple<String, Boolean, Boolean>>>()
    val instanceCountErrorData: LiveData<Event<Triple<String, Boolean, Boolean>>> = _instanceCountErrorData

    /**
     * The Boolean is the showLoading flag the caller passed, so observers can tell which kind of
     * request produced the result.
     */
    private val _groupListData = MutableLiveData<Event<Pair<ApiBaseResult<List<GroupBean>>?, Boolean>>>()
    val groupListData: LiveData<Event<Pair<ApiBaseResult<List<GroupBean>>?, Boolean>>> = _groupListData

    private val _groupListErrorData = MutableLiveData<Event<String>>()
    val groupListErrorData: LiveData<Event<String>> = _groupListErrorData

    private val _instanceListData = MutableLiveData<Event<ApiBaseResult<ApiResultList<List<InstanceBean>>>>>()
    val instanceListData: LiveData<Event<ApiBaseResult<ApiResultList<List<InstanceBean>>>>> = _instanceListData

    private val _instanceListErrorData = MutableLiveData<Event<String>>()
    val instanceListErrorData: LiveData<Event<String>> = _instanceListErrorData

    /**
     * Keyed by instanceId, so a later fetch replaces the entry for the same instance while keeping
     * that key's original insertion position.
     */
    private val screenshotMap = linkedMapOf<Long, ScreenshotBean>()

    private val _instanceInfoData = MutableLiveData<Event<InstanceBean>>()
    val instanceInfoData: LiveData<Event<InstanceBean>> = _instanceInfoData

    /**
     * Holds the in-flight list request so a newer call can cancel it; the loading callback clears
     * it once loading ends.
     */
    private var instanceListJob: Job? = null

    fun getInstanceList(reqBean: InstanceReqBean, page: Int, pageSize: Int, showLoading: Boolean) {
        // A newer request supersedes the old one, and loading false is posted so any indicator
        // shown for the cancelled request is turned off.
        instanceListJob?.let {
            it.cancel()
            loadingLiveData.postValue(Event(false))
        }
        instanceListJob = viewModelScope.launch {
            requestApiWithList(errCode = { code, errMsg ->
                run {
                    _instanceListErrorData.postValue(Event(errMsg))
                }
            }, success = { data, ts ->
                run {
                    // A missing list is reported as an error, with text built as the localized
                    // RESULT_DATA_EMPTY message followed by its code in parentheses, and is also
                    // sent as a return_data_error tracking event.
                    if (data?.data?.list == null) {
                        val err = API_ERROR.RESULT_DATA_EMPTY
                        _instanceListErrorData.postValue(Event("${SingletonHolder.APPLICATION.resources.getString(err.errMsg)}(${err.code})"))
                        val extra = JsonObject()
                        extra.addProperty("interfaceName", "DeviceFragment getInstanceList")
                        extra.addProperty("dataName", "data == null")
                        EventTrackingHelper.reportInfo("return_data_error", extra)
                    } else {
                        // 以本次返回的时戳为准
                        GlobalData.severTime = data.ts ?: System.currentTimeMillis()
                        _instanceListData.postValue(Event(data))
                    }
                }
            }, loading = { isLoading ->
                run {
                    // Loading is forwarded only when the caller asked for it, but the job
                    // reference below is cleared either way.
                    if (showLoading) {
                        loadingLiveData.postValue(Event(isLoading))
                    }
                    if (!isLoading) {
                        // Without this reset, the next call would treat the finished job as active
                        // and post a redundant loading false.
                        instanceListJob = null
                    }
                }
            }, requestBlock = { insDataSource.getInstanceList(page, pageSize, reqBean, "full") })
        }
    }

    fun getGroupList(reqBean: InstanceReqBean, showLoading: Boolean) {
        viewModelScope.launch {
            requestApiWithList(errCode = { code, errMsg ->
                run {
                    _groupListErrorData.postValue(Event(errMsg))
                }
            }, success = { data, ts ->
                run {
                    // Only the outer data is checked here, so a non-null result with an empty or
                    // null inner list is still delivered as success.
                    if (data?.data == null) {
                        val err = API_ERROR.RESULT_DATA_EMPTY
                        _groupListErrorData.postValue(Event("${SingletonHolder.APPLICATION.resources.getString(err.errMsg)}(${err.code})"))
                        val extra = JsonObject()
                        extra.addProperty("interfaceName", "DeviceFragment getGroupList")
                        extra.addProperty("dataName", "data == null")
                        EventTrackingHelper.reportInfo("return_data_error", extra)
                    } else {
                        _groupListData.postValue(Event(data to showLoading))
                    }
                }
            }, loading = { isLoading ->
                run {
                    if (showLoading) {
                        loadingLiveData.postValue(Event(isLoading))
                    }
                }
            }, requestBlock = { insDataSource.getGroupList(reqBean) })
        }
    }

    /**
     * No loading callback is given, so showLoading and showError only travel back inside the
     * result or error event; groupId and keyword are echoed so observers can match results when
     * several counts are requested at once.
     */
    fun getInstanceCount(groupId: Long, showLoading: Boolean, keyword: String, showError: Boolean) {
        viewModelScope.launch {
            requestApi(errCode = { code, errMsg ->
                run {
                    _instanceCountErrorData.postValue(Event(Triple(errMsg, showLoading, showError)))
                }
            }, success = { data, ts ->
                run {
                    _instanceCountData.postValue(
                        Event(
                            RequestInstanceCountSuccessResult(
                                groupId,
                                data,
                                showLoading,
                                showError,
                                keyword
                            )
                        )
                    )
                }
            }, requestBlock = { insDataSource.getInstanceCount(groupId, keyword) })
        }
    }

    /**
     * No errCode handler is given, so failures post nothing here; a response with null data is
     * ignored and leaves the server time unchanged.
     */
    fun getInstanceInfo(instanceId: Long) {
        viewModelScope.launch {
            requestApiWithList(
                success = { response, ts ->
                    run {
                        response.data?.let {
                            GlobalData.severTime = response.ts ?: System.currentTimeMillis()
                            _instanceInfoData.postValue(Event(it))
                        }
                    }
                }, requestBlock = {
                    Clog.d("refreshInstance", "insDataSource.getInstanceInfo(instanceId)")
                    insDataSource.getInstanceInfo(instanceId)
                }
            )
        }
    }

    private val _screenshotsLiveDataPublic = MutableLiveData<Event<List<ScreenshotBean>>>()
    val screenshotsLiveDataPublic: LiveData<Event<List<ScreenshotBean>>> = _screenshotsLiveDataPublic

    /**
     * Returns at once when screenshots are switched off; fetched entries are only merged into
     * screenshotMap, and nothing is posted until the polling loop runs.
     */
    fun getScreenshot(instanceIds: String) {
        if (!GlobalData.screenshotsOnOff) {
            return
        }
        Clog.d("screenshotLogic", "获取预览图数据列表")
        viewModelScope.launch {
                requestApiWithList(
                    success = { response, ts ->
                        run {
                            // A null or empty list leaves the map untouched.
                            response.data?.list?.let { list ->
                                if (list.isEmpty()) {
                                    return@let
                                }
                                Clog.d("screenshotLogic", "本次获取：${list.size}")
                                list.forEach {
                                    screenshotMap[it.instanceId] = it
                                }
                                Clog.d("screenshotLogic", "全局预览图列表为：${screenshotMap.size}")
                            }
                        }
                    }, requestBlock = {
                        insDataSource.getScreenshot(instanceIds)
                    }
                )
        }

    }

    /**
     * 开启设置预览图携程
     */
    fun startScreenshotPolling() {
        // Each call launches a separate loop that runs until viewModelScope is cancelled.
        Clog.d("screenshotLogic", "开启设置预览图携程")
        viewModelScope.launch {
            // The interval comes from rms_client_screen_interval, defaulting to 500 ms when the
            // key is absent; the first publish waits one interval.
            var intervalTimeMS =
                GlobalData.systemConfigMap["rms_client_screen_interval"] as String? ?: "500"
            delay(intervalTimeMS.toLong())
            while (true) {
                // Publishing is skipped while the map is empty or screenshots are off, but the
                // loop keeps waiting so it resumes once either changes.
                if (screenshotMap.isNotEmpty() && GlobalData.screenshotsOnOff) {
                    Clog.d("screenshotLogic", "设置预览图")
                    // toList posts a snapshot, so later map updates do not change a list observers
                    // already hold; the same contents are re-posted every tick even if unchanged.
                    _screenshotsLiveDataPublic.postValue(Event(screenshotMap.values.toList()))
                }
                // Re-read on every iteration, so a config change takes effect from the next wait.
                intervalTimeMS =
                    GlobalData.systemConfigMap["rms_client_screen_interval"] as String? ?: "500"
                delay(intervalTimeMS.toLong())
            }
        }
    }

    fun getConfigOperation() {
        viewModelScope.launch {
            requestApi(
                errCode = { code, errMsg ->
                    run {
                        // 打印错误日志到控制台
                        Clog.d("getConfigOperation", "getSubscribeConfig error：$errMsg")
                        // 客服号信息缓存到内存
                        GlobalData.customerServiceConfig = null
                        // On failure the cached customer service config is cleared and subscribers
                        // receive null, keeping both in step.
                        LiveDataBus.get().with<CustomerServiceConfig?>("customer_service_config")
                            .postValue(null)
                    }
                }, success = { data, ts ->
                    run {
                        Clog.d("getConfigOperation", "getSubscribeConfig success")
                        // A null payload exits without touching GlobalData or the bus, so earlier
                        // values and subscribers stay as they were.
                        data ?: return@run
                        // 公众号信息缓存到内存
                        if (data.officialAccountConfig?.officialAccountSwitch == 1) {
                            // Overwritten only when the switch equals 1; any other value keeps the
                            // previously cached name.
                            GlobalData.officialAccountName =
                                data.officialAccountConfig?.officialAccountName ?: ""
                        }
                        // Falls back to the current value when absent, whereas replaceRule below
                        // is reset to an empty string in that case.
                        GlobalData.maxShareDuration =
                            data.shareConfig?.maxShareDuration ?: GlobalData.maxShareDuration
                        // 替换窗口的规则
                        GlobalData.replaceRule = data.instanceReplaceConfig?.replaceRule ?: ""
                        // 模拟配置信息缓存到内存
                        GlobalData.simulateConfig = data.insSimulateConfig
                        // 客服号信息缓存到内存
                        GlobalData.customerServiceConfig = data.customerServiceConfig
                        // Posted under the same key the error path uses, so subscribers get either
                        // this config or null.
                        LiveDataBus.get().with<CustomerServiceConfig?>("customer_service_config")
                            .postValue(data.customerServiceConfig)
                        // 侧边栏弹窗信息通知
                        LiveDataBus.get()
                            .with<String>("menu_side_subscribe_config")
                            .postValue(data.subscribePicConfig?.subscribePicPath ?: "")
                    }
                }, requestBlock = { configDataSource.getConfigOperation() })
        }
    }

    /**
     * Errors are ignored, so the trial fields keep their previous values; on success they are
     * overwritten with sampleQual and guidePath.
     */
    fun getConfigTrialInfo() {
        viewModelScope.launch {
            requestApi(
                errCode = { code, errMsg ->
                    run {
                    }
                }, success = { data, ts ->
                    run {
                        data ?: return@run
                        GlobalData.trialQualification = data.sampleQual
                        GlobalData.trialImagePath = data.guidePath
                    }
                }, requestBlock = {
                    configDataSource.getConfigTrialInfo()
                }
            )
        }
    }
}
