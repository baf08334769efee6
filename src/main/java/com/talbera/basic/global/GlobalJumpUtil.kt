package com.talbera.basic.global

import android.content.Context
import android.content.Intent
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.CouponBean
import com.talbera.basic.bean.ExchangeResultSuccess
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.therouter.TheRouter
import com.therouter.router.Navigator
import java.io.Serializable

/**
 * Every page route used across the app lives here. Each path string has to match the path the
 * target page registers with TheRouter, or the jump finds no page.
 */
object GlobalJumpUtil {
    /**
     * This is shared by all main-page entry points. The "deSubInsId" extra is always sent, with 0
     * when no instance is chosen, and "opt" is null for a plain launch.
     */
    private fun launchMainOnly(context: Context, opt: String?, instanceId: Long) {
        // Close the existing main page so it is recreated with the new extras
        ActivityStackMgr.getInstance().finishActivityByName("MainActivity")
        Navigator.t(
            TheRouter.build("/app/mainActivity").A("opt", opt).x("deSubInsId", instanceId),
            context, null, 2, null
        )
    }

    fun launchMain(context: Context) {
        launchMainOnly(context, null, 0)
    }

    /**
     * Without an instance id the "deSubInsId" extra is 0, the same value launchMain sends.
     */
    fun launchMainInstancePage(context: Context) {
        launchMainOnly(context, "jump_pad_list", 0)
    }

    fun launchMainInstancePage(context: Context, instanceId: Long) {
        launchMainOnly(context, "jump_pad_list", instanceId)
    }

    /**
     * The "from" value is logged and forwarded to the login page before the user-info decision
     * below.
     */
    fun launchLogin2(context: Context, from: String) {
        Clog.d("splashLogic", "launchLogin2:${from}")
        launchLoginResult(
            context,
            from
        )
        // The user info stays only when the caller is "accountManage". For every other caller it
        // is cleared, and the clearing runs after the login route has been requested.
        if (from != "accountManage") {
            UserInfoOperationUtil.clearUserInfo()
        }
    }


    fun launchLoginResult(context: Context, from: String) {
        // Navigates without the caller's context
        Navigator.t(TheRouter.build("/user/loginActivity").A("from", from), null, null, 3, null)
    }

