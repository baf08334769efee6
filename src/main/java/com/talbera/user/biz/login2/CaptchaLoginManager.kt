/*
 * Runs the captcha step of the login screen. It checks the account against the chosen code type,
 * asks the LoginActivity to send a code, shows a resend countdown, and passes the entered code
 * back to the activity to sign in. init must be called first, because activity and binding are
 * lateinit and the listeners it installs use them. sendCode stores the account and type that are
 * later reused by resend and by sign-in. showCountDown switches the layout into captcha mode and
 * restarts the timer, and cancelTimer stops it.
 */
package com.talbera.user.biz.login2

import android.view.View

import com.talbera.basic.R
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.bizlibrary.widget.VerificationEditView
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.AbstractNetworkHelper
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.activity.LoginActivity
import com.talbera.user.databinding.UserActivityLoginBinding

class CaptchaLoginManager {
    private lateinit var activity: LoginActivity
    private lateinit var binding: UserActivityLoginBinding
    private var timer: TimeCountUtil? = null
    /**
     * account and captchaType are assigned at the start of sendCode, before validation, so a
     * rejected attempt still replaces the stored values.
     */
    private var account = ""
    private var captchaType = ""

    private fun initListeners() {
        with(binding.layoutLoginCaptcha) {
            vciVerifyEdit.setOnInputListener(object : VerificationEditView.OnInputListener {
                override fun onInput() {

                }

                // Runs once the verification view reports a complete code, and signs in with the
                // most recently stored type and account.
                override fun onComplete(code: String) {
                    EventTrackingHelper.reportInfo(
                        "regverifypage_verifycode_input",
                        null
                    )
                    activity.signIn(captchaType, account, code)
                }
            })
            // A resend repeats sendCode with the stored values, so it goes through the same
            // validation checks as the first request.
            tvCountDown.setOnFilterFastClickListener {
                onResendClick(it)
            }
        }
    }

    private fun onResendClick(it: View) {
        sendCode(captchaType, account)
        EventTrackingHelper.reportInfo("regverifypage_resend_click", null)
    }

    private fun startTimer() {
        with(binding.layoutLoginCaptcha) {
            val resentAfter: String = activity.resources.getString(R.string.basic_resent_after)
            val seconds: String = "second"
            // Passes 60000L and 1000L to the timer and gives tvCountDown for both view arguments.
            // The previous timer reference is replaced here.
            timer = object : TimeCountUtil(
                seconds,
                resentAfter,
                tvCountDown,
                tvCountDown,
                60000L,
                1000L
            ) {
                // When the countdown ends, tvCountDown is restored as an enabled, normally
                // coloured "get captcha" action, which undoes what showCountDown set.
                override fun onCountDownFinish() {
                    with(binding.layoutLoginCaptcha) {
                        tvCountDown.setTextColor(activity.resources.getColor(R.color.basic_color_606166))
                        tvCountDown.visibility = View.VISIBLE
                        tvCountDown.isEnabled = true
                        tvCountDown.text = activity.resources.getString(R.string.basic_get_captcha)
                    }
                }
            }
        }
        timer?.start()
    }

    fun init(activity: LoginActivity, viewBinding: UserActivityLoginBinding) {
        this.activity = activity
        this.binding = viewBinding
        initListeners()
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    fun sendCode(type: String, account: String) {
        // Returns silently without a toast when the activity is no longer alive.
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return
        }
        KeyboardUtils.hideSoftInput(activity)
        this.account = account
        captchaType = type
        // Branches are checked in order. "SMS_CODE" needs a mobile number and "MAIL_CODE" needs an
        // email. Any other type skips the format check and goes straight to the agreement and
        // network checks.
        when {
            type == "SMS_CODE" && !StringHelper.isMobileNumber(this.account) -> {
                ToastHelper.show(activity.resources.getString(com.talbera.user.R.string.user_phone_number_incorrect))
                return
            }
            captchaType == "MAIL_CODE" && !StringHelper.isEmail(this.account) -> {
                ToastHelper.show(activity.resources.getString(com.talbera.user.R.string.user_email_incorrect))
                return
            }
            else -> {
                val isShowAgreement =
                    activity.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)
                // The checkbox is required only when the var_switch_agreement resource is true.
                if (!binding.cbAgreement.isChecked && isShowAgreement) {
                    ToastHelper.show(activity.getString(com.talbera.user.R.string.user_agree_agreements_before_login_in))
                    return
                }
                if (!AbstractNetworkHelper.isConnected(activity)) {
                    ToastHelper.show(
                        activity.getString(
                            com.talbera.bizlibrary.R.string.base_network_exception
                        )
                    )
                    return
                }
            }
        }
        activity.startLoad()
        // Sends an empty string as the third argument.
        activity.captchaLoginSend(this.captchaType, this.account, "")
    }

    fun showCountDown() {
        setCaptchaMode(true)
        with(binding.layoutLoginCaptcha) {
            tvSmsPromptFront.visibility = View.VISIBLE
            tvSmsPrompt.visibility = View.VISIBLE
            tvSmsPrompt.text = account
            tvCountDown.setTextColor(activity.resources.getColor(com.talbera.bizlibrary.R.color.base_color_9b9da3))
            tvCountDown.isEnabled = false
            // Cancels any running timer before a new one starts, so that only one countdown writes
            // to tvCountDown.
            timer?.cancel()
            startTimer()
        }
    }

    /**
     * true shows the captcha layout and clears any previously entered code. false hides the layout
     * and restores the plain login title.
     */
    fun setCaptchaMode(captchaMode: Boolean) {
        UIUtils.hideActivitySoftInput(activity)
        if (captchaMode) {
            activity.setTitleBar(R.string.basic_captcha_login)
            binding.layoutLoginCaptcha.llLoginCaptcha.visibility = View.VISIBLE
            binding.layoutLoginCaptcha.vciVerifyEdit.clearCode()
        } else {
            activity.setTitleBar(R.string.basic_login)
            binding.layoutLoginCaptcha.llLoginCaptcha.visibility = View.GONE
        }
    }
}
