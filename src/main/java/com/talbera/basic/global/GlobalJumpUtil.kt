/*
 * Opens app pages by route path: each method builds a TheRouter request, attaches the extras the
 * target page reads under fixed string keys, and starts it with the given context, or with a
 * request code when the caller wants a result back. Some routes serve several methods that differ
 * only in a mode extra such as biz_type, function_type or opt. For bulky selections, the data goes
 * through GlobalData instead of extras. Such methods deep-copy the caller's list into
 * GlobalData.selectInstanceList or selectProxyList before navigating, so the target page reads
 * shared state set just before it opens. The main-page and login launches also change process
 * state: they close MainActivity or clear stored user info.
 */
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
import java.io.Serializable

object GlobalJumpUtil {
    /**
     * Shared by the three public main-page launchers. A null opt with instanceId 0 opens the plain
     * main page, and "jump_pad_list" asks for the instance list. A non-zero id is passed only by
     * the two-argument instance-page overload.
     */
    private fun launchMainOnly(context: Context, opt: String?, instanceId: Long) {
        // Close the existing main page so it is recreated with the new extras
        ActivityStackMgr.getInstance().finishActivityByName("MainActivity")
        // Both extras are always written, even when opt is null or the id is 0, so the recreated
        // page always finds these keys.
        TheRouter.build("/app/mainActivity").withString("opt", opt).withLong("deSubInsId", instanceId).navigation(context)
    }

    fun launchMain(context: Context) {
        launchMainOnly(context, null, 0)
    }

    /**
     * Same destination as the overload below, with the instance id left at 0.
     */
    fun launchMainInstancePage(context: Context) {
        launchMainOnly(context, "jump_pad_list", 0)
    }

    fun launchMainInstancePage(context: Context, instanceId: Long) {
        launchMainOnly(context, "jump_pad_list", instanceId)
    }

    /**
     * The login page is requested first, and stored user info is cleared afterwards. The "from"
     * tag is logged and also forwarded to the login page.
     */
    fun launchLogin2(context: Context, from: String) {
        Clog.d("splashLogic", "launchLogin2:${from}")
        launchLoginResult(
            context,
            from
        )
        // Coming from account management, the stored user info is kept. Every other source logs
        // the user out locally.
        if (from != "accountManage") {
            UserInfoOperationUtil.clearUserInfo()
        }
    }


    fun launchLoginResult(context: Context, from: String) {
        // Navigates without the caller's context
        TheRouter.build("/user/loginActivity").withString("from", from).navigation()
    }

