/*
 * Declares the Retrofit service for the client's backend, covering authentication, cloud instance
 * lists and control, proxy IP management, messages, file uploads, event reports and remote
 * configuration. Retrofit turns each suspend method into one HTTP call. It sends parameters as
 * form fields, multipart parts, query values or a converted body, and turns the reply into an
 * ApiBaseResult envelope or a raw ResponseBody. Many calls add a "domain" header whose value names
 * a host key such as core_host or report_host, while others send no such header. The upload
 * endpoints form a group: uploadInit describes a file, uploadFile sends its chunks under a
 * fileRecordId, and uploadCancel drops a record by that id.
 */
package com.talbera.basic.api

import com.talbera.basic.bean.AddProxyReqBean
import com.talbera.basic.bean.AdvertBean
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.BrandInfoBean
import com.talbera.basic.bean.ConfigOperationBean
import com.talbera.basic.bean.ConfigPropertiesBean
import com.talbera.basic.bean.ConfigStreamingBean
import com.talbera.basic.bean.ConfigSystemBean
import com.talbera.basic.bean.CusBean
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.HasBindMobileBean
import com.talbera.basic.bean.InsCountBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.bean.MessageDetailBean
import com.talbera.basic.bean.PlayerBean
import com.talbera.basic.bean.PreInstallGroupDetailBean
import com.talbera.basic.bean.PreInstallUploadUrlBean
import com.talbera.basic.bean.ProxyAddResultBean
import com.talbera.basic.bean.ProxyCheckBean
import com.talbera.basic.bean.ProxyDeleteResultBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.bean.ReminderPopupBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.bean.SpeedUploadBean
import com.talbera.basic.bean.TrialInfoConfig
import com.talbera.basic.bean.VersionBean

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit builds this through HttpManager.create in BasicApiManager. No method returns Response,
 * so a non-2xx reply makes the suspend call throw HttpException instead of returning.
 */
interface BasicApiInterface {

