/*
 * Declares the Retrofit suspend endpoints for the signed-in user's account: message counts,
 * profile fetch, nickname and avatar update, password, mail and mobile changes, and phone binding
 * verification. The form-encoded methods send each argument as a named form field. updateUserInfo
 * instead sends multipart parts, and both of its parts are nullable, so a caller can pass null for
 * the avatar or the nickname and Retrofit leaves that part out. Every call returns an
 * ApiBaseResult wrapper. Its type argument is the payload the caller expects, or Any where no
 * payload is read.
 */
package com.talbera.user.api

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.MessageCountBean
import com.talbera.basic.bean.UserInfoBean
import com.talbera.user.bean.BindPhoneResultBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UserApiInterface {
    /**
     * 获取消息分组数量
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/message/message-count")
    suspend fun getMessageCounts(
        @Field("category") category: String,
        @Field("readMark") readMark: String,
        @Field("timeFrom") timeFrom: String
    ): ApiBaseResult<List<MessageCountBean>>

    /**
     * 更新用户信息
     */
    @Multipart
    @POST("/saas-api/cloud-client/user/update_user_info")
    suspend fun updateUserInfo(
        @Part userAvatar: MultipartBody.Part?,
        @Part("nickname") nickname: RequestBody?
    ): ApiBaseResult<Any>

    /**
     * 更新用户密码
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/update_password")
    suspend fun updatePassword(
        @Field("authContent") authContent: String,
        @Field("password") password: String
    ): ApiBaseResult<Any>

    /**
     * 设置用户邮箱
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/set_mail")
    suspend fun setMail(
        @Field("newMail") newMail: String,
        @Field("authContent") authContent: String
    ): ApiBaseResult<Any>


    /**
     * 设置账户登录密码
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/set_password")
    suspend fun setAccountPassword(
        @Field("account") account: String,
        @Field("password") password: String,
        @Field("authContent") authContent: String,
        @Field("accountType") accountType: String
    ): ApiBaseResult<Any>

    /**
     * 设置成员密码
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/set-member-password")
    suspend fun setMemberPassword(
        @Field("password") password: String
    ): ApiBaseResult<Any>

    /**
     * 获取用户的profile信息
     */
    @POST("/saas-api/cloud-client/user/get-user-profile")
    suspend fun getUserProfile(): ApiBaseResult<UserInfoBean>

    /**
     * 设置用户手机号
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/set_mobile")
    suspend fun setMobile(
        @Field("newMobile") newMobile: String,
        @Field("authContent") authContent: String
    ): ApiBaseResult<Any>

    /**
     * 验证绑定账号(手机号)
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/auth/verify-bind-account")
    suspend fun bindPhone(
        @Field("mobile") loginName: String,
        @Field("acctNo") openId: String,
        @Field("code") code: String
    ): ApiBaseResult<BindPhoneResultBean>

}