    fun launchSplash(context: Context) {
        // NEW_TASK together with CLEAR_TASK empties the current task, so the splash page becomes
        // its only activity and Back cannot return to earlier screens.
        Navigator.t(
            TheRouter.build("/app/splashActivity").v(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            context, null, 2, null
        )
    }


    fun launchPersonalInfoForResult(context: Context, f: Boolean) {
        Navigator.t(TheRouter.build("/user/personalInfoActivity").u("f", f), context, null, 2, null)
    }

    fun launchModify(context: Context, nikeName: String, requestCode: Int) {
        Navigator.s(TheRouter.build("/user/modifyActivity").A("nike_name", nikeName), context, requestCode, null, 4, null)
    }


    fun launchBindAccount(context: Context, accountType: String, requestCode: Int) {
        Navigator.s(TheRouter.build("/user/AccountBindActivity").A("account_type", accountType), context, requestCode, null, 4, null)
    }


    fun launchRebindAccount(context: Context, account: String, accountType: String, requestCode: Int) {
        Navigator.s(
            TheRouter.build("/user/RebindAccountActivity").A("account", account).A("account_type", accountType),
            context, requestCode, null, 4, null
        )
    }

    fun launchChangePassword(context: Context, requestCode: Int) {
        Navigator.s(TheRouter.build("/user/changePasswordActivity"), context, requestCode, null, 4, null)
    }

    fun launchForgetPassword(context: Context, requestCode: Int) {
        Navigator.s(TheRouter.build("/user/forgetPasswordActivity"), context, requestCode, null, 4, null)
    }

    fun launchSetPassword(context: Context, requestCode: Int) {
        Navigator.s(TheRouter.build("/user/SetPasswordActivity"), context, requestCode, null, 4, null)
    }

    fun launchWriteOff(context: Context) {
        Navigator.t(TheRouter.build("/user/writeOffActivity"), context, null, 2, null)
    }

    fun launchWriteOffVerify(context: Context) {
        Navigator.t(TheRouter.build("/user/writeOffVerifyActivity"), context, null, 2, null)

    }

    fun launchAccountManage(context: Context) {
        Navigator.t(TheRouter.build("/user/accountManageActivity"), context, null, 2, null)
    }

    fun launchSettings(context: Context) {
        Navigator.t(TheRouter.build("/other/settingsActivity"), context, null, 2, null)
    }

    /**
     * The number passed on as the request code is the one given in resultCode.
     */
    fun launchSettingsSwitchForResult(context: Context, from: String, resultCode: Int) {
        Navigator.s(TheRouter.build("/other/settingsSwitchActivity").A("from", from), context, resultCode, null, 4, null)
    }

    fun launchWeb(context: Context, title: String, url: String, from: String) {
        Navigator.t(TheRouter.build("/other/webActivity").A("web_title", title).A("web_url", url).A("from", from), context, null, 2, null)
    }

    /**
     * This uses the same route and keys as launchWeb, plus "web_raw_url" always true. The
     * "web_fallback_external" value is false unless the caller passes it.
     */
    fun launchCustomerServiceWeb(context: Context, title: String, url: String, from: String, fallbackExternal: Boolean = false) {
        Navigator.t(
            TheRouter.build("/other/webActivity")
                .A("web_title", title)
                .A("web_url", url)
                .A("from", from)
                .u("web_raw_url", true)
                .u("web_fallback_external", fallbackExternal),
            context, null, 2, null
        )
    }

    fun launchAboutUs(context: Context) {
        Navigator.t(TheRouter.build("/other/aboutUsActivity"), context, null, 2, null)
    }

    fun launchMyMsg(context: Context) {
        Navigator.t(TheRouter.build("/message/messageCategoryListActivity"), context, null, 2, null)
    }

    fun launchInstancePermission(context: Context, type: String) {
        Navigator.t(TheRouter.build("/other/insPermissionActivity").A("page_type", type), context, null, 2, null)
    }

    fun launchInsPermissionManage(context: Context) {
        Navigator.t(TheRouter.build("/other/insPermissionManageActivity"), context, null, 2, null)
    }

    fun launchOrderList(context: Context) {
        Navigator.t(TheRouter.build("/transaction/orderListActivity"), context, null, 2, null)
    }

    fun launchOrderDetail(context: Context, orderId: Long) {
        Navigator.t(TheRouter.build("/transaction/orderDetailActivity").x("order_id", orderId), context, null, 2, null)
    }

    fun launchOrderProxy(context: Context, orderId: Long) {
        Navigator.t(TheRouter.build("/transaction/orderProxyActivity").x("order_id", orderId), context, null, 2, null)

    }

    fun launchOrderInstance(context: Context, orderId: Long) {
        Navigator.t(TheRouter.build("/transaction/orderInstanceActivity").x("order_id", orderId), context, null, 2, null)
    }

    fun launchDeviceGroupManageActivity(context: Context) {
        Navigator.t(TheRouter.build("/device/groupManageActivity"), context, null, 2, null)
    }

    fun launchDevicePlayActivity(context: Context, insBean: InstanceBean, connectTimeBean: ConnectTimeBean, previewUrl: String?, switchContext: PlayerSwitchContext? = null) {
        Navigator.t(
            TheRouter.build("/device/playerActivity")
                .z("instance_bean", insBean)
                .z("connect_time_bean", connectTimeBean)
                .A("preview_url", previewUrl)
                .z("player_switch_context", switchContext),
            context, null, 2, null
        )
    }

    fun launchNewParams(context: Context) {
        Navigator.t(TheRouter.build("/device/insNewParamsActivity"), context, null, 2, null)
    }

    fun launchFunctionInsSelect(context: Context, functionType: String) {
        Navigator.t(TheRouter.build("/device/insFunctionSelectActivity").A("function_type", functionType), context, null, 2, null)
    }

    fun launchTransferDeviceRecord(context: Context, from: String?) {
        Navigator.t(TheRouter.build("/device/transferDeviceRecordActivity").A("from", from), context, null, 2, null)
    }

    /**
     * The cast to Serializable succeeds only if the runtime list class is serializable, as
     * ArrayList is. Any other MutableList throws ClassCastException here.
     */
    fun launchUploadForResult(context: Context, list: MutableList<UploadFileEntity>, from: String, requestCode: Int) {
        Navigator.s(
            TheRouter.build("/device/uploadFileActivity")
                .z("upload_apk_list", list as Serializable)
                .z("from", from),
            context, requestCode, null, 4, null
        )
    }

    /**
     * This opens the uploading page with "newly_uploading" false and without a file list. The
     * overload below sets it true and attaches the clicked files.
     */
    fun launchUploading(context: Context, isActivity: Boolean, preinstallGroupId: String?) {
        Navigator.t(TheRouter.build("/device/uploadingActivity").u("newly_uploading", false).u("is_activity_uploading", isActivity).A("preinstall_group_id", preinstallGroupId), context, null, 2, null)
    }

    /**
     * This sends "newly_uploading" true along with "click_file_list". The list has the same
     * Serializable cast requirement as launchUploadForResult.
     */
    fun launchUploading(context: Context, clickAllFileList: MutableList<UploadFileEntity>, isActivity: Boolean, preinstallGroupId: String?) {
        Navigator.t(TheRouter.build("/device/uploadingActivity").u("newly_uploading", true).u("is_activity_uploading", isActivity).A("preinstall_group_id", preinstallGroupId).z("click_file_list", clickAllFileList as Serializable), context, null, 2, null)
    }

    fun launchUpload(context: Context) {
        // The flag is written as false before every navigation to the upload page, so anything
        // reading it after this call sees false.
        MMKVUtil.encode("open_FILE_MANGE", false)
        Navigator.t(TheRouter.build("/device/uploadActivity"), context, null, 2, null)
    }

    fun launchGroupMove(context: Context, instanceList: MutableList<InstanceBean>, requestCode: Int) {
        // The selection is handed over through GlobalData via DeepCopyUtils, not as a route extra.
        // Each call replaces whatever selection was stored before.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        Navigator.s(
            TheRouter.build("/device/groupMoveActivity"),
            context, requestCode, null, 4, null
        )
    }