    /**
     * The four fields go in an application/x-www-form-urlencoded body, and ApiBaseResult<Any>
     * leaves the payload untyped.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/auth/send-verification-code")
    suspend fun sendCaptcha(
        @Field("account") account: String,
        @Field("accountType") accountType: String,
        @Field("scene") scene: String,
        @Field("captcha") captcha: String
    ): ApiBaseResult<Any>

    /**
     * authContent is the same form name that verifyCaptchaSms and verifyCaptcha fill from their
     * code parameter, and a LoginBean comes back inside the envelope.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/auth/login")
    suspend fun signIn(
        @Field("loginType") loginType: String,
        @Field("account") account: String,
        @Field("authContent") authContent: String,
        @Field("captcha") captcha: String
    ): ApiBaseResult<LoginBean>

    /**
     * Returns the raw ResponseBody rather than an ApiBaseResult, so the caller reads the bytes
     * itself and must close the body.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/auth/get-captcha")
    suspend fun loadImage(@Field("type") type: String): ResponseBody

    /**
     * Posts the refresh token and gets back a LoginBean, the same shape that signIn returns.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/auth/refresh-token")
    suspend fun refreshToken(@Field("refreshToken") refreshToken: String): ApiBaseResult<LoginBean>

    /**
     * The Kotlin parameter code is sent under the form name authContent, because the server sees
     * only the names in the annotations.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/auth/verify-sms")
    suspend fun verifyCaptchaSms(
        @Field("mobile") mobile: String,
        @Field("type") type: String,
        @Field("authContent") code: String
    ): ApiBaseResult<Any>

    /**
     * Paged, filtered instance list. Every Int flag and Long id is non-null, so it is always sent,
     * and callers pass explicit values for filters they don't want. Wire names differ from
     * parameter names in places: current goes as pageNo, size as pageSize and beGrantShow as
     * beShareShow.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/subscribe-page")
    @Suppress("LongParameterList")
    suspend fun getInstanceList(
        @Field("pageNo") current: Int,
        @Field("pageSize") size: Int,
        @Field("respType") respType: String,
        @Field("groupId") groupId: Long,
        @Field("proxyIpId") proxyIpId: Long,
        @Field("online") online: Int,
        @Field("offline") offline: Int,
        @Field("maintain") maintain: Int,
        @Field("disable") disable: Int,
        @Field("expiringSoon") expiringSoon: Int,
        @Field("spuIds") spuIds: String,
        @Field("beShareShow") beGrantShow: Int,
        @Field("existShareCode") existShareCode: Int,
        @Field("leftTimeGe") leftTimeGe: Long,
        @Field("freeMark") freeMark: Int,
        @Field("transfer") transfer: Int,
        @Field("sortType") sortType: Int,
        @Field("sortWay") sortWay: Int,
        @Field("upgrades") upgrades: Int,
        @Field("customProduct") customProduct: Int,
        @Field("keyword") keyword: String,
        @Field("proxyIpBind") proxyIpBind: Int
    ): ApiBaseResult<ApiResultList<List<InstanceBean>>>

    /**
     * Takes the filter fields of getInstanceList without paging, sort, groupId or proxyIpId, and
     * here too beGrantShow is sent as beShareShow.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/user/group-list")
    @Suppress("LongParameterList")
    suspend fun getGroupList(
        @Field("online") online: Int,
        @Field("offline") offline: Int,
        @Field("maintain") maintain: Int,
        @Field("disable") disable: Int,
        @Field("expiringSoon") expiringSoon: Int,
        @Field("spuIds") spuIds: String,
        @Field("beShareShow") beGrantShow: Int,
        @Field("existShareCode") existShareCode: Int,
        @Field("leftTimeGe") leftTimeGe: Long,
        @Field("freeMark") freeMark: Int,
        @Field("transfer") transfer: Int,
        @Field("upgrades") upgrades: Int,
        @Field("customProduct") customProduct: Int,
        @Field("keyword") keyword: String,
        @Field("proxyIpBind") proxyIpBind: Int
    ): ApiBaseResult<List<GroupBean>>

    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/subscribe-info")
    suspend fun getInstanceInfo(@Field("instanceId") instanceId: Long): ApiBaseResult<InstanceBean>

    /**
     * Uses GET with no domain header and no form body, unlike most calls here.
     */
    @GET("/saas-api/cloud-client/market/client/about-us")
    suspend fun getAboutUsData(): ApiBaseResult<BrandInfoBean>

    /**
     * Has no fields and no body annotation, so Retrofit sends an empty POST body.
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/market/client/check-version")
    suspend fun checkVersion(): ApiBaseResult<VersionBean>

    @Streaming
    @GET
    suspend fun downloadApk(@Url fileUrl: String): ResponseBody

    /**
     * Form version of the report call; the overload below posts the same four values to the same
     * path as multipart parts, with a file attached.
     */
    @FormUrlEncoded
    @Headers("domain:report_host")
    @POST("/cpBurialPoint/burial/point/report")
    suspend fun eventTracking(
        @Field("appId") appId: String,
        @Field("uploadType") uploadType: String,
        @Field("event") event: String,
        @Field("msg") msg: String
    ): ApiBaseResult<Any>

    @Headers("domain:report_host")
    @Multipart
    @POST("/cpBurialPoint/burial/point/report")
    suspend fun eventTracking(
        @Part filePart: MultipartBody.Part,
        @Part("appId") appId: RequestBody,
        @Part("uploadType") uploadType: RequestBody,
        @Part("event") event: RequestBody,
        @Part("msg") msg: RequestBody
    ): ApiBaseResult<Any>

