/*
 * Screen for confirming account cancellation. It picks the logged-in user's phone number, or
 * failing that their mail, as the account, and sends a verification code to it. Once the user
 * enters the code and accepts a confirmation dialog, it asks WriteOffModel to cancel the account.
 * Results arrive through four LiveData event streams wired up in observeViewModel. A successful
 * send starts a 60-second countdown on the send button, an image-captcha error opens a dialog that
 * resends with the typed image code, and a successful cancel deletes the local user record and
 * returns to login.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.databinding.UserActivityWriteOffVerifyBinding
import com.talbera.user.viewmodel.UserViewModelFactory
import com.talbera.user.viewmodel.WriteOffModel

class WriteOffVerifyActivity : BaseTitleActivity() {

    /**
     * Assigned before super.onCreate because getContentLayout returns binding.root, and reading a
     * lateinit property before assignment throws.
     */
    private lateinit var binding: UserActivityWriteOffVerifyBinding
    /**
     * Built on first access, which happens in onCreate when observeViewModel subscribes to its
     * streams.
     */
    private val viewModel: WriteOffModel by lazy {
        createViewModel()
    }
    /**
     * Null until the first successful code send; replaced on each later send and cancelled in
     * onDestroy.
     */
    private var verifyTimer: TimeCountUtil? = null
    /**
     * If the user has neither a phone number nor a mail, both fields stay empty, and both buttons
     * stop with a data-exception toast.
     */
    private var accountNumber = ""
    private var accountType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = UserActivityWriteOffVerifyBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(com.talbera.user.R.string.user_account_cancellation)


        val phoneNumber = GlobalData.userInfo?.phoneNumber ?: ""
        val mail = GlobalData.userInfo?.mail ?: ""
        // Phone takes priority: a user with both a phone and a mail gets type "mobile", one with
        // only a mail gets "mail".
        if (phoneNumber.isNotEmpty()) {
            accountNumber = phoneNumber
            accountType = "mobile"
        } else if (mail.isNotEmpty()) {
            accountNumber = mail
            accountType = "mail"
        }
        Clog.d("WriteOffVerify", "accountNumber：$accountNumber")

        initView()
        observeViewModel()
    }

    override fun getContentLayout(): View {
        return binding.root
    }

    private fun createViewModel(): WriteOffModel {
        val factory = UserViewModelFactory(this)

        return ViewModelProvider(this, factory).get(WriteOffModel::class.java)
    }

    private fun initView() {
        binding.tvAccountNumber.text = accountNumber
        binding.tvGetVerifyCode.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                if (TextUtils.isEmpty(accountNumber)) {
                    ToastHelper.show(resources.getString(com.talbera.user.R.string.user_data_exception))
                    return
                }

                Clog.d("WriteOffVerify", "viewModel.sendSms")
                // The empty third argument means no image code; sendSmsWithImageCode passes the
                // typed code in the same slot.
                viewModel.sendCaptcha(accountNumber, accountType, "")
            }
        })
        binding.tvConfirm.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {

                if (TextUtils.isEmpty(accountNumber)) {
                    ToastHelper.show(resources.getString(com.talbera.user.R.string.user_data_exception))
                    return
                }

                // The code is read once here and captured by the dialog callback, so edits made
                // while the dialog is open are not sent.
                val code = binding.etVerifyCode.text.toString()
                if (TextUtils.isEmpty(code)) {
                    ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_enter_captcha))
                    return
                }

                val dialog = CommonDialog.create {
                    title = resources.getString(com.talbera.bizlibrary.R.string.base_note)
                    description = resources.getString(com.talbera.user.R.string.user_confirm_continue_cancel)
                    // The cancellation request goes out only when the user confirms this dialog.
                    onConfirm = {
                        viewModel.writeOff(accountNumber, code)
                    }
                }
                dialog.show(supportFragmentManager)
            }
        })
    }

    private fun observeViewModel() {

        viewModel.captchaSuccessData.observe(this, EventObserver {
            onSendSmsSuccess(it)
        })
        viewModel.captchaErrorData.observe(this, EventObserver {
            onSendSmsFail(it)
        })
        viewModel.writeOffSuccessData.observe(this, EventObserver {
            onCancelSuccess(it)
        })
        viewModel.writeOffErrorData.observe(this, EventObserver {
            showToast(it)
        })
    }

    /**
     * 发送验证码成功
     */
    private fun onSendSmsSuccess(it: Unit) {
        Clog.d("WriteOffVerify", "sendSmsSuccess")
        ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_captcha_has_sent))
        setSendVerifyState()
    }

    /**
     * 发送验证码失败
     */
    private fun onSendSmsFail(it: Pair<Int, String?>) {
        Clog.d("WriteOffVerify", "sendSmsFail")
        // An image-captcha error opens a dialog that retries the send. The server message is
        // toasted in either case.
        if (it.first == API_ERROR.IMAGE_CAPTCHA.code) {
            val captchaDialog = ImageVerifyCodeDialog("CAPTCHA") { validCode ->
                sendSmsWithImageCode(validCode)
            }
            captchaDialog.show(supportFragmentManager)
        }
        ToastHelper.show(it.second)
    }

    private fun sendSmsWithImageCode(code: String) {
        viewModel.sendCaptcha(accountNumber, accountType, code.trim())
    }

    private fun onCancelSuccess(unit: Unit) {
        ToastHelper.show(resources.getString(com.talbera.user.R.string.user_succeed_cancel))

        // The local record is deleted before navigating, so it is gone even if the navigation
        // below throws.
        clearUserInfo()

        // 跳转到登录页
        try {
            // Unwinds the activity stack to MainActivity and then opens login. Any exception is
            // only printed, leaving the user on this screen with local data already removed.
            ActivityStackMgr.getInstance().exitToActivity("com.talbera.app.activity.MainActivity")
            GlobalJumpUtil.launchLogin2(this, "write_iff")
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }

    private fun clearUserInfo() {
        // Falls back to 0L when no userId is stored, and that value is passed on to the delete
        // call.
        val userId = MMKVUtil.decodeLong("userId", 0L)
        DataManager.deleteUserInfoFromDatabase(this, userId)
    }

    private fun setSendVerifyState() {
        // 设置验证码按钮到,不可点击状态
        binding.tvGetVerifyCode.isEnabled = false
        binding.tvGetVerifyCode.setTextColor(ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_999999))
        // 倒数  60000
        verifyTimer?.cancel()
        verifyTimer = null
        val formatT = resources.getString(com.talbera.basic.R.string.basic_resent_after)
        // Counts down 60 000 ms in 1000 ms steps, about 60 updates. The send button itself is
        // passed twice, as both of the timer's view arguments.
        verifyTimer = object : TimeCountUtil("second", formatT, binding.tvGetVerifyCode, binding.tvGetVerifyCode, 60 * 1000L, 1000L) {
            override fun onCountDownFinish() {
                // The finish callback can fire after the activity is gone, so views are left alone
                // in that case.
                if (!LifeCycleChecker.isActivitySurvival(this@WriteOffVerifyActivity)) {
                    return
                }

                binding.tvGetVerifyCode.setTextColor(ContextCompat.getColor(this@WriteOffVerifyActivity, com.talbera.basic.R.color.basic_warn_color))
                binding.tvGetVerifyCode.isEnabled = true
                binding.tvGetVerifyCode.text = this@WriteOffVerifyActivity.resources.getString(com.talbera.basic.R.string.basic_resend)
            }
        }
        // The label is set before start so the timer begins from the get-captcha text.
        verifyTimer?.setText(resources.getString(com.talbera.basic.R.string.basic_get_captcha))
        verifyTimer?.start()
    }

    private fun showToast(it: String?) {
        ToastHelper.show(it)
    }

    override fun onDestroy() {
        // Stops the countdown so no further callbacks try to reach the views of a destroyed
        // activity.
        verifyTimer?.cancel()
        verifyTimer = null
        super.onDestroy()
    }
}