    fun launchApplicationManage(context: Context) {
        Navigator.t(TheRouter.build("/device/appManageActivity"), context, null, 2, null)
    }

    fun launchSharingManage(context: Context) {
        Navigator.t(TheRouter.build("/device/sharingManageActivity"), context, null, 2, null)
    }

    fun launchSharing(context: Context) {
        Navigator.t(TheRouter.build("/device/sharingActivity"), context, null, 2, null)
    }

    /**
     * "sharing_type" goes as an Int and "instance_id" as a Long. The receiving page has to read
     * them back with the same types.
     */
    fun launchSharingInfo(context: Context, sharingType: Int, instanceId: Long) {
        Navigator.t(TheRouter.build("/device/sharingInfoActivity").w("sharing_type", sharingType).x("instance_id", instanceId), context, null, 2, null)
    }

    fun launchSharingCode(context: Context) {
        Navigator.t(TheRouter.build("/device/sharingCodeActivity"), context, null, 2, null)
    }

    fun launchSharingManageList(context: Context) {
        Navigator.t(TheRouter.build("/device/sharingManageListActivity"), context, null, 2, null)

    }

    fun launchSharingCodeManageList(context: Context) {
        Navigator.t(TheRouter.build("/device/sharingCodeManageListActivity"), context, null, 2, null)
    }

