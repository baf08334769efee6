/*
 * Fetches instance parameters and the simulation configuration through the data source, and
 * exposes each result and each failure message to observers as Event-wrapped LiveData. Each public
 * method launches its request in viewModelScope, so the request is cancelled when the view model
 * is cleared. Failure messages go to the matching error stream, and loading flags go to the
 * inherited loadingLiveData. Simulation data is not posted as received: prepareSimulationParams
 * first prepends default choices to its brand, language and operator lists, or reports an
 * empty-data error when the body is null.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.R
import com.talbera.device.bean.BrandBean
import com.talbera.device.bean.InstanceParamsBean
import com.talbera.device.bean.LanguageBean
import com.talbera.device.bean.ModelBean
import com.talbera.device.bean.OperatorBean
import com.talbera.device.bean.PhoneParamsBean
import com.talbera.device.datasource.InsParamsDataSourceIml
import kotlinx.coroutines.launch

class InsParamsModel(private val paramsDataSource: InsParamsDataSourceIml) : BaseViewModel() {

    private val instanceParamsResult = MutableLiveData<Event<ApiBaseResult<List<InstanceParamsBean>>>>()
    val instanceParamsResultLive: LiveData<Event<ApiBaseResult<List<InstanceParamsBean>>>> = instanceParamsResult
    private val instanceParamsError = MutableLiveData<Event<String>>()
    val instanceParamsErrorLive: LiveData<Event<String>> = instanceParamsError

    private val simulationResult = MutableLiveData<Event<PhoneParamsBean>>()
    val simulationResultLive: LiveData<Event<PhoneParamsBean>> = simulationResult
    private val simulationError = MutableLiveData<Event<String>>()
    val simulationErrorLive: LiveData<Event<String>> = simulationError

    /**
     * Posts either the adjusted bean or an error, never both, and changes the bean's lists in
     * place before posting it.
     */
    private fun prepareSimulationParams(bean: PhoneParamsBean?) {
        if (bean == null) {
            val error = API_ERROR.RESULT_DATA_EMPTY
            // The message is the resource text for RESULT_DATA_EMPTY followed by its code in
            // parentheses, so a code of 5 gives "<text>(5)".
            simulationError.postValue(Event(SingletonHolder.APPLICATION.resources.getString(error.errMsg) + "(" + error.code + ")"))
            return
        }
        // brands and models
        val randomModel = ModelBean(0, SingletonHolder.APPLICATION.resources.getString(R.string.device_random))
        // A brand and a model, both with id 0 and labelled with the device_random string, stand
        // for a random choice; this brand holds only that one model.
        val randomBrand = BrandBean(0, SingletonHolder.APPLICATION.resources.getString(R.string.device_random), listOf(randomModel))
        // A missing list is created first so the add below has a list to insert into.
        if (null == bean.brandsModels) {
            bean.brandsModels = mutableListOf()
        }
        // Index 0 puts the placeholder ahead of the server entries, so [A, B] becomes [Random, A,
        // B].
        bean.brandsModels.add(0, randomBrand)
        // language
        val languageBean =
            LanguageBean("", SingletonHolder.APPLICATION.resources.getString(R.string.device_for_region))
        // The language and operator placeholders use the device_for_region label and are inserted
        // first in the same way.
        if (null == bean.languageList) {
            bean.languageList = mutableListOf()
        }
        bean.languageList.add(0, languageBean)
        // operator
        val operatorBean =
            OperatorBean("", SingletonHolder.APPLICATION.resources.getString(R.string.device_for_region))
        if (null == bean.operatorList) {
            bean.operatorList = mutableListOf()
        }
        bean.operatorList.add(0, operatorBean)
        simulationResult.postValue(Event(bean))
    }

    /**
     * instanceIds is passed unchanged to queryInsParams, and the whole ApiBaseResult list is
     * posted rather than only its data.
     */
    fun getInstanceParams(instanceIds: String) {
        viewModelScope.launch {
            requestApiWithList({ code, msg ->
                instanceParamsError.postValue(Event(msg))
            }, { data, other ->
                instanceParamsResult.postValue(Event(data))
            }, {
                loadingLiveData.postValue(Event(it))
            }) {
                paramsDataSource.queryInsParams(instanceIds)
            }
        }
    }

    /**
     * The success callback hands data.data to prepareSimulationParams instead of posting it
     * directly, so a null body ends on simulationErrorLive.
     */
    fun getSimulationList() {
        viewModelScope.launch {
            requestApiWithList({ code, msg ->
                simulationError.postValue(Event(msg))
            }, { data, other ->
                prepareSimulationParams(data.data)
            }, { loading ->
                loadingLiveData.postValue(Event(loading))
            }) {
                paramsDataSource.loadInsParamsConfig()
            }
        }
    }
}