    fun launchSplash(context: Context) {
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the splash page
        // starts alone and Back cannot return to the previous screens.
        TheRouter.build("/app/splashActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context)
    }


    fun launchPersonalInfoForResult(context: Context, f: Boolean) {
        TheRouter.build("/user/personalInfoActivity").withBoolean("f", f).navigation(context)
    }

    fun launchModify(context: Context, nikeName: String, requestCode: Int) {
        // With navigation(context, requestCode), the page is started for a result, and the caller
        // matches the returned result by this code. The other request-code methods below work the
        // same way.
        TheRouter.build("/user/modifyActivity").withString("nike_name", nikeName).navigation(context, requestCode)
    }


    fun launchBindAccount(context: Context, accountType: String, requestCode: Int) {
        // Binding takes only the account type. Rebinding below also passes the current account
        // under "account".
        TheRouter.build("/user/AccountBindActivity").withString("account_type", accountType).navigation(context, requestCode)
    }


    fun launchRebindAccount(context: Context, account: String, accountType: String, requestCode: Int) {
        TheRouter.build("/user/RebindAccountActivity").withString("account", account).withString("account_type", accountType).navigation(context, requestCode)
    }

    fun launchChangePassword(context: Context, requestCode: Int) {
        TheRouter.build("/user/changePasswordActivity").navigation(context, requestCode)
    }

    fun launchForgetPassword(context: Context, requestCode: Int) {
        TheRouter.build("/user/forgetPasswordActivity").navigation(context, requestCode)
    }

    fun launchSetPassword(context: Context, requestCode: Int) {
        TheRouter.build("/user/SetPasswordActivity").navigation(context, requestCode)
    }

    fun launchWriteOff(context: Context) {
        TheRouter.build("/user/writeOffActivity").navigation(context)
    }

    fun launchWriteOffVerify(context: Context) {
        TheRouter.build("/user/writeOffVerifyActivity").navigation(context)

    }

    fun launchAccountManage(context: Context) {
        TheRouter.build("/user/accountManageActivity").navigation(context)
    }

    fun launchSettings(context: Context) {
        TheRouter.build("/other/settingsActivity").navigation(context)
    }

    fun launchSettingsSwitchForResult(context: Context, from: String, resultCode: Int) {
        // The value named resultCode is the one handed to navigation as the request code.
        TheRouter.build("/other/settingsSwitchActivity").withString("from", from).navigation(context, resultCode)
    }

    fun launchWeb(context: Context, title: String, url: String, from: String) {
        TheRouter.build("/other/webActivity").withString("web_title", title).withString("web_url", url).withString("from", from).navigation(context)
    }

    /**
     * Uses the same route and first three extras as launchWeb. It also always sets web_raw_url to
     * true, and sets web_fallback_external from the argument, which is false unless the caller
     * opts in.
     */
    fun launchCustomerServiceWeb(context: Context, title: String, url: String, from: String, fallbackExternal: Boolean = false) {
        TheRouter.build("/other/webActivity")
                .withString("web_title", title)
                .withString("web_url", url)
                .withString("from", from)
                .withBoolean("web_raw_url", true)
                .withBoolean("web_fallback_external", fallbackExternal).navigation(context)
    }

    fun launchAboutUs(context: Context) {
        TheRouter.build("/other/aboutUsActivity").navigation(context)
    }

    fun launchMyMsg(context: Context) {
        TheRouter.build("/message/messageCategoryListActivity").navigation(context)
    }

    fun launchInstancePermission(context: Context, type: String) {
        // The type string is passed through as page_type, and the permission page decides its mode
        // from it.
        TheRouter.build("/other/insPermissionActivity").withString("page_type", type).navigation(context)
    }

    fun launchInsPermissionManage(context: Context) {
        TheRouter.build("/other/insPermissionManageActivity").navigation(context)
    }

    fun launchOrderList(context: Context) {
        TheRouter.build("/transaction/orderListActivity").navigation(context)
    }

    fun launchOrderDetail(context: Context, orderId: Long) {
        // The order detail, proxy and instance pages below all take the order id under the same
        // "order_id" key.
        TheRouter.build("/transaction/orderDetailActivity").withLong("order_id", orderId).navigation(context)
    }

    fun launchOrderProxy(context: Context, orderId: Long) {
        TheRouter.build("/transaction/orderProxyActivity").withLong("order_id", orderId).navigation(context)

    }

    fun launchOrderInstance(context: Context, orderId: Long) {
        TheRouter.build("/transaction/orderInstanceActivity").withLong("order_id", orderId).navigation(context)
    }

    fun launchDeviceGroupManageActivity(context: Context) {
        TheRouter.build("/device/groupManageActivity").navigation(context)
    }

    fun launchDevicePlayActivity(context: Context, insBean: InstanceBean, connectTimeBean: ConnectTimeBean, previewUrl: String?, switchContext: PlayerSwitchContext? = null) {
        // The three beans travel as Serializable extras. switchContext defaults to null, and
        // previewUrl may be null. Both keys are still written, so the player must allow them to be
        // missing.
        TheRouter.build("/device/playerActivity")
                .withSerializable("instance_bean", insBean)
                .withSerializable("connect_time_bean", connectTimeBean)
                .withString("preview_url", previewUrl)
                .withSerializable("player_switch_context", switchContext).navigation(context)
    }

    fun launchNewParams(context: Context) {
        TheRouter.build("/device/insNewParamsActivity").navigation(context)
    }

    fun launchFunctionInsSelect(context: Context, functionType: String) {
        TheRouter.build("/device/insFunctionSelectActivity").withString("function_type", functionType).navigation(context)
    }

    fun launchTransferDeviceRecord(context: Context, from: String?) {
        TheRouter.build("/device/transferDeviceRecordActivity").withString("from", from).navigation(context)
    }

    fun launchUploadForResult(context: Context, list: MutableList<UploadFileEntity>, from: String, requestCode: Int) {
        TheRouter.build("/device/uploadFileActivity")
                .withSerializable("upload_apk_list", list as Serializable)
                .withSerializable("from", from).navigation(context, requestCode)
    }

    fun launchUploading(context: Context, isActivity: Boolean, preinstallGroupId: String?) {
        // Opens the uploading page with newly_uploading false and no file list. The overload below
        // sets it true and passes the chosen files.
        TheRouter.build("/device/uploadingActivity").withBoolean("newly_uploading", false).withBoolean("is_activity_uploading", isActivity).withString("preinstall_group_id", preinstallGroupId).navigation(context)
    }

    fun launchUploading(context: Context, clickAllFileList: MutableList<UploadFileEntity>, isActivity: Boolean, preinstallGroupId: String?) {
        // The files go under click_file_list. The same Serializable precondition applies as for
        // the upload list above.
        TheRouter.build("/device/uploadingActivity").withBoolean("newly_uploading", true).withBoolean("is_activity_uploading", isActivity).withString("preinstall_group_id", preinstallGroupId).withSerializable("click_file_list", clickAllFileList as Serializable).navigation(context)
    }

    fun launchUpload(context: Context) {
        // Before each entry, the persisted MMKV flag is reset to false. Because it is stored in
        // MMKV, this value survives process restarts until something writes it again.
        MMKVUtil.encode("open_FILE_MANGE", false)
        TheRouter.build("/device/uploadActivity").navigation(context)
    }

    fun launchGroupMove(context: Context, instanceList: MutableList<InstanceBean>, requestCode: Int) {
        // A deep copy is stored, so the caller can keep editing its own list without changing what
        // the group-move page sees. Each call overwrites the previous global selection.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        TheRouter.build("/device/groupMoveActivity").navigation(context, requestCode)
    }

    fun launchApplicationManage(context: Context) {
        TheRouter.build("/device/appManageActivity").navigation(context)
    }

    fun launchSharingManage(context: Context) {
        TheRouter.build("/device/sharingManageActivity").navigation(context)
    }

    fun launchSharing(context: Context) {
        TheRouter.build("/device/sharingActivity").navigation(context)
    }

    fun launchSharingInfo(context: Context, sharingType: Int, instanceId: Long) {
        // The sharing info page receives an Int mode and the instance's Long id.
        TheRouter.build("/device/sharingInfoActivity").withInt("sharing_type", sharingType).withLong("instance_id", instanceId).navigation(context)
    }

    fun launchSharingCode(context: Context) {
        TheRouter.build("/device/sharingCodeActivity").navigation(context)
    }

    fun launchSharingManageList(context: Context) {
        TheRouter.build("/device/sharingManageListActivity").navigation(context)

    }

    fun launchSharingCodeManageList(context: Context) {
        TheRouter.build("/device/sharingCodeManageListActivity").navigation(context)
    }

    fun launchInsReplace(context: Context) {
        TheRouter.build("/device/insReplaceActivity").navigation(context)
    }

    fun launchTransferDevice(context: Context) {
        TheRouter.build("/device/transferDeviceActivity").navigation(context)
    }


    fun launchPreInstallListManagePage(context: Context, preinstallGroupId: String, preinstallGroupName: String) {
        // Both preinstall pages take the group id and display name under the same keys, but on
        // different routes.
        TheRouter.build("/opt/DevicePreInstallListManageActivity")
                .withString("preinstall_group_id", preinstallGroupId)
                .withString("preinstall_group_name", preinstallGroupName).navigation(context)
    }

    fun launchOptUploadApkManage(context: Context, preinstallGroupId: String, preinstallGroupName: String) {
        TheRouter.build("/popularize/uploadApkManagePopularizeActivity")
                .withString("preinstall_group_id", preinstallGroupId)
                .withString("preinstall_group_name", preinstallGroupName).navigation(context)
    }

    fun launchProxyBind(context: Context, instanceId: Long) {
        TheRouter.build("/device/proxyBindActivity").withLong("instance_id", instanceId).navigation(context)
    }

    fun launchProxyDetails(context: Context, instanceId: Long) {
        TheRouter.build("/device/proxyDetailsActivity").withLong("instance_id", instanceId).navigation(context)
    }

    fun launchProxyUnbind(context: Context, proxyList: MutableList<ProxyIpBean>) {
        // The caller's proxy list is cast to Serializable, with the same ArrayList-style
        // precondition as the upload list.
        TheRouter.build("/device/proxyUnbindActivity").withSerializable("proxy_ip_list", proxyList as Serializable).navigation(context)

    }

    fun launchProxyRedact(context: Context, proxyIpBean: ProxyIpBean?) {
        // The bean may be null, and the key is still written.
        TheRouter.build("/device/proxyRedactActivity").withSerializable("proxy_ip_bean", proxyIpBean).navigation(context)
    }

    fun launchProxyTaskList(context: Context) {
        TheRouter.build("/device/proxyTaskListActivity").navigation(context)
    }

    fun launchProxyBatchAdd(context: Context) {
        TheRouter.build("/device/proxyBatchAddActivity").navigation(context)
    }


    fun launchProxyBatchBind(context: Context, proxyList: MutableList<ProxyIpBean>) {
        // Reuses the instance function-select route from launchFunctionInsSelect, with the mode
        // fixed to "type_proxy_bind". It adds the proxies to bind, so that page must handle both
        // its own function types and this one.
        TheRouter.build("/device/insFunctionSelectActivity")
                .withString("function_type", "type_proxy_bind")
                .withSerializable("proxy_ip_list", proxyList as Serializable).navigation(context)
    }

    fun launchProxyManage(context: Context) {
        TheRouter.build("/device/ProxyManageActivity").navigation(context)
    }

    fun launchMessageListForResult(context: Context, category: String, requestCode: Int) {
        TheRouter.build("/message/messageListActivity").withString("category_type", category).navigation(context, requestCode)
    }

    fun launchFiltrateIp(context: Context) {
        TheRouter.build("/transaction/filtrateProxyActivity").navigation(context)
    }

    fun launchSelectProduct(context: Context?, dealType: String, from: String) {
        // The product filter page receives the deal type under biz_type, along with the caller
        // tag.
        TheRouter.build("/transaction/filtrateProductActivity").withString("biz_type", dealType).withString("from", from).navigation(context)
    }

    fun launchUseRedemptionCodeAddActivity(context: Context) {
        TheRouter.build("/transaction/redeemCodeAddActivity").navigation(context)
    }

    fun launchRedeemCodeRecordActivity(context: Context, list: MutableList<ExchangeResultSuccess>) {
        // The successful exchange results are passed as one Serializable list, with the same cast
        // precondition as above.
        TheRouter.build("/transaction/redeemCodeRecordActivity").withSerializable("success_list", list as Serializable).navigation(context)
    }

    fun launchUseRedemptionCodeActivity(context: Context) {
        TheRouter.build("/transaction/redeemCodeActivity").navigation(context)
    }

    fun launchPayResultActivity(context: Context?, dealType: String?, orderId: Long?) {
        // orderId is a nullable Long, so it goes in as a Serializable extra, because withLong
        // needs a non-null primitive. A null id is still written under "order_id".
        TheRouter.build("/transaction/payResultActivity").withString("biz_type", dealType).withSerializable("order_id", orderId).navigation(context)
    }

    fun launchCouponManageActivity(context: Context?) {
        TheRouter.build("/transaction/couponManageActivity").navigation(context)
    }

    fun launchCouponSelectActivityForResult(context: Context, goodsId: Long, couponBean: CouponBean?, requestCode: Int) {
        // The goods id selects the coupons to list. couponBean may be null, and is passed so the
        // select page knows the coupon already chosen, if any.
        TheRouter.build("/transaction/couponSelectActivity")
                .withLong("goods_id", goodsId)
                .withSerializable("coupon_bean", couponBean).navigation(context, requestCode)
    }

    fun launchUpgrade(context: Context, instanceList: MutableList<InstanceBean>, from: String) {
        // The upgrade flow reads its instances from GlobalData rather than from extras.
        // Overwriting the list here replaces any selection left by launchGroupMove or launchRenew.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        TheRouter.build("/transaction/transactionActivity")
                .withString("biz_type", "upgrade")
                .withString("from", from).navigation(context)
    }

    fun launchPurchase(context: Context, from: String) {
        // Purchase does not touch GlobalData.selectInstanceList, so whatever list an earlier
        // launch stored there is left unchanged.
        TheRouter.build("/transaction/transactionActivity")
                .withString("biz_type", "subscribe").withString("from", from).navigation(context)
    }

    fun launchRenewIp(context: Context, proxyList: MutableList<ProxyIpBean>, spuId: Long, proxyType: String) {
        // Proxy renewal hands the proxies over through GlobalData.selectProxyList, again as a deep
        // copy. It also sends the product id and proxy type as extras.
        GlobalData.selectProxyList = DeepCopyUtils.deepCopyList(proxyList)
        TheRouter.build("/transaction/transactionIpActivity")
                .withString("biz_type", "renewal_proxy_ip").withLong("spu_id", spuId).withString("proxy_type", proxyType).navigation(context)
    }

    fun launchSubscriptionIp(context: Context) {
        // Same IP transaction route as renewal, but with biz_type "subscribe_proxy_ip". No proxy
        // list is stored and no product extras are sent.
        TheRouter.build("/transaction/transactionIpActivity")
                .withString("biz_type", "subscribe_proxy_ip").navigation(context)
    }

    fun launchRedeemCodeRenewal(context: Context) {
        TheRouter.build("/transaction/redeemCodeRenewalActivity").navigation(context)
    }

    fun launchRenew(context: Context, instanceList: MutableList<InstanceBean>, from: String) {
        // Same steps as launchUpgrade, except biz_type is "renewal". The selected instances must
        // be in GlobalData before the page opens.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        TheRouter.build("/transaction/transactionActivity")
                .withString("biz_type", "renewal")
                .withString("from", from).navigation(context)
    }


}