    fun launchInsReplace(context: Context) {
        Navigator.t(TheRouter.build("/device/insReplaceActivity"), context, null, 2, null)
    }

    fun launchTransferDevice(context: Context) {
        Navigator.t(TheRouter.build("/device/transferDeviceActivity"), context, null, 2, null)
    }


    /**
     * The group id and name are both required and are passed unchanged. launchOptUploadApkManage
     * sends the same two keys to a different route.
     */
    fun launchPreInstallListManagePage(context: Context, preinstallGroupId: String, preinstallGroupName: String) {
        Navigator.t(
            TheRouter.build("/opt/DevicePreInstallListManageActivity")
                .A("preinstall_group_id", preinstallGroupId)
                .A("preinstall_group_name", preinstallGroupName),
            context, null, 2, null
        )
    }

    fun launchOptUploadApkManage(context: Context, preinstallGroupId: String, preinstallGroupName: String) {
        Navigator.t(
            TheRouter.build("/popularize/uploadApkManagePopularizeActivity")
                .A("preinstall_group_id", preinstallGroupId)
                .A("preinstall_group_name", preinstallGroupName),
            context, null, 2, null
        )
    }

    fun launchProxyBind(context: Context, instanceId: Long) {
        Navigator.t(TheRouter.build("/device/proxyBindActivity").x("instance_id", instanceId), context, null, 2, null)
    }

    fun launchProxyDetails(context: Context, instanceId: Long) {
        Navigator.t(TheRouter.build("/device/proxyDetailsActivity").x("instance_id", instanceId), context, null, 2, null)
    }

    fun launchProxyUnbind(context: Context, proxyList: MutableList<ProxyIpBean>) {
        // This has the same cast rule as the upload list: the runtime list must be Serializable,
        // or the call throws before navigating.
        Navigator.t(TheRouter.build("/device/proxyUnbindActivity").z("proxy_ip_list", proxyList as Serializable), context, null, 2, null)

    }

    fun launchProxyRedact(context: Context, proxyIpBean: ProxyIpBean?) {
        Navigator.t(TheRouter.build("/device/proxyRedactActivity").z("proxy_ip_bean", proxyIpBean), context, null, 2, null)
    }

    fun launchProxyTaskList(context: Context) {
        Navigator.t(TheRouter.build("/device/proxyTaskListActivity"), context, null, 2, null)
    }

    fun launchProxyBatchAdd(context: Context) {
        Navigator.t(TheRouter.build("/device/proxyBatchAddActivity"), context, null, 2, null)
    }


    /**
     * This reuses the instance function-select route with function_type fixed to
     * "type_proxy_bind". It matches launchFunctionInsSelect but also carries the proxy list.
     */
    fun launchProxyBatchBind(context: Context, proxyList: MutableList<ProxyIpBean>) {
        Navigator.t(
            TheRouter.build("/device/insFunctionSelectActivity")
                .A("function_type", "type_proxy_bind")
                .z("proxy_ip_list", proxyList as Serializable),
            context, null, 2, null
        )
    }

    fun launchProxyManage(context: Context) {
        Navigator.t(TheRouter.build("/device/ProxyManageActivity"), context, null, 2, null)
    }

    fun launchMessageListForResult(context: Context, category: String, requestCode: Int) {
        Navigator.s(
            TheRouter.build("/message/messageListActivity").A("category_type", category),
            context, requestCode, null, 4, null
        )
    }

    fun launchFiltrateIp(context: Context) {
        Navigator.t(TheRouter.build("/transaction/filtrateProxyActivity"), context, null, 2, null)
    }

    /**
     * Context is nullable here and is passed through as given.
     */
    fun launchSelectProduct(context: Context?, dealType: String, from: String) {
        Navigator.t(TheRouter.build("/transaction/filtrateProductActivity").A("biz_type", dealType).A("from", from), context, null, 2, null)
    }

