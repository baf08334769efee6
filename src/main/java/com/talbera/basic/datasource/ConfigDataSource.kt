/*
 * Suspend wrappers that fetch the app's configuration sets from BasicApiInterface, some filtered
 * by a position, dictionary types or key that the caller gives. Each method casts
 * BasicApiManager.api and forwards its argument unchanged. It returns the server's ApiBaseResult
 * without inspecting it, so callers handle failure codes and thrown exceptions.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.AdvertBean
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ConfigOperationBean
import com.talbera.basic.bean.ConfigPropertiesBean
import com.talbera.basic.bean.ConfigStreamingBean
import com.talbera.basic.bean.ConfigSystemBean
import com.talbera.basic.bean.TrialInfoConfig

class ConfigDataSource {
    suspend fun getConfigAdverts(showPosition: String): ApiBaseResult<List<AdvertBean>> {
        return (BasicApiManager.api as BasicApiInterface).getConfigAdverts(showPosition)
    }

    suspend fun getConfigOperation(): ApiBaseResult<ConfigOperationBean> {
        return (BasicApiManager.api as BasicApiInterface).getConfigOperation()
    }

    suspend fun getConfigPropertiesList(dictTypes: String): ApiBaseResult<List<ConfigPropertiesBean>> {
        return (BasicApiManager.api as BasicApiInterface).getConfigPropertiesList(dictTypes)
    }

    suspend fun getConfigStreaming(): ApiBaseResult<ConfigStreamingBean> {
        return (BasicApiManager.api as BasicApiInterface).getConfigStreaming()
    }

    /**
     * The key is sent as given, and the result is a list even for a single key.
     */
    suspend fun getConfigSystem(key: String): ApiBaseResult<List<ConfigSystemBean>> {
        return (BasicApiManager.api as BasicApiInterface).getConfigSystem(key)
    }

    suspend fun getConfigTrialInfo(): ApiBaseResult<TrialInfoConfig> {
        return (BasicApiManager.api as BasicApiInterface).getConfigTrialInfo()
    }
}
