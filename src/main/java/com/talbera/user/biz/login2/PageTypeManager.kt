/*
 * Picks which login panel the login screen shows: mobile code, email code or account/password. The
 * choice uses the last login type stored in MMKV and the boolean resource switches. initialize
 * must run first, because it sets the lateinit activity and binding that every show method and
 * validity getter reads. Each show method records the page type, shows its panel and hides the
 * other two, and sets the alternative-login icons. It also enables the panel's button from its
 * validity getter and reports a show event. The "other options" row is refreshed only after a
 * panel is chosen.
 */
package com.talbera.user.biz.login2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.app.biz_variety.R
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.user.activity.LoginActivity
import com.talbera.user.databinding.UserActivityLoginBinding
import com.google.gson.JsonObject

class PageTypeManager {

    private lateinit var activity: LoginActivity

    private lateinit var viewBinding: UserActivityLoginBinding

    /**
     * Holds SMS_CODE, MAIL_CODE or ACCOUNT_PASSWORD, the same strings initialize compares against,
     * and stays SMS_CODE until a show method runs.
     */
    private var loginPageType = "SMS_CODE"

    /**
     * 是否填写了邮箱
     */
    val isEmailFilled: Boolean
        get() {
            val email = viewBinding.layoutLoginEmail.etUsernameOfEmail.text.toString()
            return (email.isNotEmpty())
        }

    /**
     * 密码登陆是否可用
     */
    val isPasswordLoginValid: Boolean
        get() {
            val username = viewBinding.layoutLoginPassword.actUsername.text.toString()
            val password = viewBinding.layoutLoginPassword.etPassword.text.toString()
            // Both rules must hold: a filled username with a 7-character password still returns
            // false, while 8 or more characters returns true.
            return (username.isNotEmpty() && password.length >= 8)
        }

    /**
     * 是否填写了手机号
     */
    val isPhoneFilled: Boolean
        get() {
            val phone = viewBinding.layoutLoginMobile.etUsernameOfPhone.text.toString()
            return (phone.isNotEmpty())
        }

    fun initialize(activity: LoginActivity, viewBinding: UserActivityLoginBinding) {
        this.activity = activity
        this.viewBinding = viewBinding
        val lastLoginTypeLogin = MMKVUtil.decodeString("last_login_type_login", "")
        // An empty stored value means there was no earlier login, so the panel follows a fixed
        // priority: phone code, then email code, then password.
        if (lastLoginTypeLogin == "") {
            //第一次使用，调整为配置第一个
            if (activity.resources.getBoolean(R.bool.var_switch_phone_captcha)) {
                // 手机号验证码
                showMobileLogin()
            } else if (activity.resources.getBoolean(R.bool.var_switch_email_captcha)) {
                // 邮箱验证码
                showEmailLogin()
            } else {
                // 账号密码
                showPasswordLogin()
            }
        } else {
            // A remembered type whose switch is now off falls back to the other captcha type, then
            // to password.
            if (lastLoginTypeLogin == "SMS_CODE") {
                if (activity.resources.getBoolean(R.bool.var_switch_phone_captcha)) {
                    // 手机号验证码
                    showMobileLogin()
                } else if (activity.resources.getBoolean(R.bool.var_switch_email_captcha)) {
                    // 邮箱验证码
                    showEmailLogin()
                } else {
                    // 账号密码
                    showPasswordLogin()
                }
            } else if (lastLoginTypeLogin == "MAIL_CODE") {
                // Email is tried first here. With both switches on and MAIL_CODE stored, the email
                // panel shows even though new users get phone first.
                if (activity.resources.getBoolean(R.bool.var_switch_email_captcha)) {
                    // 邮箱验证码
                    showEmailLogin()
                } else if (activity.resources.getBoolean(R.bool.var_switch_phone_captcha)) {
                    // 手机号验证码
                    showMobileLogin()
                } else {
                    // 账号密码
                    showPasswordLogin()
                }
            } else {
                // 账号密码
                showPasswordLogin()
            }
        }
        // This must follow the show call, because the row check below reads the mobile and email
        // icon visibility that the show methods just set.
        refreshOtherLoginOptions()
    }

    /**
     * Sets the WeChat and QQ icons from resource switches, then hides the description row when no
     * alternative icon is left.
     */
    private fun refreshOtherLoginOptions() {
        val enableWechatLogin = activity.resources.getBoolean(R.bool.var_login_wechat)
        val enableQqLogin = activity.resources.getBoolean(R.bool.var_login_qq)
        val binding = viewBinding.layoutLoginOther
        if (enableWechatLogin) {
            binding.ivWechat.visibility = View.VISIBLE
        } else {
            binding.ivWechat.visibility = View.GONE
        }
        if (enableQqLogin) {
            binding.ivQq.visibility = View.VISIBLE
        } else {
            binding.ivQq.visibility = View.GONE
        }
        // The row hides only when all five icons are GONE. The Google icon is never set here, so
        // its existing visibility decides the outcome. For example, with the mobile panel shown,
        // email, WeChat and QQ off, and Google already gone, the row hides.
        if (binding.ivMobile.visibility == View.GONE &&
            binding.ivEmail.visibility == View.GONE &&
            binding.ivWechat.visibility == View.GONE &&
            binding.ivQq.visibility == View.GONE &&
            binding.ivGoogle.visibility == View.GONE) {
            binding.llOtherDescription.visibility = View.GONE
        } else {
            binding.llOtherDescription.visibility = View.VISIBLE
        }
    }

