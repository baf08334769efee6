/*
 * Lets the user replace their bound phone number or email in four steps on one screen: confirm the
 * old account, enter a code sent to it, type a new account, then enter a code sent to the new one.
 * Each step shows one of three view groups, and pageType records which step is on screen. Button
 * clicks and code entry call SetAccountModel, and its one-shot events move the flow on. Because
 * send, verify and countdown handlers are shared between steps, they read pageType when they run
 * to decide what to do. A successful change updates the stored user name and GlobalData, then
 * closes the activity.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.data.DataManager
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.VerificationEditView
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.R
import com.talbera.user.databinding.UserActivityRebindPhoneLimitBinding
import com.talbera.user.viewmodel.SetAccountModel
import com.talbera.user.viewmodel.UserViewModelFactory

/*
*@desc       账号绑定重绑
*/
class AccountRebindActivity : BaseTitleActivity() {

    /**
     * The four step names in flow order. pageType holds one of them, and only the show* methods
     * change it.
     */
    companion object {
        const val PAGE_TYPE_OLD_ACCOUNT = "page_old_account"
        const val PAGE_TYPE_OLD_VERIFY = "page_old_verify"
        const val PAGE_TYPE_NEW_ACCOUNT = "page_new_account"
        const val PAGE_TYPE_NEW_VERIFY = "page_new_verify"
    }

    private lateinit var viewBinding: UserActivityRebindPhoneLimitBinding

    /**
     * Starts on the old-account step. Its value at the moment a callback fires picks the send
     * type, the verify call and whether a sent code advances the page.
     */
    private var pageType: String = PAGE_TYPE_OLD_ACCOUNT
    /**
     * Set once from the intent. It is shown on the first two steps and sent with the old-account
     * code requests and verification.
     */
    private var originalAccount = ""
    /**
     * Filled from the input field when a code for the new account is requested. setMobile/setEmail
     * and both success handlers use this value, not the field's current text.
     */
    private var newAccount = ""
    // mobile/email
    private var accountType = ""

    /**
     * Built on first use with UserViewModelFactory, through ViewModelProvider bound to this
     * activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, UserViewModelFactory(this)).get(SetAccountModel::class.java)
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    /**
     * The binding is inflated before super.onCreate because getContentLayout reads the lateinit
     * binding and would throw if called first. Then the page starts on the old-account step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = UserActivityRebindPhoneLimitBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // A missing extra falls back to "mobile". Any value other than "mobile" is handled as
        // email throughout.
        accountType = intent.getStringExtra("account_type") ?: "mobile"
        originalAccount = intent.getStringExtra("account") ?: ""

        EventTrackingHelper.reportInfo("mdfphonepage_show", null)

        showOldAccountPage()
        initView()
        observeViewModel()
    }

    private fun showOldAccountPage() {
        pageType = PAGE_TYPE_OLD_ACCOUNT
        viewBinding.rlAccountNumberOld.visibility = View.VISIBLE
        viewBinding.llVerification.visibility = View.GONE
        viewBinding.rlAccountNumberNew.visibility = View.GONE
        viewBinding.tvAccountNumber.text = originalAccount
    }

    /**
     * The old and new verify steps share one code view and one countdown label. Only the prompt
     * text differs between them.
     */
    private fun showOldVerifyPage() {
        pageType = PAGE_TYPE_OLD_VERIFY
        viewBinding.rlAccountNumberOld.visibility = View.GONE
        viewBinding.llVerification.visibility = View.VISIBLE
        viewBinding.rlAccountNumberNew.visibility = View.GONE
        viewBinding.tvCaptchaPrompt.text = originalAccount
        initCountDownTime()
    }

    private fun showNewAccountPage() {
        pageType = PAGE_TYPE_NEW_ACCOUNT
        viewBinding.rlAccountNumberOld.visibility = View.GONE
        viewBinding.llVerification.visibility = View.GONE
        viewBinding.rlAccountNumberNew.visibility = View.VISIBLE
    }

    /**
     * Clears the code view because it still holds the digits typed on the old-verify step.
     */
    private fun showNewVerifyPage() {
        pageType = PAGE_TYPE_NEW_VERIFY
        viewBinding.rlAccountNumberOld.visibility = View.GONE
        viewBinding.llVerification.visibility = View.VISIBLE
        viewBinding.vciVerifyEdit.clearCode()
        viewBinding.rlAccountNumberNew.visibility = View.GONE
        // The prompt shows the trimmed field text, while newAccount keeps what was read when the
        // send was clicked.
        val enteredAccount = viewBinding.etAccountNumber.text.toString().trim()
        viewBinding.tvCaptchaPrompt.text = enteredAccount
        initCountDownTime()
    }

    private var imageVerifyDialog: ImageVerifyCodeDialog? = null

