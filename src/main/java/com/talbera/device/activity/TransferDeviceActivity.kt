/*
 * Lets the user move selected cloud phone instances to another account, after a captcha is sent to
 * their own phone number or email. onCreate copies the selection out of GlobalData, clears the
 * shared list, picks which of the user's contacts gets the captcha, then wires the views and
 * subscribes to TransferDeviceViewModel. The send and confirm taps call sendCaptcha and
 * transferCPhone. The view model's LiveData outputs then drive toasts, the resend countdown, an
 * image captcha dialog, the error tip, the loading indicator and where the screen goes after a
 * transfer.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.adapter.InstanceItem
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceTransferActivityBinding
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.TransferDeviceViewModel
import com.talbera.libutil.commonutil.AbstractNetworkHelper
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper

class TransferDeviceActivity : BaseTitleActivity() {

    private lateinit var viewBinding: DeviceTransferActivityBinding
    /**
     * Kept so showCaptchaDialog can tell whether a dialog it opened is still added.
     */
    private var verifyCodeDialog: ImageVerifyCodeDialog? = null
    /**
     * Replaced on each successful captcha send and cancelled in onDestroy.
     */
    private var countDownTimer: TimeCountUtil? = null

    /**
     * The user's own phone or email that receives the captcha, not the target account typed into
     * etAccountNumber; both this and accountType stay empty when user info has neither.
     */
    private var account: String = ""
    private var accountType: String = ""
    /**
     * This screen's own copy of the selection; the count, the list rows and the ids sent to
     * transferCPhone all come from it.
     */
    private var selectedInstances: List<InstanceBean> = emptyList()

    /**
     * Created on first use through DeviceViewModelFactory; ViewModelProvider hands back the same
     * instance to this owner across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            DeviceViewModelFactory(this)
        )[TransferDeviceViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBar(com.talbera.device.R.string.device_transfer_cloud)

        // Once cleared, GlobalData no longer holds the selection, so this copy is the only one
        // until onDestroy puts it back on a configuration change.
        selectedInstances = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()

        // An empty selection shows a toast and closes the screen before any views or observers are
        // set up.
        if (selectedInstances.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.basic_data_exception_cloud_phone))
            finish()
            return
        }

        val mobile = GlobalData.userInfo?.phoneNumber ?: ""
        val email = GlobalData.userInfo?.mail ?: ""

        // The phone number wins when both are set, giving type "mobile". With neither set, account
        // and type stay "" and are still passed to sendCaptcha.
        when {
            mobile.isNotEmpty() -> {
                account = mobile
                accountType = "mobile"
            }
            email.isNotEmpty() -> {
                account = email
                accountType = "mail"
            }
        }

        initView()
        observeViewModel()
    }

    override fun getContentLayout(): View {
        // Assigns viewBinding, which initView and every later method read.
        viewBinding = DeviceTransferActivityBinding.inflate(
            layoutInflater
        )
        return viewBinding.root
    }

    private fun initView() {
        viewBinding.apply {
            // The hint follows resource flags: the phone flag first, then the email flag, else a
            // generic prompt. The empty-input toast on confirm uses the same order.
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_phone_captcha)) {
                etAccountNumber.hint =
                    resources.getString(R.string.basic_enter_mobile_number)
            } else if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_email_captcha)) {
                etAccountNumber.hint = resources.getString(R.string.basic_enter_email)
            } else {
                etAccountNumber.hint = resources.getString(R.string.basic_enter_account)
            }
            // For example, three selected instances put 3 into the count format string.
            tvSelectedCount.text = String.format(
                resources.getString(R.string.basic_selected_device_count),
                selectedInstances.size
            )

            // The adapter is built once over selectedInstances, and every row is an InstanceItem
            // created with a null argument.
            rvInstanceList.adapter = object : BaseRvAdapter2<InstanceBean>(selectedInstances) {
                override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
                    return InstanceItem(null)
                }
            }
            llSelectInstance.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(view: View) {
                    // isSelected on the row records expansion. Collapsing hides the list and
                    // divider with the arrow at 0 degrees; expanding shows them and turns it 180
                    // degrees.
                    if (llSelectInstance.isSelected) {
                        rvInstanceList.visibility = View.GONE
                        vLineInstanceList.visibility = View.GONE
                        llSelectInstance.isSelected = false
                        ivUnfold.rotation = 0f
                    } else {
                        rvInstanceList.visibility = View.VISIBLE
                        vLineInstanceList.visibility = View.VISIBLE
                        llSelectInstance.isSelected = true
                        ivUnfold.rotation = 180f
                    }
                }
            })

            tvConfirm.apply {
                setOnFilterFastClickListener {
                    // The target account is checked first, then the captcha. The first one missing
                    // shows a toast and stops, so transferCPhone only runs with both filled.
                    if (etAccountNumber.text.toString().length == 0) {
                        if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_phone_captcha)) {
                            ToastHelper.show(resources.getString(R.string.basic_enter_mobile_number))
                        } else if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_email_captcha)) {
                            ToastHelper.show(resources.getString(R.string.basic_enter_email))
                        } else {
                            ToastHelper.show(resources.getString(R.string.basic_enter_account))
                        }
                        return@setOnFilterFastClickListener
                    }
                    if (actVerifyCode.text.toString().isEmpty()) {
                        ToastHelper.show(resources.getString(R.string.basic_enter_captcha))
                       return@setOnFilterFastClickListener
                    }
                    // Sends the typed captcha, the ids of the copied instances and the typed
                    // target account.
                    viewModel.transferCPhone(
                        actVerifyCode.text.toString(),
                        InsDataHelper.getInsIds(selectedInstances),
                        etAccountNumber.text.toString()
                    )
                }
            }

            tvGetVerifyCode.setOnFilterFastClickListener {
                // The empty third argument means no image code on a normal request;
                // showCaptchaDialog calls this again with the code the user typed.
                viewModel.sendCaptcha(
                    account,
                    accountType,
                    ""
                )
            }

            // Mask the middle part of the account shown in the tip
            verticalTip.text = String.format(
                resources.getString(
                    com.talbera.device.R.string.device_need_send_captcha_identity
                ),
                if (account.length >= 7) account.replaceRange(3, 7, "****") else account
            )

            // Both watchers call updateConfirmButton after every edit, so the button follows the
            // two fields.
            etAccountNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    updateConfirmButton()
                }
            })

            actVerifyCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit to the captcha hides the error tip that captchaVerifyError shows.
                    viewBinding.verificationErrorTip.visibility = View.GONE
                }

                override fun afterTextChanged(s: Editable?) {
                    updateConfirmButton()
                }

            })
        }
    }

    private fun observeViewModel() {
        viewModel.message.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // After a successful send the button is disabled and greyed, and a countdown is bound to
        // tvGetVerifyCode with 60000L and 1000L.
        viewModel.captchaSent.observe(this, EventObserver {
            ToastHelper.show(resources.getString(R.string.basic_captcha_has_sent))
            viewBinding.apply {
                tvGetVerifyCode.isEnabled = false
                tvGetVerifyCode.setTextColor(
                    resources.getColor(com.talbera.bizlibrary.R.color.base_color_999999)
                )
                countDownTimer = object : TimeCountUtil(
                    "second",
                    resources.getString(R.string.basic_resent_after),
                    tvGetVerifyCode,
                    tvGetVerifyCode,
                    60000L,
                    1000L
                ) {
                    // Puts the button back in the theme colour, enabled, with the reset text, so
                    // another code can be requested.
                    override fun onCountDownFinish() {
                        tvGetVerifyCode.setTextColor(tvGetVerifyCode.resources.getColor(com.app.biz_variety.R.color.var_color_theme))
                        tvGetVerifyCode.visibility = View.VISIBLE
                        tvGetVerifyCode.isEnabled = true
                        tvGetVerifyCode.text = tvGetVerifyCode.resources.getString(R.string.basic_reset)
                    }
                }
                // Each send stores a new timer in countDownTimer, overwriting the earlier
                // reference.
                countDownTimer?.start()
            }
        })
        viewModel.transferResult.observe(this, EventObserver {
            // The branch depends on which lists are empty. Only the case with all successes goes
            // to the main screen. Any failure, or two empty lists, opens the transfer record with
            // "transfer". For example, two successes and one failure show the partial-failure tip
            // and the record screen.
            if (it.failList.isNotEmpty() && it.successList.isNotEmpty()) {
                ToastHelper.show(resources.getString(com.talbera.device.R.string.device_transfer_failure_tip))
                GlobalJumpUtil.launchTransferDeviceRecord(
                    this,
                    "transfer"
                )
                finish()
            } else if (it.failList.isEmpty() && it.successList.isNotEmpty()) {
                ToastHelper.show(resources.getString(com.talbera.device.R.string.device_transfer_success_tip))
                GlobalJumpUtil.launchMain(this)
                finish()
            } else if (it.failList.isNotEmpty() && it.successList.isEmpty()) {
                ToastHelper.show(resources.getString(com.talbera.device.R.string.device_transfer_failure))
                GlobalJumpUtil.launchTransferDeviceRecord(
                    this,
                    "transfer"
                )
                finish()
            } else if (it.failList.isEmpty() && it.successList.isEmpty()) {
                ToastHelper.show(resources.getString(com.talbera.device.R.string.device_transfer_failure))
                GlobalJumpUtil.launchTransferDeviceRecord(
                    this,
                    "transfer"
                )
                finish()
            }
        })

        viewModel.imageCaptchaRequired.observe(this, EventObserver {
            // Shown when the view model asks for an image captcha before it will send the code.
            showCaptchaDialog()
        })

        viewModel.captchaVerifyError.observe(this, EventObserver {
            // Stays visible until the next edit of the captcha field.
            viewBinding.verificationErrorTip.visibility = View.VISIBLE
        })

        viewModel.loadingLiveData.observe(this, EventObserver {
            // A true event shows the base class loading state; false hides it.
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    override fun onDestroy() {
        // A recreated screen reads the selection from GlobalData again, so it is put back.
        if (isChangingConfigurations) {
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectedInstances)
        }
        super.onDestroy()
        // Cancels the held timer, if a captcha send ever started one.
        countDownTimer?.cancel()
    }


    /**
     * Enabled with the theme background only when both fields have text; otherwise disabled with
     * the unable background.
     */
    private fun updateConfirmButton() {
        viewBinding.apply {
            if (etAccountNumber.text.toString().isNotEmpty() && actVerifyCode.text.toString().isNotEmpty()) {
                tvConfirm.isEnabled = true
                tvConfirm.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
            } else {
                tvConfirm.isEnabled = false
                tvConfirm.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
            }
        }
    }

    private fun showCaptchaDialog() {
        // Returns early while the previous dialog is still added, so repeated requests don't stack
        // dialogs.
        if (verifyCodeDialog?.isAdded == true) return
        verifyCodeDialog = ImageVerifyCodeDialog("CAPTCHA") {
            // When offline, only the network toast is shown. Otherwise the code is resent with the
            // trimmed image code, so " ab12 " goes out as "ab12".
            if (!AbstractNetworkHelper.isConnected(this)) {
                ToastHelper.show(resources.getString(com.talbera.bizlibrary.R.string.base_network_exception))
            } else {
                viewModel.sendCaptcha(account, accountType, it.trim())
            }
        }
        // Back presses and outside taps don't dismiss it, so it closes only through its own
        // handling.
        verifyCodeDialog?.isCancelable = false
        verifyCodeDialog?.show(supportFragmentManager)
    }
}
