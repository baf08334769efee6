/*
 * Drives QQ and WeChat sign-in for a LoginActivity and wires the "other login" icons on its
 * screen. attach must run first, since it fills the lateinit fields, creates the Tencent instance,
 * binds the click handlers and subscribes to WeChat codes. An icon click goes through loginWithQq
 * or loginWithWechat, which check the activity, the agreement checkbox and the shared
 * loginInProgress flag before handing off to the vendor SDK. QQ results come back through
 * onActivityResult to the stored callback, while WeChat codes arrive on the "wx_login_code" bus
 * key and are passed to activity.signIn.
 */
package com.talbera.user.biz.login2

import android.content.Intent
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.SingletonHolder
import com.talbera.basic.global.GlobalWeChatData
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.sys.ApkUtil
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.R
import com.talbera.user.activity.LoginActivity
import com.talbera.user.databinding.UserActivityLoginBinding
import com.talbera.user.helper.LoginQQCallback
import com.talbera.user.util.ThirdLoginHelper
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.Tencent

class LoginThirdPartyManager {

    /**
     * Assigned only in attach, so calling any other method before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: LoginActivity
    private lateinit var viewBinding: UserActivityLoginBinding

    /**
     * Holds the callback for the pending QQ attempt; onActivityResult forwards results only while
     * it is non-null, and clearQqCallback drops it.
     */
    private var qqCallback: LoginQQCallback? = null
    /**
     * Shared by both login paths: it is set true just before the SDK hand-off and is cleared only
     * through setLoginInProgress from outside this class, so taps on either icon are ignored until
     * then.
     */
    private var loginInProgress = false
    private lateinit var mTencent: Tencent

    /**
     * The Tencent instance is created here, before the click listeners that can reach loginWithQq
     * are bound.
     */
    fun attach(activity: LoginActivity, viewBinding: UserActivityLoginBinding) {
        this.activity = activity
        this.viewBinding = viewBinding
        mTencent = Tencent.createInstance(AppBuildConfig.QQ_OPEN_ID, SingletonHolder.APPLICATION)
        Clog.d("thirdLogin", "QQ_OPEN_ID:${AppBuildConfig.QQ_OPEN_ID}")
        ThirdLoginHelper.initPermission(activity)
        // Ends any existing QQ session, because loginWithQq starts a login only when no session is
        // valid.
        if (mTencent.isSessionValid) {
            mTencent.logout(SingletonHolder.APPLICATION)
        }
        bindClickListeners()
        registerWxLoginObserver()
    }

    fun loginWithQq() {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return
        }
        if (!viewBinding.cbAgreement.isChecked) {
            ToastHelper.show(activity.getString(R.string.user_agree_agreements_before_login_in))
            return
        }
        if (loginInProgress) {
            return
        }
        EventTrackingHelper.reportInfo("click_qq", null)
        // Checks the QQ package by name; if it is missing, only a toast is shown and the flag
        // stays false.
        if (ApkUtil.isApkInstalled(activity, "com.tencent.mobileqq")) {
            // When a session is still valid, nothing further happens and loginInProgress is left
            // unchanged.
            if (!mTencent.isSessionValid) {
                loginInProgress = true
                if (!LifeCycleChecker.isActivitySurvival(activity)) {
                    return
                }
                qqCallback = LoginQQCallback(activity, mTencent)
                mTencent.login(activity, "get_user_info", qqCallback)
            }
        } else {
            ToastHelper.show(activity.resources.getString(R.string.user_qq_not_installed))
        }
    }

    fun loginWithWechat() {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return
        }
        if (!viewBinding.cbAgreement.isChecked) {
            ToastHelper.show(activity.getString(R.string.user_agree_agreements_before_login_in))
            return
        }
        if (loginInProgress) {
            return
        }
        EventTrackingHelper.reportInfo("click_weixin", null)
        if (ApkUtil.isApkInstalled(activity, "com.tencent.mm")) {
            loginInProgress = true
            if (!LifeCycleChecker.isActivitySurvival(activity)) {
                return
            }
            // The state and scope values are sent to the WeChat SDK with the auth request; the
            // resulting code is delivered later on the bus, not returned here.
            val req = SendAuth.Req().apply {
                state = "wx_login"
                scope = "snsapi_userinfo"
            }
            // Failures are told apart by code: "-1" for a SecurityException and "-2" for any other
            // exception, both formatted into the same token-failed message.
            try {
                // If wxapi is null, the safe call skips sending and no error is shown.
                GlobalWeChatData.wxapi?.sendReq(req)
            } catch (e: SecurityException) {
                val errorCode = "-1"
                val errorTips =
                    String.format(activity.resources.getString(R.string.user_wechat_token_failed), errorCode)
                ToastHelper.show(errorTips)
                SystemPrintUtil.out(e.message)
            } catch (e: Exception) {
                val errorCode = "-2"
                val errorTips =
                    String.format(activity.resources.getString(R.string.user_wechat_token_failed), errorCode)
                ToastHelper.show(errorTips)
                SystemPrintUtil.out(e.message)
            }
        } else {
            ToastHelper.show(activity.resources.getString(com.talbera.basic.R.string.basic_wechat_not_installed))
        }
    }

    /**
     * Forwards the activity result to the Tencent SDK only while a QQ callback is pending.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (qqCallback != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqCallback)
        }
    }

    fun clearQqCallback() {
        qqCallback = null
    }

    fun setLoginInProgress(inProgress: Boolean) {
        loginInProgress = inProgress
    }

    /**
     * The observer is bound to the activity's lifecycle; if registerWith returns null, no observer
     * is added.
     */
    private fun registerWxLoginObserver() {
        LiveDataBus.get().registerWith<Any>("wx_login_code")
            ?.observe(
                activity
            ) { onWxLoginCodeReceived(it) }
    }

    /**
     * The payload is stringified and judged by length alone: a value like "-2" (length 2) takes
     * the error branch, while any string longer than 2 characters is passed to signIn as a WeChat
     * code.
     */
    private fun onWxLoginCodeReceived(result: Any) {
        Clog.d("wechat_login", "`object`:$result")
        val code: String = result.toString()
        if (code.length > 2) {
            Clog.d("wechat_login", "\u5fae\u4fe1\u767bcode:$code")
            activity.signIn("WX", "$code")
        } else {
            // Reports the short value under the "login_error" event with method "WX" before
            // showing the failure toast.
            val jsonObject = JsonObject()
            jsonObject.addProperty("method", "WX")
            jsonObject.addProperty("errorMsg", "SDK observe:$code")
            EventTrackingHelper.reportBusinessError("login_error", jsonObject)
            ToastHelper.show(activity.resources.getString(R.string.user_wechat_login_exception))
        }
    }

    /**
     * Wires the five icons: mobile and email switch the activity's page type, and WeChat and QQ
     * start their login flows.
     */
    private fun bindClickListeners() {
        viewBinding.layoutLoginOther.ivMobile.setOnFilterFastClickListener {
            Clog.d("PageTypeManager", "ivMobile.click")
            activity.switchMobileType()
        }
        viewBinding.layoutLoginOther.ivEmail.setOnFilterFastClickListener {
            Clog.d("PageTypeManager", "ivEmail.click")
            activity.switchEmailType()
        }
        // Google entry has no action
        viewBinding.layoutLoginOther.ivGoogle.setOnFilterFastClickListener {
        }
        viewBinding.layoutLoginOther.ivWechat.setOnFilterFastClickListener {
            loginWithWechat()
        }
        viewBinding.layoutLoginOther.ivQq.setOnFilterFastClickListener {
            loginWithQq()
        }
    }

}
