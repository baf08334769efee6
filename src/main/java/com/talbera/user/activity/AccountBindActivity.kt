/*
 * Binds a phone number or an email address to the current user, chosen by the "account_type"
 * intent extra, where "mobile" means phone and any other value means email. The user types the
 * account in the entry panel and taps send, which validates it and asks SetAccountModel for a
 * code. When the view model reports the code was sent, the screen switches to the verification
 * panel and starts a 60-second resend countdown; if it reports an image captcha instead, an
 * ImageVerifyCodeDialog collects one and resends. Completing the code input calls setMobile or
 * setEmail, and on success the account is stored in GlobalData.userInfo and the activity finishes.
 * accountType must be read in onCreate before initView, because layout, input rules and validation
 * all branch on it.
 */
package com.talbera.user.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.bizlibrary.widget.VerificationEditView
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.sys.KeyBoardHelper
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.databinding.UserActivityBindAccountBinding
import com.talbera.user.viewmodel.SetAccountModel
import com.talbera.user.viewmodel.UserViewModelFactory

/**
 * 账号绑定
 */

class AccountBindActivity : BaseTitleActivity() {

    private lateinit var binding: UserActivityBindAccountBinding
    private var keyBoardHelper: KeyBoardHelper? = null
    /**
     * Created lazily through UserViewModelFactory on first access, which is in observeViewModel
     * during onCreate.
     */
    private val viewModel: SetAccountModel by lazy {
        ViewModelProvider(this, UserViewModelFactory(this))[SetAccountModel::class.java]
    }
    /**
     * Keeps the last dialog created, so a visible one is refreshed instead of a second one being
     * stacked on top.
     */
    private var imageVerifyDialog: ImageVerifyCodeDialog? = null
    /**
     * Resend timer, replaced on every successful send and cancelled in onDestroy.
     */
    private var countDownUtil: TimeCountUtil? = null

    /**
     * Holds the full code only after onComplete; each keystroke resets it to empty so a partial
     * code is never submitted.
     */
    var verificationCode = ""
    /**
     * Trimmed field text captured when a send button is tapped; this captured value, not the live
     * field, is bound and written to GlobalData, so edits after sending have no effect.
     */
    var account = ""
        private set
    /**
     * Empty when the extra is missing, which every branch treats as email because only "mobile" is
     * ever tested.
     */
    var accountType = ""
        private set

    /**
     * Does nothing if the activity is no longer alive or the dialog is absent or not visible.
     */
    private fun dismissImageVerifyDialog() {
        if (!LifeCycleChecker.isActivitySurvival(this@AccountBindActivity)) {
            return
        }
        val dialog = imageVerifyDialog
        if (null != dialog && dialog.isVisible) {
            dialog.dismiss()
        }
    }