    fun showEmailLogin() {
        Clog.d("PageTypeManager", "setEmailType")
        loginPageType = "MAIL_CODE"
        viewBinding.layoutLoginMobile.llLoginMobile.visibility = View.GONE
        viewBinding.layoutLoginEmail.llLoginEmail.visibility = View.VISIBLE
        viewBinding.layoutLoginPassword.llLoginPassword.visibility = View.GONE

        // The email icon is hidden because the email panel is the one being shown.
        viewBinding.layoutLoginOther.ivEmail.visibility = View.GONE

        //手机号入口
        val isEnableMobileLogin = activity.resources.getBoolean(R.bool.var_switch_phone_captcha)
        if (isEnableMobileLogin) {
            viewBinding.layoutLoginOther.ivMobile.visibility = View.VISIBLE
        } else {
            viewBinding.layoutLoginOther.ivMobile.visibility = View.GONE
        }

        // The button state comes from text already typed, so returning to a filled email panel
        // enables its button at once.
        updateLoginButton(viewBinding.layoutLoginEmail.tvLoginOfEmail, isEmailFilled)

        // Each show event carries the activity's statFrom value as "from".
        val params = JsonObject()
        params.addProperty("from", activity.statFrom)
        EventTrackingHelper.reportInfo("loginpage_email_show", params)
    }

    fun showMobileLogin() {
        Clog.d("PageTypeManager", "setMobileType")
        loginPageType = "SMS_CODE"
        viewBinding.layoutLoginMobile.llLoginMobile.visibility = View.VISIBLE
        viewBinding.layoutLoginEmail.llLoginEmail.visibility = View.GONE
        viewBinding.layoutLoginPassword.llLoginPassword.visibility = View.GONE

        //邮箱入口
        val isEnableEmailLogin = activity.resources.getBoolean(R.bool.var_switch_email_captcha)
        // The mobile icon is always hidden here because the mobile panel is the one shown.
        viewBinding.layoutLoginOther.ivMobile.visibility = View.GONE
        if (isEnableEmailLogin) {
            viewBinding.layoutLoginOther.ivEmail.visibility = View.VISIBLE
        } else {
            viewBinding.layoutLoginOther.ivEmail.visibility = View.GONE
        }
        updateLoginButton(viewBinding.layoutLoginMobile.tvLoginOfMobile, isPhoneFilled)

        val params = JsonObject()
        params.addProperty("from", activity.statFrom)
        EventTrackingHelper.reportInfo("loginpage_mobile_show", params)
    }

    /**
     * Neither captcha panel is visible here, so both the mobile and email icons follow their own
     * resource switches.
     */
    fun showPasswordLogin() {
        loginPageType = "ACCOUNT_PASSWORD"
        viewBinding.layoutLoginMobile.llLoginMobile.visibility = View.GONE
        viewBinding.layoutLoginEmail.llLoginEmail.visibility = View.GONE
        viewBinding.layoutLoginPassword.llLoginPassword.visibility = View.VISIBLE

        //手机号入口
        val isEnableMobileLogin = activity.resources.getBoolean(R.bool.var_switch_phone_captcha)
        if (isEnableMobileLogin) {
            viewBinding.layoutLoginOther.ivMobile.visibility = View.VISIBLE
        } else {
            viewBinding.layoutLoginOther.ivMobile.visibility = View.GONE
        }

        //邮箱入口
        val isEnableEmailLogin = activity.resources.getBoolean(R.bool.var_switch_email_captcha)
        if (isEnableEmailLogin) {
            viewBinding.layoutLoginOther.ivEmail.visibility = View.VISIBLE
        } else {
            viewBinding.layoutLoginOther.ivEmail.visibility = View.GONE
        }

        updateLoginButton(viewBinding.layoutLoginPassword.tvLoginOfPassword, isPasswordLoginValid)

        val params = JsonObject()
        params.addProperty("from", activity.statFrom)
        EventTrackingHelper.reportInfo("loginpage_password_show", params)
    }

    /**
     * Keeps the background drawable in step with isEnabled: the theme background when enabled, the
     * grey one when disabled.
     */
    fun updateLoginButton(button: AppCompatTextView, enabled: Boolean) {
        button.isEnabled = enabled
        if (enabled) {
            button.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_theme_6)
        } else {
            button.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_cccccc_6)
        }
    }

}