    fun launchUseRedemptionCodeAddActivity(context: Context) {
        Navigator.t(TheRouter.build("/transaction/redeemCodeAddActivity"), context, null, 2, null)
    }

    /**
     * The success list must be Serializable at runtime for the cast to pass.
     */
    fun launchRedeemCodeRecordActivity(context: Context, list: MutableList<ExchangeResultSuccess>) {
        Navigator.t(TheRouter.build("/transaction/redeemCodeRecordActivity").z("success_list", list as Serializable), context, null, 2, null)
    }

    fun launchUseRedemptionCodeActivity(context: Context) {
        Navigator.t(TheRouter.build("/transaction/redeemCodeActivity"), context, null, 2, null)
    }

    /**
     * Here order_id may be null, unlike the order pages, which always receive a Long.
     */
    fun launchPayResultActivity(context: Context?, dealType: String?, orderId: Long?) {
        Navigator.t(TheRouter.build("/transaction/payResultActivity").A("biz_type", dealType).z("order_id", orderId), context, null, 2, null)
    }

    fun launchCouponManageActivity(context: Context?) {
        Navigator.t(TheRouter.build("/transaction/couponManageActivity"), context, null, 2, null)
    }

    /**
     * couponBean may be null, and the route is built with it either way.
     */
    fun launchCouponSelectActivityForResult(context: Context, goodsId: Long, couponBean: CouponBean?, requestCode: Int) {
        Navigator.s(
            TheRouter.build("/transaction/couponSelectActivity")
                .x("goods_id", goodsId)
                .z("coupon_bean", couponBean),
            context, requestCode, null, 4, null
        )
    }

    fun launchUpgrade(context: Context, instanceList: MutableList<InstanceBean>, from: String) {
        // The same GlobalData.selectInstanceList is shared with launchGroupMove and launchRenew.
        // The last of these calls decides what the selection holds.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        Navigator.t(
            TheRouter.build("/transaction/transactionActivity")
                .A("biz_type", "upgrade")
                .A("from", from),
            context, null, 2, null
        )
    }

    /**
     * GlobalData.selectInstanceList is not touched here, so it still holds whatever the last
     * upgrade, renew or group move stored.
     */
    fun launchPurchase(context: Context, from: String) {
        Navigator.t(
            TheRouter.build("/transaction/transactionActivity")
                .A("biz_type", "subscribe").A("from", from),
            context, null, 2, null
        )
    }

    /**
     * "spu_id" and "proxy_type" travel as route extras, while the proxies themselves go through
     * GlobalData.
     */
    fun launchRenewIp(context: Context, proxyList: MutableList<ProxyIpBean>, spuId: Long, proxyType: String) {
        // Proxies use their own slot, GlobalData.selectProxyList, so renewing IPs leaves the
        // stored instance selection unchanged.
        GlobalData.selectProxyList = DeepCopyUtils.deepCopyList(proxyList)
        Navigator.t(
            TheRouter.build("/transaction/transactionIpActivity")
                .A("biz_type", "renewal_proxy_ip").x("spu_id", spuId).A("proxy_type", proxyType),
            context, null, 2, null
        )
    }

    fun launchSubscriptionIp(context: Context) {
        Navigator.t(
            TheRouter.build("/transaction/transactionIpActivity")
                .A("biz_type", "subscribe_proxy_ip"),
            context, null, 2, null
        )
    }

    fun launchRedeemCodeRenewal(context: Context) {
        Navigator.t(TheRouter.build("/transaction/redeemCodeRenewalActivity"), context, null, 2, null)
    }

    fun launchRenew(context: Context, instanceList: MutableList<InstanceBean>, from: String) {
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        Navigator.t(
            TheRouter.build("/transaction/transactionActivity")
                .A("biz_type", "renewal")
                .A("from", from),
            context, null, 2, null
        )
    }


}
