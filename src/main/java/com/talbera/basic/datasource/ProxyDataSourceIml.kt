/*
 * Stateless suspend wrappers that send proxy operations to BasicApiManager.api and return its
 * nullable ApiBaseResult unchanged. These operations are add, bind, unbind, check, delete, list,
 * detail, region lookup, rename and update. Calls are independent, with no shared state and no
 * required order. Only addProxy builds a request object itself; every other method passes its
 * arguments straight through.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.AddProxyReqBean
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.ProxyAddResultBean
import com.talbera.basic.bean.ProxyCheckBean
import com.talbera.basic.bean.ProxyDeleteResultBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyItemReqBean
import com.talbera.basic.bean.ProxyRegionBean

class ProxyDataSourceIml {

    suspend fun addProxy(
        host: String,
        port: String,
        protocol: String,
        proxyName: String? = null,
        userName: String? = null,
        password: String? = null
    ): ApiBaseResult<ProxyAddResultBean>? {
        // The request holds a one-element list, so each call adds exactly one proxy.
        // ProxyItemReqBean is built by position in the order protocol, proxyName, host, port,
        // userName, password, which differs from this method's parameter order, so reordering
        // these arguments would silently swap fields.
        val addProxyReqBean = AddProxyReqBean(
            listOf(
                ProxyItemReqBean(
                    protocol, proxyName, host, port, userName, password
                )
            )
        )
        return BasicApiManager.api.addProxy(addProxyReqBean)
    }

    /**
     * proxyIpIds is a single String sent as-is; this layer does not split or check it.
     */
    suspend fun bindProxy(proxyIpIds: String, instanceId: String): ApiBaseResult<Any>? {
        return BasicApiManager.api.bindProxy(proxyIpIds, instanceId)
    }

    suspend fun checkProxy(proxyId: Long): ApiBaseResult<ProxyCheckBean>? {
        return BasicApiManager.api.checkProxy(proxyId)
    }

    suspend fun deleteProxy(proxyIds: String): ApiBaseResult<ProxyDeleteResultBean>? {
        return BasicApiManager.api.deleteProxy(proxyIds)
    }

    /**
     * Nullable filters go through as null, and this method adds no defaults. sortType, pageNo and
     * pageSize are always required.
     */
    suspend fun getProxyIpList(
        sourceOption: Int?,
        countries: String?,
        leftTimeLt: Long?,
        sortType: Int,
        keyword: String?,
        spuId: String?,
        ipType: String?,
        pageNo: Int,
        pageSize: Int
    ): ApiBaseResult<ApiResultList<List<ProxyIpBean>>>? {
        return BasicApiManager.api.getProxyIpList(
            sourceOption,
            countries,
            leftTimeLt,
            sortType,
            keyword,
            spuId,
            ipType,
            pageNo,
            pageSize
        )
    }

    suspend fun proxyDetail(instanceId: Long): ApiBaseResult<ProxyIpBean>? {
        return BasicApiManager.api.proxyDetail(instanceId)
    }

    suspend fun proxyRegion(): ApiBaseResult<ProxyRegionBean>? {
        return BasicApiManager.api.proxyRegion()
    }

    suspend fun setProxyName(proxyIpId: Long, proxyName: String): ApiBaseResult<Any>? {
        return BasicApiManager.api.setProxyName(proxyIpId, proxyName)
    }

    suspend fun unbindProxy(instanceId: String): ApiBaseResult<Any>? {
        return BasicApiManager.api.unbindProxy(instanceId)
    }

    /**
     * Unlike addProxy, every field here is non-null, so callers must supply name and credentials
     * even when they are unchanged.
     */
    suspend fun updateProxy(
        proxyIpId: Long,
        host: String,
        port: String,
        proxyName: String,
        username: String,
        password: String,
        protocol: String
    ): ApiBaseResult<Any>? {
        return BasicApiManager.api.updateProxy(
            proxyIpId, host, port, proxyName, username, password, protocol
        )
    }

    /**
     * This overload checks a proxy by its connection details rather than by a stored id. Kotlin
     * chooses between the two checkProxy methods by argument types.
     */
    suspend fun checkProxy(
        host: String,
        port: String,
        protocol: String,
        username: String,
        password: String
    ): ApiBaseResult<ProxyCheckBean>? {
        return BasicApiManager.api.checkProxy(
            host, port, protocol, username, password
        )
    }
}