    /**
     * A visible dialog is reset for another try by reloading its image, clearing its input and
     * reopening the keyboard. Otherwise a new dialog is built whose callback resends with
     * imageCode as the first argument and the trimmed captcha as the last.
     */
    private fun showImageVerifyDialog(imageCode: String) {
        if (!LifeCycleChecker.isActivitySurvival(this@AccountBindActivity)) {
            return
        }
        val dialog = imageVerifyDialog
        if (dialog != null && dialog.isVisible) {
            dialog.loadImage()
            dialog.emptyImageCode()
            dialog.showSoftInput()
        } else {
            dismissImageVerifyDialog()
            // The dialog type follows the account: "SMS_CODE" for mobile and "MAIL_CODE" for
            // everything else.
            val type = if (accountType == "mobile") "SMS_CODE" else "MAIL_CODE"
            val verifyDialog =
                ImageVerifyCodeDialog(type) { verifyCaptcha: String ->
                    viewModel.sendCaptcha(imageCode, accountType, "2", verifyCaptcha.trim { it <= ' ' })
                }
            imageVerifyDialog = verifyDialog
            verifyDialog.show(supportFragmentManager)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        /** 清除输入的文本 */
        binding.ivDeleteAccount.setOnFilterFastClickListener {
            // Focus moves to the field before clearing. setText("") then fires the TextWatcher
            // below, which disables the send button and hides this delete icon.
            binding.etAccount.requestFocus()
            binding.etAccount.setSelection(binding.etAccount.length())
            binding.etAccount.setText("")
        }
        /** 验证码点击事件 */
        binding.tvSendCaptcha.setOnFilterFastClickListener {
            account = binding.etAccount.text.toString().trim()
            if (accountType == "mobile") {
                sendMobileCaptcha()
            } else {
                sendEmailCaptcha()
            }
        }
        /** 倒计时点击事件 */
        binding.tvCountDown.setOnFilterFastClickListener {
            account = binding.etAccount.text.toString().trim()
            if (accountType == "mobile") {
                sendMobileCaptcha()
            } else {
                sendEmailCaptcha()
            }
        }
        /** 隐藏键盘 */
        binding.rlBindAccount.setOnTouchListener { _, _ ->
            try {
                // Hides the keyboard on any touch of the panel background; returning true consumes
                // the touch.
                InputMethodUtil.hideActivitySoftInput(this@AccountBindActivity)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
            true
        }
        /** 隐藏键盘 */
        binding.llVerification.setOnTouchListener { _, _ ->
            try {
                InputMethodUtil.hideActivitySoftInput(this@AccountBindActivity)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
            true
        }
        /** 手机/邮箱输入框监听 */
        binding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            // For mobile, send is enabled only at exactly 11 trimmed characters, so 10 digits
            // leave it disabled. For email, any non-blank text enables it. The delete icon checks
            // the untrimmed text, so spaces alone still show it.
            override fun afterTextChanged(editable: Editable) {
                val isPhone = accountType == "mobile"
                if (isPhone) {
                    if (binding.etAccount.text.toString().trim { it <= ' ' }.length == 11) {
                        binding.tvSendCaptcha.isEnabled = true
                        binding.tvSendCaptcha.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
                    } else {
                        binding.tvSendCaptcha.isEnabled = false
                        binding.tvSendCaptcha.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
                    }
                } else {
                    if (binding.etAccount.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        binding.tvSendCaptcha.isEnabled = true
                        binding.tvSendCaptcha.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
                    } else {
                        binding.tvSendCaptcha.isEnabled = false
                        binding.tvSendCaptcha.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
                    }
                }
                if (binding.etAccount.text.toString().isNotEmpty()) {
                    //输入文本框有内容时，清除手机号输入框的按钮显示
                    binding.ivDeleteAccount.visibility = View.VISIBLE
                } else {
                    //输入文本框没有内容的时候，清除手机号输入框的按钮隐藏
                    binding.ivDeleteAccount.visibility = View.GONE
                }
            }
        })
        /** 输入完成监听 */
        binding.vciVerifyEdit.setOnInputListener(object : VerificationEditView.OnInputListener {
            override fun onInput() {
                verificationCode = ""
            }

            // Shows loading, then submits the account captured at send time together with the
            // code; an empty code only shows a toast.
            override fun onComplete(code: String) {
                verificationCode = code
                if (!LifeCycleChecker.isActivitySurvival(this@AccountBindActivity)) {
                    return
                }
                if (verificationCode.isEmpty()) {
                    ToastHelper.show(resources.getString(R.string.basic_enter_captcha))
                    return
                }
                startLoad()
                if (accountType == "mobile") {
                    viewModel.setMobile(account, verificationCode)
                } else {
                    viewModel.setEmail(account, verificationCode)
                }
            }
        })
    }

    private fun observeViewModel() {
        viewModel.mobileSuccessData.observe(this, EventObserver {
            // Writes the phone number only if GlobalData.userInfo is non-null, then shows a toast
            // and closes the screen.
            GlobalData.userInfo?.phoneNumber = account
            ToastHelper.show(resources.getString(com.talbera.user.R.string.user_enter_bind_success))
            finish()
        })

        viewModel.emailSuccessData.observe(
            this,
            EventObserver {
                // Email counterpart of the phone success path: updates mail, shows a toast and
                // finishes.
                GlobalData.userInfo?.mail = account
                ToastHelper.show(resources.getString(com.talbera.user.R.string.user_enter_bind_success))
                finish()
            }
        )
        viewModel.mobileErrorData.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.emailErrorData.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.captchaSentData.observe(
            this,
            EventObserver {
                // A sent code moves the user to the code panel and closes any image-captcha dialog
                // that led here.
                switchToVerification(false)
                ToastHelper.show(resources.getString(R.string.basic_captcha_has_sent))
                dismissImageVerifyDialog()
                EventTrackingHelper.reportInfo("page_bind_phone_verify", null)
                // Any running timer is cancelled first, so two countdowns never drive tvCountDown
                // at once, for example after a resend.
                if (countDownUtil != null) {
                    countDownUtil?.cancel()
                    countDownUtil = null
                }
                val resentAfter = resources.getString(R.string.basic_resent_after)
                // 60000 ms in 1000 ms steps gives 60 ticks; when it ends, tvCountDown turns into
                // an enabled resend button with the highlight colour.
                countDownUtil = object : TimeCountUtil("second", resentAfter, binding.tvCountDown, binding.tvCountDown, 60000, 1000) {
                    override fun onCountDownFinish() {
                        binding.tvCountDown.setTextColor(resources.getColor(R.color.basic_color_f96d6f))
                        binding.tvCountDown.visibility = View.VISIBLE
                        binding.tvCountDown.isEnabled = true
                        binding.tvCountDown.text = resources.getString(R.string.basic_resend)
                    }
                }
                val getCaptcha = resources.getString(R.string.basic_get_captcha)
                countDownUtil?.setText(getCaptcha)
                countDownUtil?.start()
            }
        )
        viewModel.captchaErrorOtherData.observe(
            this,
            EventObserver {
                ToastHelper.show(it)
            }
        )
        viewModel.captchaImageErrorData.observe(
            this,
            EventObserver {
                Clog.d(viewModel.javaClass.simpleName, "onImageCaptcha :$it")
                // The server asked for an image captcha, so the dialog is shown or, if already
                // open, refreshed for another try.
                showImageVerifyDialog(it)
            }
        )
        viewModel.loadingLiveData.observe(
            this,
            EventObserver {
                // The view model drives the loading indicator; the true case repeats the startLoad
                // already called in onComplete.
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            }
        )
    }

    /**
     * 发送邮箱验证码
     */
    private fun sendEmailCaptcha() {
        // Emptiness is checked before format so each case gets its own toast; a valid address is
        // sent with "2" and an empty image captcha.
        if (account.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.basic_enter_email))
            return
        }
        if (!StringHelper.isEmail(account)) {
            ToastHelper.show(resources.getString(com.talbera.user.R.string.user_email_incorrect))
            return
        }
        viewModel.sendCaptcha(account, accountType, "2", "")
    }

    /**
     * 发送手机号验证码
     */
    private fun sendMobileCaptcha() {
        // Mobile counterpart of sendEmailCaptcha, using StringHelper.isMobileNumber for the format
        // check.
        if (account.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.basic_enter_mobile_number))
            return
        }
        if (!StringHelper.isMobileNumber(account)) {
            ToastHelper.show(resources.getString(com.talbera.user.R.string.user_phone_number_incorrect))
            return
        }
        viewModel.sendCaptcha(account, accountType, "2", "")
    }

    /**
     * 切换视图
     * 是否为绑定手机/邮箱视图
     * 否则为验证码视图
     */
    private fun switchToVerification(isBind: Boolean) {
        // true returns to the entry panel and clears any typed code. false shows the code panel
        // with the captured account and greys out tvCountDown until the timer finishes.
        if (isBind) {
            binding.rlBindAccount.visibility = View.VISIBLE
            binding.llVerification.visibility = View.GONE
            binding.vciVerifyEdit.clearCode()
        } else {
            binding.rlBindAccount.visibility = View.GONE
            binding.llVerification.visibility = View.VISIBLE
            binding.tvPromptAccount.text = account
            binding.tvCountDown.setTextColor(resources.getColor(R.color.basic_cphone_text_copy))
            binding.tvCountDown.isEnabled = false
        }
    }

    override fun onBackPressed() {
        // On the code panel, back returns to the entry panel instead of leaving. The countdown is
        // not cancelled, so it keeps running.
        if (binding.llVerification.visibility == View.VISIBLE) {
            switchToVerification(true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Configures the entry panel for phone or email and then attaches the listeners, so
     * accountType must already be set.
     */
    private fun initView() {
        val isPhone = accountType == "mobile"
        if (isPhone) {
            // 绑定手机
            setTitleBar(com.talbera.user.R.string.user_bind_phone_number)
            binding.tvPageTitle.text = resources.getString(com.talbera.user.R.string.user_bind_phone_number)
            binding.tvPageTips.text = resources.getString(com.talbera.user.R.string.user_please_verify_phone_number)
            binding.etAccount.hint = resources.getString(R.string.basic_enter_mobile_number)
            binding.tvCountryCode.visibility = View.VISIBLE
            binding.etAccount.inputType = InputType.TYPE_CLASS_NUMBER
            //限制数字的长度11
            binding.etAccount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        } else {
            // 绑定邮箱
            setTitleBar(com.talbera.user.R.string.user_bind_email)
            binding.tvPageTitle.text = resources.getString(com.talbera.user.R.string.user_bind_email)
            binding.tvPageTips.text = resources.getString(com.talbera.user.R.string.user_please_verify_email)
            binding.etAccount.hint = resources.getString(R.string.basic_enter_email)
            binding.tvCountryCode.visibility = View.GONE
            binding.etAccount.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // Email input drops all filters, including the 11-character limit that phone input
            // sets.
            binding.etAccount.filters = arrayOf()
        }
        // 切换页面
        binding.rlBindAccount.visibility = View.VISIBLE
        binding.llVerification.visibility = View.GONE
        initListeners()
    }

    /**
     * Lifts rlContent by a top margin when the keyboard opens and resets it when the keyboard
     * closes.
     */
    private val keyBoardListener = object : KeyBoardHelper.OnKeyBoardStatusChangeListener {
        /**当键盘弹起时
         * @param keyBoardheight 软键盘的高度
         */
        override fun onKeyBoardPop(keyBoardheight: Int) {
            if (!LifeCycleChecker.isActivitySurvival(this@AccountBindActivity)) {
                return
            }
            //键盘收起和弹起时，设置按钮上移
            //当键盘弹起时，若键盘高度没有超过250大小，则不进行上移处理
            if (keyBoardheight < 250) {
                return
            }
            val distance = UIUtils.viewBottomDistanceKeyBoardSize(this@AccountBindActivity, binding.tvSendCaptcha, keyBoardheight)
            val llp = binding.rlContent.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is set only while it is 0, so repeated pop callbacks do not stack
            // offsets.
            if (llp.topMargin == 0) {
                //设置内容上移
                llp.topMargin = distance
            }
            // Reassigning layoutParams makes the margin change take effect.
            binding.rlContent.layoutParams = llp
        }

        /**当键盘关闭时
         * @param oldKeyBoardheight 软键盘的高度
         */
        override fun onKeyBoardClose(oldKeyBoardheight: Int) {
            if (!LifeCycleChecker.isActivitySurvival(this@AccountBindActivity)) {
                return
            }
            //键盘关闭时，若没有上移，则不进行下移处理
            val llp = binding.rlContent.layoutParams as ViewGroup.MarginLayoutParams
            // Nothing to restore if the content was never lifted.
            if (llp.topMargin == 0) {
                return
            }
            //恢复原位置
            llp.topMargin = 0
            binding.rlContent.layoutParams = llp
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so binding.root is ready if the base class asks
        // getContentLayout for it during its own onCreate.
        binding = UserActivityBindAccountBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // Must come before initView and any listener, since all of them branch on accountType.
        accountType = intent.getStringExtra("account_type") ?: ""
        // 监听键盘的弹起和收起
        keyBoardHelper = KeyBoardHelper(this)
        keyBoardHelper?.run {
            onCreate()
            setOnKeyBoardStatusChangeListener(keyBoardListener)
        }
        initView()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the keyboard helper and stops the countdown so it no longer updates tvCountDown
        // after the screen is destroyed.
        keyBoardHelper?.onDestory()
        countDownUtil?.cancel()
    }

    override fun getContentLayout(): View {
        return binding.root
    }
}
