/*
 * Suspend wrappers over BasicApiInterface for instance data: paged listing, group listing, counts,
 * single details and screenshots. Filters come from an InstanceReqBean, which is unpacked field by
 * field into positional arguments, and several calls add fixed numeric arguments of their own.
 * Results come back unchanged in ApiBaseResult, with paged ones inside ApiResultList.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InsCountBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ScreenshotBean

class InstanceDataSourceIml {
    suspend fun getInstanceList(
        pageNo: Int, pageSize: Int, reqBean: InstanceReqBean, respType: String
    ): ApiBaseResult<ApiResultList<List<InstanceBean>>> {
        // Arguments are positional. respType goes third, after pageNo and pageSize, and the
        // constant 2 sits between upgrades and keyword, so reordering fields here silently sends
        // values to the wrong parameters.
        return (BasicApiManager.api as BasicApiInterface).getInstanceList(
            pageNo,
            pageSize,
            respType,
            reqBean.groupId,
            reqBean.proxyIpId,
            reqBean.online,
            reqBean.offline,
            reqBean.maintain,
            reqBean.disable,
            reqBean.expiringSoon,
            reqBean.spuIds,
            reqBean.beShareShow,
            reqBean.existShareCode,
            reqBean.leftTimeGet,
            reqBean.freeMark,
            reqBean.transfer,
            reqBean.sortType,
            reqBean.sortWay,
            reqBean.upgrades,
            2,
            reqBean.keyword,
            reqBean.proxyIpBind
        )
    }

    suspend fun getGroupList(reqBean: InstanceReqBean): ApiBaseResult<List<GroupBean>> {
        // Uses the same filters as getInstanceList except groupId, proxyIpId and the sort fields,
        // with the same constant 2 before keyword.
        return (BasicApiManager.api as BasicApiInterface).getGroupList(
            reqBean.online,
            reqBean.offline,
            reqBean.maintain,
            reqBean.disable,
            reqBean.expiringSoon,
            reqBean.spuIds,
            reqBean.beShareShow,
            reqBean.existShareCode,
            reqBean.leftTimeGet,
            reqBean.freeMark,
            reqBean.transfer,
            reqBean.upgrades,
            2,
            reqBean.keyword,
            reqBean.proxyIpBind
        )
    }

    suspend fun getInstanceCount(
        groupId: Long, keyword: String
    ): ApiBaseResult<InsCountBean> {
        return (BasicApiManager.api as BasicApiInterface).getInstanceCount(
            groupId, 2, keyword
        )
    }

    suspend fun getInstanceInfo(instanceId: Long): ApiBaseResult<InstanceBean> {
        return (BasicApiManager.api as BasicApiInterface).getInstanceInfo(instanceId)
    }

    suspend fun getScreenshot(instanceIds: String): ApiBaseResult<ApiResultList<List<ScreenshotBean>>> {
        // The second argument is always 43200, and callers cannot change it.
        return (BasicApiManager.api as BasicApiInterface).getScreenshot(instanceIds, 43200)
    }
}
