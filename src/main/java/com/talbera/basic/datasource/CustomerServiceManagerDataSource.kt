/*
 * Fetches the customer service list from BasicApiInterface, returns the wrapped result unchanged
 * and lets network exceptions reach the caller.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.CusBean

class CustomerServiceManagerDataSource {
    suspend fun getCusList(): ApiBaseResult<List<CusBean>> {
        return (BasicApiManager.api as BasicApiInterface).getCusList()
    }
}
