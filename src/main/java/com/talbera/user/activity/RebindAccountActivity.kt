/*
 * Runs a four-step flow for changing the account's phone number or email: prove control of the
 * current account with a code, then enter a new account and confirm it with a second code. The
 * current step lives in pageType, and each show*State method sets it and shows one of three
 * panels. Clicks call sendCaptcha, verifyCaptcha or rebindAccount on the view model. Its event
 * LiveData results come back through observeViewModel, which turns them into step changes, toasts
 * or the image-code dialog. Both verify steps share one resend countdown, restarted whenever a
 * code is sent.
 */
package com.talbera.user.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.data.DataManager
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.bizlibrary.widget.VerificationEditView
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.R
import com.talbera.user.databinding.UserActivityRebindPhoneLimitBinding
import com.talbera.user.viewmodel.RebindAccountModel
import com.talbera.user.viewmodel.UserViewModelFactory

class RebindAccountActivity : BaseTitleActivity() {
    /**
     * Current step, always one of the four type* strings and set only by the show*State methods;
     * onComplete and the resend click branch on it and do nothing for the entry steps.
     */
    private lateinit var pageType: String
    private lateinit var binding: UserActivityRebindPhoneLimitBinding
    /**
     * Taken from the cached user info in onCreate, or empty when that is null; used as the account
     * in both phone and email mode.
     */
    private lateinit var originalAccountNumber: String
    /**
     * Captured from the input field when a new-account code is requested, so rebindAccount and the
     * success handler use the value that was sent, not later edits.
     */
    private var newPhoneNumber: String = ""
    private var countDownTimer: TimeCountUtil? = null
    private var captchaDialog: ImageVerifyCodeDialog? = null
    /**
     * Read from an integer resource in onCreate: 2 selects email wording, any other value selects
     * phone wording with numeric input; it is passed unchanged to every view-model call.
     */
    var loginMethod = 1
        private set

    val typeOldMobile = "type_old_mobile"
    val typeOldVerify = "type_old_verify"
    val typeNewMobile = "type_new_mobile"
    val typeNewVerify = "type_new_verify"

    /**
     * Built on first access with UserViewModelFactory; the first access happens inside listeners
     * and observers registered after super.onCreate.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            this,
            UserViewModelFactory(
                this
            )
        ).get(RebindAccountModel::class.java)
    }
    private val viewModel by viewModelLazy

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout returns binding.root, so binding is assigned before super.onCreate in
        // case the base class asks for the layout during its own onCreate.
        binding = UserActivityRebindPhoneLimitBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        loginMethod = resources.getInteger(com.talbera.picturelib.lib.R.integer.var_login_method)
        if (loginMethod == 2) {
            setTitleBar(R.string.user_change_email)
        } else {
            setTitleBar(R.string.user_change_mobile_number)
        }
        EventTrackingHelper.reportInfo("mdfphonepage_show", null)
        originalAccountNumber = GlobalData.userInfo?.phoneNumber ?: ""
        // Must run before setupViews and observeViewModel so that pageType is initialised before
        // any listener or observer reads it; reading an unset lateinit throws.
        showOldMobileState()
        setupViews()
        observeViewModel()
    }

    private fun showOldMobileState() {
        pageType = typeOldMobile
        binding.rlAccountNumberOld.visibility = View.VISIBLE
        binding.llVerification.visibility = View.GONE
        binding.rlAccountNumberNew.visibility = View.GONE
        binding.tvAccountNumber.text = originalAccountNumber
    }

    private fun showCaptchaVerifyState() {
        pageType = typeOldVerify
        binding.rlAccountNumberOld.visibility = View.GONE
        binding.llVerification.visibility = View.VISIBLE
        binding.rlAccountNumberNew.visibility = View.GONE
        binding.tvCaptchaPrompt.text = originalAccountNumber
        startCountDown()
    }

    private fun showNewMobileState() {
        pageType = typeNewMobile
        binding.rlAccountNumberOld.visibility = View.GONE
        binding.llVerification.visibility = View.GONE
        binding.rlAccountNumberNew.visibility = View.VISIBLE
    }

    /**
     * Clears the code cells so digits typed for the old account are not carried over, and echoes
     * the trimmed new account in the prompt.
     */
    private fun showNewVerifyState() {
        pageType = typeNewVerify
        binding.rlAccountNumberOld.visibility = View.GONE
        binding.llVerification.visibility = View.VISIBLE
        binding.vciVerifyEdit.clearCode()
        binding.rlAccountNumberNew.visibility = View.GONE
        val account = binding.etAccountNumber.text.toString().trim()
        binding.tvCaptchaPrompt.text = account
        startCountDown()
    }

