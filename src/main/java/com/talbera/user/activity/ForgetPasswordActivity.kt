/*
 * A two-step password-recovery screen: the user enters a mobile number or email, gets a code
 * through an image-verification dialog, then switches to a second panel to type a new password.
 * The activity keeps the current account, password, account type and saved verification code in
 * fields; click handlers read the input fields into them, and validation runs before any call to
 * PasswordModel. PasswordModel reports results as one-shot events through EventObserver: a sent
 * code starts a 60-second resend countdown, a successful reset closes the screen, and errors only
 * raise a toast.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.AbstractNetworkHelper
import com.talbera.libutil.commonutil.DpToPxUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.databinding.UserActivityForgetPasswordBinding
import com.talbera.user.viewmodel.PasswordModel
import com.talbera.user.viewmodel.UserViewModelFactory
import com.talbera.user.R as UserR
import com.talbera.bizlibrary.R as BizR
import com.app.biz_variety.R as VarietyR

class ForgetPasswordActivity : BaseTitleActivity() {

    companion object {
        private const val ACCOUNT_TYPE_MOBILE = "mobile"
        private const val ACCOUNT_TYPE_EMAIL = "mail"
        private const val CAPTCHA_TYPE_SMS = "SMS_CODE"
        private const val CAPTCHA_TYPE_MAIL = "MAIL_CODE"
        private const val TIME_COUNTER_INTERVAL = 1000L // 1 second
        /**
         * 60 * 1000 = 60000 ms, so the resend countdown runs for one minute in one-second steps.
         */
        private const val TOTAL_COUNTER_COUNTDOWN = 60L * TIME_COUNTER_INTERVAL
    }

    /**
     * getContentLayout reads this lateinit field, so it must be assigned before anything asks for
     * the content view, or the read throws.
     */
    private lateinit var binding: UserActivityForgetPasswordBinding

    /**
     * Created lazily on first access, which is the first observe call in observeData, and scoped
     * to this activity through the factory.
     */
    private val passwordModel: PasswordModel by lazy {
        ViewModelProvider(this, UserViewModelFactory(this))[PasswordModel::class.java]
    }

    private var account = ""
    private var password = ""
    /**
     * Defaults to mobile; initView overrides it only when exactly one of the two captcha switches
     * is on.
     */
    private var accountType: String = ACCOUNT_TYPE_MOBILE
    /**
     * Filled only by updateNextButtonState once the code field holds six characters, and sent
     * unchanged by submitReset.
     */
    private var verifyCode = ""

    private var timeCounter: TimeCountUtil? = null
    private var imageVerifyDialog: ImageVerifyCodeDialog? = null

    override fun getContentLayout(): View {
        return binding.root
    }

    /**
     * While the password panel is showing, back returns to the code step instead of closing the
     * screen; that step clears the code field and stops the countdown.
     */
    override fun onBackPressed() {
        if (binding.llPassword.visibility == View.VISIBLE) {
            switchResetMode(false)
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate so it already exists if the base class
        // calls getContentLayout during its own onCreate.
        binding = UserActivityForgetPasswordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(UserR.string.user_forgot_password)
        initView()
        observeData()
    }

    private fun observeData() {
        // A rejected image code keeps the dialog open so the user can retry with a fresh image.
        passwordModel.captchaError.observe(this, EventObserver {
            ToastHelper.show(it)
            // only reload the image code while the dialog is still attached
            imageVerifyDialog?.takeIf { dialog -> dialog.isAdded }?.let { dialog ->
                dialog.emptyImageCode()
                dialog.loadImage()
                dialog.showSoftInput()
            }
        })
        passwordModel.captchaSent.observe(this, EventObserver {
            // The image dialog is dismissed only on success; it was made non-cancelable when
            // shown.
            imageVerifyDialog?.dismiss()
            ToastHelper.show(resources.getString(R.string.basic_captcha_has_sent))
            EventTrackingHelper.reportInfo("page_restore_password_verify", null)
            // count down
            binding.tvGetVerifyCode.apply {
                // The button stays disabled and grey for the whole countdown; onCountDownFinish
                // below is the only place here that re-enables it with the theme colour.
                isEnabled = false
                setTextColor(ContextCompat.getColor(this@ForgetPasswordActivity, BizR.color.base_color_999999))
            }
            val resendAfter = resources.getString(R.string.basic_resent_after)
            // The same text view is passed twice, as the view that shows the remaining time and as
            // the view the timer controls. A new timer is built for every sent code and kept in
            // timeCounter so cancelTimer and onDestroy can stop it.
            timeCounter = object : TimeCountUtil(
                "second",
                resendAfter,
                binding.tvGetVerifyCode,
                binding.tvGetVerifyCode,
                TOTAL_COUNTER_COUNTDOWN,
                TIME_COUNTER_INTERVAL
            ) {
                override fun onCountDownFinish() {
                    binding.tvGetVerifyCode.apply {
                        setTextColor(ContextCompat.getColor(this@ForgetPasswordActivity, VarietyR.color.var_color_theme))
                        visibility = View.VISIBLE
                        isEnabled = true
                        setText(R.string.basic_reset)
                    }
                }
            }
            timeCounter?.start()
        })
        passwordModel.resetError.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        passwordModel.resetSuccess.observe(this, EventObserver {
            // The toast uses the application-wide helper, so it still shows after finish() closes
            // the activity.
            finish()
            ToastHelper.show(resources.getString(UserR.string.user_change_password_success))
        })
    }

    private fun initView() {
        val phoneCaptchaOpen =
            resources.getBoolean(VarietyR.bool.var_switch_phone_captcha)// open phone captcha function
        val emailCaptchaOpen =
            resources.getBoolean(VarietyR.bool.var_switch_email_captcha)// open email captcha function
        // With both channels on, the switch label is shown and the user picks the type from a
        // popup. Otherwise the label is hidden and the type is fixed: phone on gives mobile, and
        // every other case, including both switches off, gives email.
        if (phoneCaptchaOpen && emailCaptchaOpen) {
            binding.tvSwitchType.text =
                resources.getString(UserR.string.user_mobile_number)
            binding.tvSwitchType.visibility = View.VISIBLE
        } else {
            if (phoneCaptchaOpen) {
                accountType = ACCOUNT_TYPE_MOBILE
                binding.tvSwitchType.visibility = View.INVISIBLE
            } else {
                accountType = ACCOUNT_TYPE_EMAIL
                binding.tvSwitchType.visibility = View.INVISIBLE
            }
        }
        switchAccountType(accountType)
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.tvSwitchType.setOnFilterFastClickListener {
            showAccountTypePopup(it)
        }
        binding.tvGetVerifyCode.setOnFilterFastClickListener {
            // The account is read again on each click, so edits made after the last request are
            // used.
            account = binding.etAccount.text.toString()
            requestVerifyCode()
        }
        binding.ivIsPswVisible.setOnFilterFastClickListener {
            // The check compares against the visible-password flag alone, the value this handler
            // sets; any other input type counts as hidden and is made visible.
            if (binding.actPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.actPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.ivIsPswVisible.setImageResource(UserR.mipmap.user_ic_password_gone)
            } else {
                binding.actPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.ivIsPswVisible.setImageResource(UserR.mipmap.user_ic_password_visible)
            }
            // Changing inputType moves the cursor, so it is put back at the end of the text.
            binding.actPassword.setSelection(binding.actPassword.length())
        }
        binding.tvNext.setOnFilterFastClickListener {
            // Next is enabled only when updateNextButtonState accepted the input, so verifyCode is
            // already saved when the panel switches.
            hideKeyboard(binding.etAccount)
            hideKeyboard(binding.etVerifyCode)
            switchResetMode(true)
        }
        binding.tvConfirm.setOnFilterFastClickListener {
            // Both values are taken from the fields at confirm time, since submitReset validates
            // the fields rather than the widgets.
            account = binding.etAccount.text.toString()
            password = binding.actPassword.text.toString()
            submitReset()
        }
        binding.ivDeleteAccount.setOnFilterFastClickListener {
            binding.etAccount.requestFocus()
            binding.etAccount.setSelection(binding.etAccount.length())
            binding.etAccount.setText("")
        }
        binding.ivDeletePwd.setOnFilterFastClickListener {
            // The password watcher hides this icon too once the text is empty; hiding it first
            // keeps both icons in step.
            binding.ivIsPswVisible.visibility = View.INVISIBLE
            binding.actPassword.setText("")
        }
        binding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The clear icon follows the text: visible when there is input, GONE when empty. Next
            // is then rechecked, because it depends on both fields.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(binding.etAccount.text.toString())) {
                    binding.ivDeleteAccount.visibility = View.VISIBLE
                } else {
                    binding.ivDeleteAccount.visibility = View.GONE
                }
                updateNextButtonState()
            }
        })
        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Only the Next state depends on the code; verifyCode itself is saved inside
            // updateNextButtonState.
            override fun afterTextChanged(s: Editable) {
                updateNextButtonState()
            }
        })
        binding.actPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (binding.actPassword.text.toString().isNotEmpty()) {
                    binding.ivDeletePwd.visibility = View.VISIBLE
                    binding.ivIsPswVisible.visibility = View.VISIBLE
                } else {
                    binding.ivDeletePwd.visibility = View.INVISIBLE
                    binding.ivIsPswVisible.visibility = View.INVISIBLE
                }
                // Confirm unlocks at 8 characters: 7 characters keeps it disabled, 8 enables it.
                // The full password rule is checked later, in submitReset.
                if (binding.actPassword.text.toString().length >= 8) {
                    binding.tvConfirm.isEnabled = true
                    binding.tvConfirm.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
                } else {
                    // 确定键不可用
                    binding.tvConfirm.isEnabled = false
                    binding.tvConfirm.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
                }
            }
        })
    }


    private fun showAccountTypePopup(view: View) {
        // Inflated without a parent, so the popup gets its size from the window below rather than
        // from layout params.
        val popupView = LayoutInflater.from(this).inflate(UserR.layout.user_popup_account_type, null)
        val mobileTextView = popupView.findViewById<AppCompatTextView>(UserR.id.tv_type_mobile)
        val emailTextView = popupView.findViewById<AppCompatTextView>(UserR.id.tv_type_email)
        // 146 dp is converted to pixels so the popup keeps the same physical width on every screen
        // density.
        val width = DpToPxUtil.dip2px(this, 146F)
        val popupWindow = PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        mobileTextView.setOnFilterFastClickListener {
            popupWindow.dismiss()
            switchAccountType(ACCOUNT_TYPE_MOBILE)
        }

        emailTextView.setOnFilterFastClickListener {
            popupWindow.dismiss()
            switchAccountType(ACCOUNT_TYPE_EMAIL)
        }
        popupWindow.contentView = popupView
        popupWindow.isFocusable = true
        // Shown below the switch label, whatever view the click passed in.
        popupWindow.showAsDropDown(binding.tvSwitchType)
    }

    private fun switchAccountType(type: String) {
        // Only the hint, keyboard type and label change; text already in the account field stays.
        accountType = type
        if (type == ACCOUNT_TYPE_MOBILE) {
            binding.etAccount.setHint(R.string.basic_enter_mobile_number)
            // The mobile type uses a numeric keypad and an 11-line limit; the email type switches
            // back to plain text input.
            binding.etAccount.inputType = InputType.TYPE_CLASS_NUMBER
            binding.etAccount.maxLines = 11
            binding.tvSwitchType.text =
                resources.getString(UserR.string.user_mobile_number)
        } else {
            binding.etAccount.setHint(R.string.basic_enter_email)
            binding.etAccount.inputType = InputType.TYPE_CLASS_TEXT
            binding.tvSwitchType.text = resources.getString(UserR.string.user_email)
        }
    }

    /**
     * 切換找回专用的手机号码输入&重置登录密码的UI状态
     * true: 重置登录密码
     * false: 忘记登录密码
     */
    private fun switchResetMode(isResetMode: Boolean) {
        val title: Int = if (isResetMode) {
            UserR.string.user_reset_password
        } else {
            UserR.string.user_forgot_password
        }
        setTitleBar(title)
        if (isResetMode) {
            binding.llPhoneVerify.visibility = View.GONE
            binding.llPassword.visibility = View.VISIBLE
        } else {
            binding.llPhoneVerify.visibility = View.VISIBLE
            binding.llPassword.visibility = View.GONE
            // Clearing the code makes the watcher disable Next again, so the user has to enter six
            // characters before returning to the password step.
            binding.etVerifyCode.setText("")
            // Stopping the countdown here means a fresh code can be requested as soon as the user
            // is back on the first step.
            cancelTimer()
        }
    }

    /**
     * 取消timer
     */
    private fun cancelTimer() {
        timeCounter?.cancel()
        // The finish hook runs as at the end of the count: the get-code button is shown, clickable
        // and enabled again (the ticks had made it unclickable).
        timeCounter?.onFinish()
    }

    private fun requestVerifyCode() {
        // Checks run in a fixed order, network, then empty account, then format for the chosen
        // type; the first failure shows a toast and stops.
        if (!AbstractNetworkHelper.isConnected(this)) {
            ToastHelper.show(resources.getString(BizR.string.base_network_exception))
            return
        }
        if (account.isEmpty()) {
            ToastHelper.show(resources.getString(UserR.string.user_must_fill_in_account_number))
            return
        }
        if (accountType == ACCOUNT_TYPE_MOBILE) {
            if (!StringHelper.isMobileNumber(account)) {
                ToastHelper.show(resources.getString(UserR.string.user_phone_number_incorrect))
                return
            }
        } else if (accountType == ACCOUNT_TYPE_EMAIL) {
            if (!StringHelper.isEmail(account)) {
                ToastHelper.show(resources.getString(UserR.string.user_email_incorrect))
                return
            }
        }
        // The captcha purpose follows the account type: mobile gives SMS_CODE, email gives
        // MAIL_CODE.
        val vcPurpose: String =
            if (accountType == ACCOUNT_TYPE_MOBILE) CAPTCHA_TYPE_SMS else CAPTCHA_TYPE_MAIL
        // The request goes out only from the dialog callback, after the user types the image code;
        // surrounding spaces are trimmed first. Results arrive through captchaError or
        // captchaSent.
        imageVerifyDialog = ImageVerifyCodeDialog(vcPurpose) { imageCode ->
            passwordModel.sendCaptcha(
                account, accountType, "4", imageCode.trim()
            )
        }.apply {
            isCancelable = false
        }
        // The dialog is kept in imageVerifyDialog so the observers can reload or dismiss it.
        imageVerifyDialog?.show(supportFragmentManager)
    }

    private fun submitReset() {
        // Repeats the checks from requestVerifyCode because the account field can be edited after
        // the code was sent; the password checks come after them.
        if (!AbstractNetworkHelper.isConnected(this)) {
            ToastHelper.show(resources.getString(BizR.string.base_network_exception))
            return
        }
        if (TextUtils.isEmpty(account)) {
            ToastHelper.show(resources.getString(UserR.string.user_must_fill_in_account_number))
            return
        }
        if (accountType == ACCOUNT_TYPE_MOBILE) {
            if (!StringHelper.isMobileNumber(account)) {
                ToastHelper.show(resources.getString(UserR.string.user_phone_number_incorrect))
                return
            }
        } else if (accountType == ACCOUNT_TYPE_EMAIL) {
            if (!StringHelper.isEmail(account)) {
                ToastHelper.show(resources.getString(UserR.string.user_email_incorrect))
                return
            }
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(resources.getString(UserR.string.user_must_fill_in_password))
            return
        }
        // This is the full password rule; the 8-character limit in the watcher only controls
        // whether Confirm is enabled.
        if (!StringHelper.checkPassWordNO(password)) {
            ToastHelper.show(resources.getString(UserR.string.user_check_password_rule))
            return
        }
        // The password is encrypted with EncryptUtil's public-key routine before it is handed to
        // the model, and the result is asserted non-null.
        val encryptPwd: String = EncryptUtil.instance().publicEncrypt(password)!!
        // The outcome comes back through resetError or resetSuccess, observed in observeData.
        passwordModel.forgetPassword(
            account, encryptPwd, verifyCode, accountType
        )
    }

    /**
     * Called by both text watchers. Example: an account plus "12345" (5 characters) disables Next
     * and leaves verifyCode as it was; "123456" stores it and enables Next.
     */
    fun updateNextButtonState() {
        if (binding.etAccount.text.toString().isNotEmpty() && binding.etVerifyCode.text.toString().length == 6) {
            verifyCode = binding.etVerifyCode.text.toString()
            binding.tvNext.isEnabled = true
            binding.tvNext.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
        } else {
            binding.tvNext.isEnabled = false
            binding.tvNext.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The countdown started in captchaSent is cancelled when the activity is destroyed.
        timeCounter?.cancel()
    }
}
