/*
 * Exposes native functions to page JavaScript through a WebActivity and gates sensitive calls on
 * the host of the page currently shown. isTrustedUrl reads the live page URL and hostOf normalizes
 * each configured host so the two can be compared. getClientInfo, getUserInfo and signatureStr run
 * that check first and return an empty JSON object or empty string when it fails. The other
 * methods need no check: they launch screens, copy to the clipboard, set the title or finish the
 * activity.
 */
package com.talbera.other.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.PrivInfo
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.HttpConfig
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.sys.ApkUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.other.activity.WebActivity
import com.talbera.other.bean.WebClientInfoBean
import com.talbera.other.bean.WebInfoBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class WebJsBridge(private val activity: WebActivity) {

    /** 检查 URL 是否属于可信域名 */
    private fun isTrustedUrl(): Boolean {
        // The page shown now, which a link or redirect may have taken away from the URL the
        // container opened; the web view is read on the main thread it belongs to.
        val url = runBlocking(Dispatchers.Main.immediate) { activity.pageUrl } ?: return false
        // A URL with no parsable host, such as a bare path, counts as untrusted.
        val host = Uri.parse(url).host?.lowercase() ?: return false
        // A host matches when it equals a trusted host or is a subdomain of one. For example, with
        // b.com trusted, a.b.com passes through the ".b.com" suffix, while xb.com fails because
        // the dot is required.
        return listOf(
            AppBuildConfig.WEB_HOST,
            AppBuildConfig.COMMON_HOST,
            AppBuildConfig.PAY_HOST,
            "lanhuapp.com"
        ).mapNotNull { hostOf(it.toString()) }
            .any { host == it || host.endsWith(".$it") }
    }

    /**
     * Returns null for blank config values, so mapNotNull drops them rather than matching against
     * an empty host.
     */
    private fun hostOf(value: String): String? {
        val v = value.trim()
        if (v.isEmpty()) return null
        val uri = Uri.parse(if (v.contains("://")) v else "https://$v")
        return uri.host?.lowercase()?.takeIf { it.isNotEmpty() }
    }

    companion object

    /**
     * Bridge methods are invoked from a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    fun closeWebView() {
        activity.finish()
    }

    @JavascriptInterface
    fun getClientInfo(): String {
        // ⚠️ 防御：仅信任域名可获取敏感客户端信息
        if (!isTrustedUrl()) {
            Clog.e("web_js", "getClientInfo blocked for untrusted URL: " + activity.originalURL)
            // The caller receives an empty JSON object instead of an error, so the page must treat
            // missing fields as a refusal.
            return "{}"
        }
        val tenantId = AppBuildConfig.TENANT_ID
        val brandId = AppBuildConfig.BRAND_ID
        val httpSalt = AppBuildConfig.HTTP_SALT
        val channelCode = AppBuildConfig.CHANNEL_CODE
        val context = SingletonHolder.APPLICATION
        // 主题色按 #RRGGBB 输出，保留前导 0
        val themeColor = "#%06X".format(
            ContextCompat.getColor(context, com.app.biz_variety.R.color.var_color_theme) and 0xFFFFFF
        )
        // The mask drops the alpha byte before formatting. For example, 0xFF00A0FF becomes
        // 0x00A0FF and then "#00A0FF".
        val lightThemeColor = "#%06X".format(
            ContextCompat.getColor(context, com.app.biz_variety.R.color.var_color_theme_light) and 0xFFFFFF
        )
        val webClientInfoBean = WebClientInfoBean(
            tenantId, brandId, httpSalt, channelCode, themeColor, lightThemeColor
        )
        Clog.d("web_js", "getClientInfo")
        return Gson().toJson(webClientInfoBean)
    }

    @JavascriptInterface
    fun getUserInfo(): String {
        // ⚠️ 防御：未信任域名不返回账号/userId/token
        if (!isTrustedUrl()) {
            Clog.e("web_js", "getUserInfo blocked for untrusted URL: " + activity.originalURL)
            return "{}"
        }
        val from = HttpConfig.CLIENT_ID
        val chnl = AppBuildConfig.CHANNEL_CODE
        val cver = AppBuildConfig.VERSION_CODE.toString()
        val cid = PrivInfo.getUniqueCUID(SingletonHolder.APPLICATION)
        // When the user is logged out, userId falls back to "0" and token to "", so the JSON keeps
        // every key.
        val userId = MMKVUtil.decodeLong("userId", 0L).toString()
        val token = MMKVUtil.decodeString("token", "")
        val phone = GlobalData.userInfo?.acctNo ?: ""
        val webInfoBean = WebInfoBean(from, chnl, cver, cid, userId, token, phone)
        Clog.d("web_js", "getUserInfo")
        return Gson().toJson(webInfoBean)
    }

    @JavascriptInterface
    fun payCompletion(
        orderId: Long,
        bizType: String
    ) {
        Clog.d("web_js", "payCompletion orderId：$orderId bizType:$bizType")
        GlobalJumpUtil.launchPayResultActivity(activity, bizType, orderId)
        // The container is closed once the result screen has been launched, so the user does not
        // return to the payment page.
        activity.finish()
    }

    @JavascriptInterface
    fun login() {
        Clog.d("web_js", "login")
        // H5 主动请求登录
        GlobalJumpUtil.launchLogin2(activity, "web_login")
    }

    @JavascriptInterface
    fun loginOut() {
        Clog.d("web_js", "loginOut")
        GlobalJumpUtil.launchLogin2(activity, "web_login_out")
        activity.finish()
    }

    @JavascriptInterface
    fun setWebViewTitle(title: String) {
        // The title is a UI change, so it is moved from the bridge thread onto the main
        // dispatcher. Any exception falls back to an empty title.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            try {
                activity.setWebViewTitle(title)
            } catch (e: Exception) {
                activity.setWebViewTitle("")
            }
        }
    }

    @JavascriptInterface
    fun signatureStr(string: String): String {
        // ⚠️ 防御：未信任域名不允许签名回调，防止恶意页面利用签名接口
        if (!isTrustedUrl()) {
            Clog.e("web_js", "signatureStr blocked for untrusted URL: " + activity.originalURL)
            // Returns an empty string rather than a signature, so untrusted pages get nothing to
            // replay.
            return ""
        }
        Clog.d("web_js", "signatureStr:" + string)
        val str = EncryptUtil.instance().webEncrypt(string)
        Clog.d("web_js", "return encryptStr:$str")
        return str!!
    }

    @JavascriptInterface
    fun toShop() {
        // Logged-out users are sent to login, tagged "webView", instead of to the purchase screen.
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(this.activity, "webView")
        } else {
            // Passes the activity title, not a URL, to the purchase launcher; toShopDiscover
            // passes the page-supplied url.
            GlobalJumpUtil.launchPurchase(activity, "" + activity.title)
        }
    }

    @JavascriptInterface
    fun toShopDiscover(url: String) {
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(activity, "webView")
        } else {
            GlobalJumpUtil.launchPurchase(activity, url)
        }
    }

    @JavascriptInterface
    fun wxGzh(name: String) {
        try {
            // Copies the name to the clipboard and shows a toast before opening the other app. If
            // the package is missing, only a toast is shown.
            if (ApkUtil.isApkInstalled(activity, "com.tencent.mm")) {
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(
                    ClipData.newPlainText("label", name)
                )
                ToastHelper.show(activity.resources.getString(R.string.basic_copy_success))
                val it = Intent()
                val cmp = ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI"
                )
                it.setComponent(cmp)
                it.action = Intent.ACTION_VIEW
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                // The launch is posted 500 ms later, so it runs after the toast has appeared.
                android.os.Handler().postDelayed({
                    activity.startActivity(it)
                }, 500)
            } else ToastHelper.show(activity.resources.getString(R.string.basic_wechat_not_installed))
        } catch (e: Exception) {
            // Failures are only logged; the page gets no signal.
            Clog.e("web_js", "wxGzh Exception: " + e.message)
        }
    }

}