    /**
     * Sends no domain header, and showPositions is one string whose contents the caller builds.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/config/advert-list")
    suspend fun getConfigAdverts(@Field("showPositions") showPositions: String): ApiBaseResult<List<AdvertBean>>

    /**
     * Returns counts for one group, narrowed by customProduct and keyword in the same way as the
     * list calls.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/subscribe-status-count")
    suspend fun getInstanceCount(
        @Field("groupId") groupId: Long,
        @Field("customProduct") customProduct: Int,
        @Field("keyword") keyword: String
    ): ApiBaseResult<InsCountBean>

    /**
     * insIds is sent as instanceIds, and the reply is a plain list rather than a paged
     * ApiResultList.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/control-request")
    suspend fun getPlayAuthInfo(@Field("instanceIds") insIds: String): ApiBaseResult<List<PlayerBean>>

    /**
     * Unlike getPlayAuthInfo, the reply is wrapped in ApiResultList, and duration is sent as an
     * Int exactly as given.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/screen-cap")
    suspend fun getScreenshot(
        @Field("instanceIds") instanceIds: String,
        @Field("duration") duration: Int
    ): ApiBaseResult<ApiResultList<List<ScreenshotBean>>>

    @POST("/saas-api/cloud-client/instance/proxy-ip-countries")
    suspend fun proxyRegion(): ApiBaseResult<ProxyRegionBean>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/page")
    @Suppress("LongParameterList")
    suspend fun getProxyIpList(
        @Field("sourceOption") sourceOption: Int?,
        @Field("countries") countries: String?,
        @Field("leftTimeLt") leftTimeLt: Long?,
        @Field("sortType") sortType: Int,
        @Field("keyword") host: String?,
        @Field("spuId") spuId: String?,
        @Field("ipType") ipType: String?,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<ProxyIpBean>>>

    /**
     * The request object becomes the body through the Retrofit instance's converter instead of
     * being sent as form fields.
     */
    @Suppress("LongParameterList")
    @POST("/saas-api/cloud-client/instance/proxy-ip/save")
    suspend fun addProxy(@Body request: AddProxyReqBean): ApiBaseResult<ProxyAddResultBean>

    /**
     * The Long passed as ip is sent under the form name instanceId.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/instance-proxy-detail")
    suspend fun proxyDetail(@Field("instanceId") ip: Long): ApiBaseResult<ProxyIpBean>

    /**
     * Both id sets travel as single strings, and the caller decides how they are joined.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/bind-instance")
    suspend fun bindProxy(
        @Field("proxyIpIds") proxyIpIds: String,
        @Field("instanceIds") instanceIds: String
    ): ApiBaseResult<Any>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/unbind-instance")
    suspend fun unbindProxy(@Field("instanceIds") instanceIds: String): ApiBaseResult<Any>

    /**
     * Sends all seven fields on every call, with port as a String rather than a number.
     */
    @Suppress("LongParameterList")
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/edit")
    suspend fun updateProxy(
        @Field("proxyIpId") proxyIpId: Long,
        @Field("host") host: String,
        @Field("port") port: String,
        @Field("proxyName") proxyName: String,
        @Field("userName") userName: String,
        @Field("password") password: String,
        @Field("protocol") protocol: String
    ): ApiBaseResult<Any>

    /**
     * Checks a stored proxy by its id. The overload below posts connection details instead of an
     * id to the same path.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/check")
    suspend fun checkProxy(@Field("proxyIpId") proxyIpId: Long): ApiBaseResult<ProxyCheckBean>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/check")
    suspend fun checkProxy(
        @Field("host") host: String,
        @Field("port") port: String,
        @Field("protocol") protocol: String,
        @Field("userName") userName: String,
        @Field("password") password: String
    ): ApiBaseResult<ProxyCheckBean>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/edit-proxy-name")
    suspend fun setProxyName(
        @Field("proxyIpId") proxyIpId: Long,
        @Field("proxyName") proxyName: String
    ): ApiBaseResult<Any>

    /**
     * The reply is a ProxyDeleteResultBean, not the untyped envelope that the other proxy edits
     * return.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/del")
    suspend fun deleteProxy(@Field("proxyIpIds") proxyIpIds: String): ApiBaseResult<ProxyDeleteResultBean>

    /**
     * Paging here uses current and size as wire names, unlike the pageNo and pageSize used
     * elsewhere. forcedEject and disassemble are Int flags that are always sent.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/message/message-page")
    suspend fun getMessageList(
        @Field("current") currentPage: Int,
        @Field("size") itemSize: Int,
        @Field("category") category: String,
        @Field("readMark") readMark: String,
        @Field("timeFrom") timeFrom: String,
        @Field("forcedEject") forcedEject: Int,
        @Field("disassemble") disassemble: Int
    ): ApiBaseResult<ApiResultList<List<MessageDetailBean>>>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/message/read-message")
    suspend fun readMessages(@Field("msgIds") msgIds: String): ApiBaseResult<Any>

    /**
     * Opens an upload record for one file on one instance. fileSize travels as a String and
     * automaticInstall as an Int flag, and uploadFile sends fingerPrint again with each chunk.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/file-upload-init")
    suspend fun uploadInit(
        @Field("instanceId") instanceId: Long,
        @Field("fileName") fileName: String,
        @Field("fingerPrint") fingerPrint: String,
        @Field("automaticInstall") automaticInstall: Int,
        @Field("fileSize") fileSize: String
    ): ApiBaseResult<SpeedUploadBean>

    /**
     * fileRecordId is the same key that uploadFile sends with each chunk.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/file-upload-cancel")
    suspend fun uploadCancel(@Field("fileRecordId") fileRecordId: Long): ApiBaseResult<Any>

    /**
     * Takes only fileUploadType, not a record id.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/file-upload-delete")
    suspend fun preInstallRemoveAllHistory(@Field("fileUploadType") fileUploadType: String): ApiBaseResult<Any>

    /**
     * A bodiless POST that returns the upload address data for preinstall files.
     */
    @POST("/saas-api/cloud-client/preinstall/upload-url")
    suspend fun getPreInstallUploadUrl(): ApiBaseResult<PreInstallUploadUrlBean>