    /**
     * Only dismisses when the dialog exists and is showing. A null or hidden dialog is left alone.
     */
    private fun dismissImageVerifyDialog() {
        if (imageVerifyDialog?.isVisible == true) {
            imageVerifyDialog?.dismiss()
        }
    }

    /**
     * Called when the model reports that an image code is needed. It does nothing once the
     * activity is no longer alive.
     */
    private fun showImageVerifyDialog(image: String) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return
        }
        // If the dialog is already open, it reloads the image, clears the typed code and reopens
        // the keyboard rather than stacking a second dialog.
        if (imageVerifyDialog?.isVisible == true) {
            imageVerifyDialog?.loadImage()
            imageVerifyDialog?.emptyImageCode()
            imageVerifyDialog?.showSoftInput()
            return
        }
        dismissImageVerifyDialog()
        val verifyType =
            if (accountType == "mobile") "SMS_CODE" else "MAIL_CODE"
        imageVerifyDialog = ImageVerifyCodeDialog(verifyType) {
            // pageType is read when the dialog's callback fires, not when the dialog is built.
            // Old-account and old-verify sends use type "6"; every other page sends "2".
            val useType = if (pageType == PAGE_TYPE_OLD_VERIFY || pageType == PAGE_TYPE_OLD_ACCOUNT) {
                // 解绑原有邮箱/手机
                "6"
            } else {
                // 绑定新邮箱或者手机
                "2"
            }
            viewModel.sendCaptcha(image, accountType, useType, it.trim())
        }
        // Non-null here because it was assigned just above.
        imageVerifyDialog!!.show(supportFragmentManager)
    }

    private fun observeViewModel() {
        viewModel.run {
            // 获取验证码
            captchaSentData.observe(this@AccountRebindActivity, EventObserver {
                ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_captcha_has_sent))
                dismissImageVerifyDialog()
                InputMethodUtil.hideActivitySoftInput(this@AccountRebindActivity)
                // Only the account pages move forward. A resend from a verify page keeps the
                // current page and restarts the countdown.
                if (pageType == PAGE_TYPE_OLD_ACCOUNT) {
                    showOldVerifyPage()
                } else if (pageType == PAGE_TYPE_NEW_ACCOUNT) {
                    showNewVerifyPage()
                } else {
                    initCountDownTime()
                }
            })
            captchaErrorOtherData.observe(this@AccountRebindActivity, EventObserver {
                ToastHelper.show(it)
            })
            // 校验旧账号/邮箱验证码
            verifySuccessData.observe(this@AccountRebindActivity, EventObserver {
                // 验证成功，跳转到设置新账号/邮箱页面
                showNewAccountPage()
            })
            // A failed old-code check only shows the message, so the user stays on the old-verify
            // step.
            verifyErrorData.observe(this@AccountRebindActivity, EventObserver { showNewAccountError(it) })

            // Finishes the mobile change: the name stored for the saved userId becomes newAccount,
            // and the cached user's phoneNumber is updated before the activity closes.
            mobileSuccessData.observe(this@AccountRebindActivity, EventObserver {
                ToastHelper.show(resources.getString(R.string.user_change_success))
                DataManager.updateUserName(this@AccountRebindActivity, MMKVUtil.decodeLong("userId")!!, newAccount)
                GlobalData.userInfo?.phoneNumber = newAccount
                finish()
            })
            mobileErrorData.observe(this@AccountRebindActivity, EventObserver { showOldAccountError(it) })
            // Same as the mobile case, but it updates the cached mail field.
            emailSuccessData.observe(this@AccountRebindActivity, EventObserver {
                ToastHelper.show(resources.getString(R.string.user_change_success))
                DataManager.updateUserName(this@AccountRebindActivity, MMKVUtil.decodeLong("userId")!!, newAccount)
                GlobalData.userInfo?.mail = newAccount
                finish()
            })
            emailErrorData.observe(this@AccountRebindActivity, EventObserver { ToastHelper.show(it) })
            // 失败验证图形验证码
            captchaImageErrorData.observe(this@AccountRebindActivity, EventObserver {
                Clog.d(viewModel.javaClass.simpleName, "onImageCaptcha :$it")
                showImageVerifyDialog(it)
            })
            // 异常、接口调用
            loadingLiveData.observe(this@AccountRebindActivity, EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    private fun showOldAccountError(it: String) {
        ToastHelper.show(it)
    }

    private fun showNewAccountError(it: String) {
        ToastHelper.show(it)
    }

    /**
     * Sets the title and field labels for the account type. Only mobile restricts the new-account
     * field to digits.
     */
    private fun initView() {
        if (accountType == "mobile") {
            // 手机号
            setTitleBar(R.string.user_change_mobile_number)
            viewBinding.tvPageNewTitle.setText(R.string.user_enter_new_phone_number)
            viewBinding.tvAccountNumberWarn.setText(R.string.user_mobile_number)
            viewBinding.etAccountNumber.setHint(com.talbera.basic.R.string.basic_enter_mobile_number)
            viewBinding.etAccountNumber.setInputType(InputType.TYPE_CLASS_NUMBER)
            viewBinding.etAccountNumber.setMaxLines(11)
        } else {
            // 邮箱
            setTitleBar(R.string.user_change_email)
            viewBinding.tvPageNewTitle.setText(R.string.user_enter_new_email)
            viewBinding.tvAccountNumberWarn.setText(R.string.user_email)
            viewBinding.etAccountNumber.setHint(com.talbera.basic.R.string.basic_enter_email)
        }
        viewBinding.run {
            vciVerifyEdit.setOnInputListener(object : VerificationEditView.OnInputListener {
                override fun onInput() {
                }

                // A full code is acted on only on a verify step. On the old step it checks the old
                // account. On the new step it submits newAccount with setMobile or setEmail,
                // chosen by accountType.
                override fun onComplete(code: String) {
                    if (pageType == PAGE_TYPE_OLD_VERIFY) {
                        // 校验 旧的验证码
                        viewModel.verifyCaptcha(originalAccount, accountType, code)
                    } else if (pageType == PAGE_TYPE_NEW_VERIFY) {
                        if (accountType == "mobile") {
                            // 校验绑定、更换手机
                            viewModel.setMobile(newAccount, code)
                        } else {
                            // 校验绑定、更换邮箱
                            viewModel.setEmail(newAccount, code)
                        }
                    }
                }
            })
            // 获取解绑原有邮箱的验证码
            tvSendCaptchaOld.setOnFilterFastClickListener {
                // The first request for the old account passes an empty image code. If the model
                // answers with an image challenge, the dialog resends it.
                viewModel.sendCaptcha(originalAccount, accountType, "6", "")
            }
            // 重新发送 原有/新邮箱的验证 的按钮
            tvCountDown.setOnFilterFastClickListener {
                if (pageType == PAGE_TYPE_OLD_VERIFY) {
                    // 重新获取解绑原有邮箱的验证码
                    viewModel.sendCaptcha(originalAccount, accountType, "6", "")
                } else if (pageType == PAGE_TYPE_NEW_VERIFY) {
                    // Re-reads the field so a resend targets the same text the pending code will
                    // be checked against.
                    newAccount = etAccountNumber.text.toString()
                    viewModel.sendCaptcha(newAccount, accountType, "2", "")
                }
            }

            ivDeleteMobile.setOnFilterFastClickListener { etAccountNumber.setText("") }
            // 获取新手机/邮箱的验证码
            tvSendCaptchaNew.setOnFilterFastClickListener {
                newAccount = etAccountNumber.text.toString()
                viewModel.sendCaptcha(newAccount, accountType, "2", "")
            }
        }
    }

    private var countDownTimer: TimeCountUtil? = null

    /**
     * Greys out and disables the resend label, then runs the timer. A second call cancels and
     * restarts the existing timer rather than creating another, so each send restarts the count at
     * full length.
     */
    fun initCountDownTime() {
        viewBinding.tvCountDown.setTextColor(
            ContextCompat.getColor(
                this@AccountRebindActivity, com.talbera.bizlibrary.R.color.base_color_999999
            )
        )
        viewBinding.tvCountDown.isEnabled = false
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer?.start()
        } else {
            val format = resources.getString(com.talbera.basic.R.string.basic_resent_after)
            // Built once with 60 * 1000 = 60000 and 1000 as its last two arguments, with
            // tvCountDown passed for both view arguments.
            countDownTimer = object : TimeCountUtil(
                "second",
                format,
                viewBinding.tvCountDown,
                viewBinding.tvCountDown,
                60 * 1000,
                1000
            ) {
                // Undoes the disabled look set at the start of initCountDownTime. It restores the
                // theme color, enables the label and shows the resend text, so tvCountDown becomes
                // clickable again.
                override fun onCountDownFinish() {
                    viewBinding.tvCountDown.setTextColor(
                        ContextCompat.getColor(
                            this@AccountRebindActivity, com.app.biz_variety.R.color.var_color_theme
                        )
                    )
                    viewBinding.tvCountDown.visibility = View.VISIBLE
                    viewBinding.tvCountDown.isEnabled = true
                    viewBinding.tvCountDown.text =
                        viewBinding.tvCountDown.resources.getString(com.talbera.basic.R.string.basic_resend)
                }
            }
            countDownTimer?.start()
        }
    }


    /**
     * Cancels the shared timer when the activity is destroyed. It is null if no verify step was
     * ever shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
