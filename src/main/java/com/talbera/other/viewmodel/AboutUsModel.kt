/*
 * Loads version-check and brand data for an about screen and exposes each outcome through private
 * mutable LiveData, each paired with a read-only public view. checkVersion and getAboutUsData each
 * launch a coroutine that gives requestApi an error handler, a result handler, a loading handler
 * and the data-source call. The result handlers check the payload, then post it either to its
 * success stream or to the matching error stream. Both requests report loading through the one
 * inherited loading stream.
 */
package com.talbera.other.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.BrandInfoBean
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.bean.isInvalidVersionCheckPayload
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.TenantDataSourceIml
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.google.gson.JsonObject

import kotlinx.coroutines.launch

class AboutUsModel(private val dataSource: TenantDataSourceIml) : BaseViewModel() {

    /**
     * postValue lets handlers publish from any thread; if several posts land before the main
     * thread runs, observers get only the last.
     */
    private val versionLiveData = MutableLiveData<Event<VersionBean>>()
    val versionData: LiveData<Event<VersionBean>> = versionLiveData

    /**
     * Receives both the requestApi error message and locally built messages for empty or invalid
     * payloads.
     */
    private val checkVersionErrorLiveData = MutableLiveData<Event<String>>()
    val checkVersionError: LiveData<Event<String>> = checkVersionErrorLiveData

    private val brandInfoLiveData = MutableLiveData<Event<BrandInfoBean>>()
    val brandInfo: LiveData<Event<BrandInfoBean>> = brandInfoLiveData

    private val aboutUsErrorLiveData = MutableLiveData<Event<String>>()
    val aboutUsError: LiveData<Event<String>> = aboutUsErrorLiveData

    fun checkVersion() {
        // The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            requestApi({ code, msg ->
                onCheckVersionError(code, msg)
            }, { data, msg ->
                onVersionResult(data, msg)
            }, {
                onLoadingChanged(it)
            }
            ) {
                dataSource.checkVersion()
            }
        }
    }

    /**
     * Posts the message as given, without the code suffix the locally built messages carry.
     */
    private fun onCheckVersionError(code: Int, msg: String) {
        checkVersionErrorLiveData.postValue(Event(msg))
    }

    private fun onVersionResult(data: VersionBean?, msg: String) {
        // A null payload is checked first, then one that isInvalidVersionCheckPayload flags. Each
        // of these posts a RESULT_DATA_EMPTY error and reports return_data_error, with dataName
        // telling which check failed. Only a payload passing both reaches versionData.
        when {
            data == null -> {
                val error = API_ERROR.RESULT_DATA_EMPTY
                // The text is the string resource named by errMsg with the error code appended in
                // parentheses.
                checkVersionErrorLiveData.postValue(Event(
                    SingletonHolder.APPLICATION.resources.getString(error.errMsg) + "(" + error.code + ")"))
                EventTrackingHelper.reportInfo("return_data_error", JsonObject().apply {
                    addProperty("interfaceName", "AboutUsActivity checkVersion")
                    addProperty("dataName", "data == null")
                })
                return
            }
            data!!.isInvalidVersionCheckPayload()
            -> {
                val error = API_ERROR.RESULT_DATA_EMPTY
                checkVersionErrorLiveData.postValue(Event(
                    SingletonHolder.APPLICATION.resources.getString(error.errMsg) + "(" + error.code + ")"))
                EventTrackingHelper.reportInfo("return_data_error", JsonObject().apply {
                    addProperty("interfaceName", "AboutUsActivity checkVersion")
                    addProperty("dataName", "newestClientVersion == null")
                })
                return
            }
            else -> {
                versionLiveData.postValue(Event(data))
            }
        }
    }

    /**
     * Both requests write here, so overlapping calls share one loading stream.
     */
    private fun onLoadingChanged(it: Boolean) {
        loadingLiveData.postValue(Event(it))
    }

    fun getAboutUsData() {
        viewModelScope.launch {
            requestApi({ code, msg ->
                onAboutUsError(code, msg)
            }, { data, msg ->
                onBrandInfoResult(data, msg)
            }, {
                onLoadingChanged(it)
            }
            ) {
                dataSource.getAboutUsData()
            }
        }
    }

    private fun onAboutUsError(code: Int, msg: String) {
        aboutUsErrorLiveData.postValue(Event(msg))
    }

    /**
     * Only null is rejected here; any non-null BrandInfoBean is published without further checks.
     */
    private fun onBrandInfoResult(data: BrandInfoBean?, msg: String) {
        when {
            data == null -> {
                val error = API_ERROR.RESULT_DATA_EMPTY
                aboutUsErrorLiveData.postValue(Event(
                    SingletonHolder.APPLICATION.resources.getString(error.errMsg) + "(" + error.code + ")"))
                // Same event name as the version check; interfaceName tells them apart.
                EventTrackingHelper.reportInfo("return_data_error", JsonObject().apply {
                    addProperty("interfaceName", "AboutUsActivity getAboutUsData")
                    addProperty("dataName", "data == null")
                })
                return
            }
            else -> {
                brandInfoLiveData.postValue(Event(data))
            }
        }
    }
}