    @Multipart
    @POST
    suspend fun uploadFile(
        @Url url: String,
        @Part filePart: MultipartBody.Part,
        @Part("fileRecordId") instanceId: RequestBody,
        @Part("chunkSize") chunkSize: RequestBody,
        @Part("currentChunkNumber") currentChunkNumber: RequestBody,
        @Part("totalChunks") totalChunks: RequestBody,
        @Part("fingerPrint") fingerPrint: RequestBody
    ): ApiBaseResult<Any>

    @POST("/saas-api/cloud-client/config/streaming-codec")
    suspend fun getConfigStreaming(): ApiBaseResult<ConfigStreamingBean>

    /**
     * key goes in the query string of this GET, not in a form body.
     */
    @GET("/saas-api/cloud-client/config/system-conf")
    suspend fun getConfigSystem(
        @Query("key") key: String
    ): ApiBaseResult<List<ConfigSystemBean>>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/config/system-dict")
    suspend fun getConfigPropertiesList(
        @Field("dictTypes") dictTypes: String
    ): ApiBaseResult<List<ConfigPropertiesBean>>

    /**
     * Sends the same account, accountType and scene fields as sendCaptcha, with the code sent as
     * authContent.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/auth/verify-code")
    suspend fun verifyCaptcha(
        @Field("account") account: String,
        @Field("accountType") accountType: String,
        @Field("scene") scene: String,
        @Field("authContent") code: String
    ): ApiBaseResult<Any>

    /**
     * The token parameter is sent as appPushToken.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/bind-push-token")
    suspend fun bindPushInfo(
        @Field("appPushToken") token: String
    ): ApiBaseResult<Any>

    /**
     * This and the three bodiless POSTs after the next call send no domain header, and each
     * returns one config or status bean.
     */
    @POST("/saas-api/cloud-client/config/tenant-biz-config")
    suspend fun getConfigOperation(): ApiBaseResult<ConfigOperationBean>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/group-detail")
    suspend fun getPreInstallGroupDetail(
        @Field("preinstallGroupId") preinstallGroupId: String
    ): ApiBaseResult<PreInstallGroupDetailBean>

    @POST("/saas-api/cloud-client/config/customer-service-list")
    suspend fun getCusList(): ApiBaseResult<List<CusBean>>

    @POST("/saas-api/cloud-client/user/has-bind-mobile")
    suspend fun checkBindMobile(): ApiBaseResult<HasBindMobileBean>

    @POST("/saas-api/cloud-client/user/get-experience-qual")
    suspend fun getConfigTrialInfo(): ApiBaseResult<TrialInfoConfig>

    /**
     * remindTypes is one string, and the reply is a list of ReminderPopupBean.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/reminder")
    suspend fun getUserReminder(
        @Field("remindTypes") remindTypes: String
    ): ApiBaseResult<List<ReminderPopupBean>>

}