    private fun dismissCaptchaDialog() {
        if (captchaDialog?.dialog?.isShowing == true) {
            captchaDialog?.dismiss()
        }
    }

    /**
     * If the dialog is already visible it is reused: a fresh image, an empty input and the
     * keyboard, with no new instance. Otherwise any old dialog is closed and a new one is built.
     * Its callback calls sendCaptcha with url as the second argument and the trimmed typed text as
     * the third, where the other callers pass an account and an empty string.
     */
    private fun showCaptchaDialog(url: String) {
        captchaDialog?.let {
            if (it.isVisible) {
                it.loadImage()
                it.emptyImageCode()
                it.showSoftInput()
                return
            }
        }
        dismissCaptchaDialog()
        captchaDialog = ImageVerifyCodeDialog(
            "CAPTCHA"
        ) {
            viewModel.sendCaptcha(loginMethod, url, it.trim())
        }
        captchaDialog?.show(supportFragmentManager)
    }

    private fun setupViews() {
        if (loginMethod == 2) {
            binding.tvPageNewTitle.setText(R.string.user_enter_new_email)
            binding.tvAccountNumberWarn.setText(R.string.user_email)
            binding.etAccountNumber.setHint(com.talbera.basic.R.string.basic_enter_email)
        } else {
            binding.tvPageNewTitle.setText(R.string.user_enter_new_phone_number)
            binding.tvAccountNumberWarn.setText(R.string.user_mobile_number)
            binding.etAccountNumber.setHint(com.talbera.basic.R.string.basic_enter_mobile_number)
            binding.etAccountNumber.inputType = InputType.TYPE_CLASS_NUMBER
            binding.etAccountNumber.maxLines = 11
        }
        // 验证码输入完成回调
        binding.vciVerifyEdit.setOnInputListener(object : VerificationEditView.OnInputListener {
            override fun onInput() {
            }

            // Fires once every cell is filled. On the old-verify step it checks the code against
            // the original account with the literal "2". On the new-verify step it submits the
            // rebind with the captured new account. Entry steps ignore it.
            override fun onComplete(content: String) {
                when (pageType) {
                    typeOldVerify -> {
                        viewModel.verifyCaptcha(loginMethod, originalAccountNumber, "2", content)
                    }

                    typeNewVerify -> {
                        viewModel.rebindAccount(loginMethod, newPhoneNumber, content)
                    }
                }
            }
        })

        // 点击获取验证码
        binding.tvSendCaptchaOld.setOnFilterFastClickListener {
            viewModel.sendCaptcha(loginMethod, originalAccountNumber, "")
        }
        // 验证码重新获取
        binding.tvCountDown.setOnFilterFastClickListener {
            // Only the two verify steps resend. The new-verify branch re-reads the input field
            // into newPhoneNumber before sending.
            when (pageType) {
                typeOldVerify -> {
                    viewModel.sendCaptcha(loginMethod, originalAccountNumber, "")
                }

                typeNewVerify -> {
                    newPhoneNumber = binding.etAccountNumber.text.toString()
                    viewModel.sendCaptcha(loginMethod, newPhoneNumber, "")
                }
            }
        }
        // 收不到验证码，跳转客服中心
        binding.tvVerifyNoReceiver.setOnFilterFastClickListener {
            InputMethodUtil.hideActivitySoftInput(this)
            val title = resources.getString(com.talbera.basic.R.string.basic_customer_service_center)
            GlobalJumpUtil.launchWeb(
                this,
                title,
                WebURL.WEB_CUSTOMER_SERVICE,
                "RebindAccountActivity"
            )
        }
        // 清空手机号输入框
        binding.ivDeleteMobile.setOnFilterFastClickListener {
            binding.etAccountNumber.setText("")
        }
        // 发送新手机验证码
        binding.tvSendCaptchaNew.setOnFilterFastClickListener {
            // Capturing here is what later steps rely on; a successful send moves the page to the
            // new-verify step through the captchaSent observer.
            newPhoneNumber = binding.etAccountNumber.text.toString()
            viewModel.sendCaptcha(loginMethod, newPhoneNumber, "")
        }
    }

