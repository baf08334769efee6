/*
 * Fetches play authorization data as a list of PlayerBean for the instanceIds string, which is
 * forwarded unchanged to BasicApiInterface.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.PlayerBean

class PlayerDataSourceIml {

    suspend fun getPlayAuthInfo(instanceIds: String): ApiBaseResult<List<PlayerBean>> {
        return (BasicApiManager.api as BasicApiInterface).getPlayAuthInfo(instanceIds)
    }
}
