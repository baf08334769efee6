/*
 * Retrofit service for message counts, a paged discover feed, and create, rename, delete and list
 * calls on preinstall groups and their apps. Every method is a suspending POST whose reply comes
 * wrapped in ApiBaseResult, and all but one send form-encoded fields. MsgApiManager builds the
 * instance through HttpManager.
 */
package com.talbera.message.api

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.MessageCountBean
import com.talbera.message.bean.DiscoverBean
import com.talbera.message.bean.PreInstallAppBean
import com.talbera.message.bean.PreInstallGroupBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @Desc api接口
 */
interface MsgApiInterface {

    /**
     * All three filters go out as string form fields, and the reply holds one MessageCountBean per
     * returned count.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/message/message-count")
    suspend fun getMessageCount(
        @Field("category") category: String,
        @Field("readMark") readMark: String,
        @Field("timeFrom") timeFrom: String
    ): ApiBaseResult<List<MessageCountBean>>

    /**
     * The app id is sent as a String field, even though PreInstallAppBean holds it as a Long.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/remove-app")
    suspend fun deletePreInstallApp(
        @Field("preinstallAppId")preinstallAppId: String
    ):ApiBaseResult<Any>

    @POST("/saas-api/cloud-client/preinstall/group-list")
    suspend fun getPreInstallGroups(): ApiBaseResult<List<PreInstallGroupBean>>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/remove-group")
    suspend fun deletePreInstallGroup(
        @Field("preinstallGroupId")preinstallGroupId:String
    ):ApiBaseResult<Any>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/rename-group")
    suspend fun updatePreInstallGroup(
        @Field("preinstallGroupId")
        preinstallGroupId:String,
        @Field("preinstallGroupName")
        preinstallGroupName:String):ApiBaseResult<Any>

    /**
     * current and size page the feed, and the list arrives nested inside ApiResultList.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/message/discover-page")
    suspend fun getDiscoverList(
        @Field("current")
        current:Int,
        @Field("size")
        size:Int):ApiBaseResult<ApiResultList<List<DiscoverBean>>>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/create-group")
    suspend fun addPreInstallGroup(
        @Field("preinstallGroupName")
        preinstallGroupName:String
    ):ApiBaseResult<Any>

    /**
     * Lists the apps of the single group named by preinstallGroupId.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/app-list")
    suspend fun getPreInstallApps(
        @Field("preinstallGroupId")
        preinstallGroupId:String
    ):ApiBaseResult<List<PreInstallAppBean>>

}
