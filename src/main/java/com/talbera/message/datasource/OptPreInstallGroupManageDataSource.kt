/*
 * Each call gets the message API client and forwards its arguments to one group endpoint,
 * returning whatever that endpoint declares; nothing is stored, so calls can come in any order.
 */
package com.talbera.message.datasource

import com.talbera.message.api.MsgApiInterface
import com.talbera.message.api.MsgApiManager

/**
 * 预装分组管理数据源
 */
class OptPreInstallGroupManageDataSource {

    //获取预装分组列表
    suspend fun getPreInstallGroupList() =
        MsgApiManager.getApi<MsgApiInterface>().getPreInstallGroups()

    suspend fun createPreInstallGroup(preinstallGroupName: String) =
        MsgApiManager.getApi<MsgApiInterface>().addPreInstallGroup(preinstallGroupName)

    /**
     * Takes the id as a String, so the Long id in PreInstallGroupBean must be converted first.
     */
    suspend fun deletePreInstallGroup(preinstallGroupId: String) =
        MsgApiManager.getApi<MsgApiInterface>().deletePreInstallGroup(preinstallGroupId)

    suspend fun updatePreInstallGroup(preinstallGroupId: String, preinstallGroupName: String) =
        MsgApiManager.getApi<MsgApiInterface>().updatePreInstallGroup(preinstallGroupId, preinstallGroupName)

}