    private fun observeViewModel() {
        // After the rebind succeeds, the new account is saved under the userId read from MMKV and
        // copied into the cached user info before the page closes. The !! throws if decodeLong
        // returns null.
        viewModel.rebindSuccessLiveData.observe(this, EventObserver {
            ToastHelper.show(resources.getString(R.string.user_change_success))
            val userId = MMKVUtil.decodeLong("userId")
            DataManager.updateUserName(this, userId!!, newPhoneNumber)
            GlobalData.userInfo?.phoneNumber = newPhoneNumber
            finish()
        })
        viewModel.rebindErrorLiveData.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // 获取验证码成功
        viewModel.captchaSentLiveData.observe(this, EventObserver {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_captcha_has_sent))
            // A successful send closes any image-code dialog that was still shown.
            captchaDialog?.let {
                if (it.isVisible) {
                    it.dismiss()
                }
            }
            // The step changes only from the two entry steps; a resend while verifying keeps the
            // step and restarts the countdown.
            when (pageType) {
                typeOldMobile -> {
                    showCaptchaVerifyState()
                }

                typeNewMobile -> {
                    // Also closes the dialog and the keyboard before switching panels, so the code
                    // cells are not hidden behind them.
                    dismissCaptchaDialog()
                    InputMethodUtil.hideActivitySoftInput(this)
                    showNewVerifyState()
                }

                typeOldVerify, typeNewVerify -> {
                    startCountDown()
                }
            }
        })
        viewModel.sendCaptchaErrorLiveData.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // 图形验证码
        viewModel.imageCaptchaLiveData.observe(this, EventObserver {
            Clog.d("RebindAccountActivity", "onImageCaptcha :$it")
            showCaptchaDialog(it)
        })
        // 原验证手机后验证成功
        viewModel.verifySuccessLiveData.observe(this, EventObserver {
            // Only a successful check of the old account leads to the new-account entry step; on
            // failure verifyErrorLiveData just shows a toast and the page stays on the verify
            // panel.
            showNewMobileState()
        })
        // 原手机验证失败
        viewModel.verifyErrorLiveData.observe(this, EventObserver {
            ToastHelper.show(it)
        })

        // The Boolean event toggles the base class's loading indicator: true calls startLoad,
        // false calls endLoad.
        viewModel.loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    override fun onDestroy() {
        // Stops the timer so it does not keep updating tvCountDown after the page is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Greys out tvCountDown and disables it. On the first call it creates a timer of 60000 ms with
     * 1000 ms ticks, about 60 updates of tvCountDown. Later calls cancel and restart that same
     * timer, so a resend at 20 s left starts again from 60 s instead of creating a second timer.
     */
    fun startCountDown() {
        binding.tvCountDown.setTextColor(
            ContextCompat.getColor(
                this,
                com.talbera.bizlibrary.R.color.base_color_999999
            )
        )
        // Resend stays disabled until onCountDownFinish turns it back on.
        binding.tvCountDown.isEnabled = false
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer!!.start()
        } else {
            countDownTimer = object :
                TimeCountUtil(
                    TimeCountUtil.SECOND,
                    resources.getString(com.talbera.basic.R.string.basic_resent_after),
                    binding.tvCountDown,
                    binding.tvCountDown,
                    60000,
                    1000
                ) {
                @SuppressLint("ResourceAsColor")
                override fun onCountDownFinish() {
                    if (binding.tvCountDown != null) {
                        binding.tvCountDown.setTextColor(
                            ContextCompat.getColor(
                                this@RebindAccountActivity,
                                com.app.biz_variety.R.color.var_color_theme
                            )
                        )
                        binding.tvCountDown.visibility = View.VISIBLE
                        binding.tvCountDown.isEnabled = true
                        binding.tvCountDown.text =
                            this@RebindAccountActivity.resources.getString(com.talbera.basic.R.string.basic_resend)
                    }
                }
            }
            (countDownTimer as TimeCountUtil).start()
        }
    }
}
