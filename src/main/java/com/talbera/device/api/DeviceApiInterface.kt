/*
 * Declares the Retrofit HTTP calls that the device module makes to the cloud-client backend. They
 * cover group management, instance reset, reboot, clean and reinitialize, app install and listing,
 * instance transfer, share codes and account sharing, proxy-IP tasks and file-upload records.
 * Every call is a suspend POST that returns a nullable ApiBaseResult; its payload is Any where
 * only success matters, and a bean or an ApiResultList page otherwise. Several targets travel as
 * one String field, such as instanceIds or shareCodes, rather than as a list. Calls with form
 * fields are @FormUrlEncoded, receiveInstance and getPhoneOptionalParams send no fields and omit
 * it, and a few calls add a domain:core_host header.
 */
package com.talbera.device.api

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.device.bean.AppBean
import com.talbera.device.bean.InstanceParamsBean
import com.talbera.device.bean.PhoneParamsBean
import com.talbera.device.bean.ProxyTaskBean
import com.talbera.device.bean.ProxyTaskFailBean
import com.talbera.device.bean.SharingResultBean
import com.talbera.device.bean.TransferHistoryBean
import com.talbera.device.bean.TransferResultBean
import com.talbera.device.bean.UploadHistoryBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface DeviceApiInterface {

    /**
     * 创建分组
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/create-group")
    suspend fun createGroup(
        @Field("groupName") groupName: String
    ): ApiBaseResult<Any>?

    /**
     * 重命名分组
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/rename-group")
    suspend fun renameGroup(
        @Field("groupId") groupId: Long,
        @Field("name") name: String
    ): ApiBaseResult<Any>?

    /**
     * 删除分组
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/remove-group")
    suspend fun removeGroup(@Field("groupId") groupId: Long): ApiBaseResult<Any>?

    /**
     * 移动设备到分组
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/group-move-instance")
    suspend fun moveInstanceToGroup(
        @Field("toGroupId") toGroupId: Long,
        @Field("instanceIds") instanceIds: String
    ): ApiBaseResult<Any>?

    /**
     * 批量重命名设备
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/subscribe-batch-rename")
    suspend fun batchRenameInstances(
        @Field("instanceIds") instanceIds: String,
        @Field("name") name: String,
        @Field("serialNumberLength") serialNumberLength: Int,
        @Field("startSerialNumber") startSerialNumber: String
    ): ApiBaseResult<Any>?

    /**
     * 设置云机别名
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/subscribe-rename")
    suspend fun renameSubscribeInstance(
        @Field("name") name: String,
        @Field("instanceId") instanceId: String
    ): ApiBaseResult<Any>?

    /**
     * 更新云机属性
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/reinitialize")
    suspend fun reinitializeInstance(
        @Field("instanceIds") instanceIds: String,
        @Field("androidId") androidId: Int,
        @Field("imei") imei: Int,
        @Field("serialNo") serialNo: Int,
        @Field("wifiMac") wifiMac: Int,
        @Field("brandId") brandId: String,
        @Field("modelId") modelId: String,
        @Field("regionTimezone") regionTimezone: String,
        @Field("locale") locale: String,
        @Field("simState") simState: Int,
        @Field("simCardOperatorName") simCardOperatorName: String,
        @Field("positionStrategy") positionStrategy: Int
    ): ApiBaseResult<Any>?

    /**
     * 重置云机
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/reset")
    suspend fun resetInstance(
        @Field("instanceIds") instanceIds: String
    ): ApiBaseResult<Any>?

    /**
     * 重启云机
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/reboot")
    suspend fun rebootInstance(
        @Field("instanceIds") instanceIds: String
    ): ApiBaseResult<Any>?

    /**
     * 清理云机
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/clean")
    suspend fun cleanInstance(
        @Field("instanceIds") instanceIds: String,
        @Field("cleanType") cleanType: String
    ): ApiBaseResult<Any>?

    /**
     * 安装\卸载 app
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/app-operate")
    suspend fun operateApp(
        @Field("instanceIds") instanceIds: String,
        @Field("packageName") packageName: String,
        @Field("operationType") operationType: Int
    ): ApiBaseResult<Any>?

    /**
     * 获取设备上app列表
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/app-list")
    suspend fun getInstanceApps(
        @Field("instanceIds") instanceIds: String,
        @Field("operationType") operationType: Int
    ): ApiBaseResult<List<AppBean>>?

    /**
     * 云机转让
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/transfer")
    suspend fun transferInstance(
        @Field("smsCode") smsCode: String,
        @Field("instanceIds") instanceIds: String,
        @Field("receiveAccount") receiveAccount: String
    ): ApiBaseResult<TransferResultBean>?

    /**
     * 转让记录列表
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/transfer-record-page")
    suspend fun getTransferHistory(
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<TransferHistoryBean>>>?

    /**
     * 接受转让
     */
    @POST("/saas-api/cloud-client/user/receive-instance")
    suspend fun receiveInstance(): ApiBaseResult<Any>?

    /**
     * 根据实例获得原型机参数
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/phone-params")
    suspend fun getPhoneParams(
        @Field("instanceIds") instanceIds: String
    ): ApiBaseResult<List<InstanceParamsBean>>?

    /**
     * 换机
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/replace-instance")
    suspend fun replaceInstance(
        @Field("instanceId") instanceId: String,
        @Field("osVersion") osVersion: String
    ): ApiBaseResult<InstanceBean>?

    /**
     * 获取可选择的手机参数
     */
    @POST("/saas-api/cloud-client/instance/phone-optional-params")
    suspend fun getPhoneOptionalParams(): ApiBaseResult<PhoneParamsBean>?

    /**
     * 分享记录列表
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/share-record-page")
    suspend fun getShareInstanceList(
        @Field("keyword") keyword: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Field("userRole") userRole: Int
    ): ApiBaseResult<ApiResultList<List<SharingInfoBean>>>?

    /**
     * 获取分享权限详情
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/share-record-details")
    suspend fun getShareRecordDetails(
        @Field("instanceId") instanceId: Long,
        @Field("userRole") userRole: Int
    ): ApiBaseResult<SharingInfoBean>?

    /**
     * 分享码详情
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/share-code-details")
    suspend fun getShareCodeDetails(
        @Field("instanceId") instanceId: Long
    ): ApiBaseResult<SharingInfoBean>?

    /**
     * 分享码列表
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/share-code-page")
    suspend fun getShareCodeList(
        @Field("keyword") keyword: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<SharingInfoBean>>>?

    /**
     * 按设备授权
     */
    @POST("/saas-api/cloud-client/instance/code-share")
    @FormUrlEncoded
    suspend fun shareCode(
        @Field("shareCodes") shareCodes: String
    ): ApiBaseResult<SharingResultBean>?

    /**
     * 分享码续期
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/share-code-renewal")
    suspend fun renewShareCode(
        @Field("shareCodes") shareCodes: String,
        @Field("shareInterval") shareInterval: Long,
        @Field("durationType") durationType: String
    ): ApiBaseResult<SharingResultBean>?

    /**
     * 分享码取消
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/share-code-cancel")
    suspend fun cancelShareCode(
        @Field("shareCodes") shareCodes: String
    ): ApiBaseResult<Any>?

    /**
     * 一键分享（直接分享给好友）
     */
    @POST("/saas-api/cloud-client/instance/account-share")
    @FormUrlEncoded
    suspend fun shareToAccount(
        @Field("instanceIds") instanceIds: String,
        @Field("durationType") durationType: String,
        @Field("shareInterval") shareInterval: Long,
        @Field("beShareAcctNo") beShareAcctNo: String
    ): ApiBaseResult<SharingResultBean>?

    /**
     * 分享续期
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/share-renewal")
    suspend fun renewShare(
        @Field("instanceIds") instanceIds: String,
        @Field("shareInterval") shareInterval: Long,
        @Field("durationType") durationType: String
    ): ApiBaseResult<SharingResultBean>?

    /**
     * 分享取消
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/share-cancel")
    suspend fun cancelShare(
        @Field("instanceIds") instanceIds: String
    ): ApiBaseResult<Any>?

    /**
     * 分享码创建
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/create-share-code")
    suspend fun createShareCode(
        @Field("instanceIds") instanceIds: String,
        @Field("durationType") durationType: String,
        @Field("shareInterval") shareInterval: Long
    ): ApiBaseResult<SharingResultBean>?

    /**
     * 代理ip任务列表
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/task-page")
    suspend fun getProxyTaskPage(
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<ProxyTaskBean>>>?

    /**
     * 代理ip任务详情
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/task-detail")
    suspend fun getProxyTaskDetail(
        @Field("proxyTaskId") proxyTaskId: Long
    ): ApiBaseResult<ProxyTaskFailBean>?

    /**
     * 上传文件的记录
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/file-upload-record-page")
    @Headers("domain:core_host")
    suspend fun getFileUploadRecordPage(
        @Field("fileUploadType") fileUploadType: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<UploadHistoryBean>>>?

    /**
     * 删除上传文件的记录
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/file-upload-delete")
    @Headers("domain:core_host")
    suspend fun deleteFileUpload(
        @Field("fileRecordId") fileRecordId: Long
    ): ApiBaseResult<Any>?
}
