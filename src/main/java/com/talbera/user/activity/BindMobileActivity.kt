/*
 * Binds a mobile number to the signed-in account in two steps, each on its own panel: a phone
 * entry panel (rlBindMobile) and an SMS code panel (llVerification), switched by showBindView. A
 * send tap checks the number and opens an image captcha dialog, whose callback asks BindPhoneModel
 * to send the SMS. Each result comes back through the model's LiveData events, which
 * observeViewModel handles. A completed code goes to bindPhone; on success the tokens are saved,
 * the main page opens and the activity finishes. The mobile and captchaCode fields carry input
 * between these steps.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.bizlibrary.widget.VerificationEditView
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.sys.KeyBoardHelper
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.databinding.UserActivityBindPhoneBinding
import com.talbera.user.viewmodel.BindPhoneModel
import com.talbera.user.viewmodel.UserViewModelFactory

class BindMobileActivity : BaseTitleActivity() {


    private lateinit var viewBinding: UserActivityBindPhoneBinding

    /**
     * Created lazily on first access, which is the first observe call in observeViewModel.
     */
    private val bindPhoneModel by lazy {
        ViewModelProvider(this, UserViewModelFactory(this))[BindPhoneModel::class.java]
    }

    private var keyBoardHelper: KeyBoardHelper? = null

    private var imageVerifyCodeDialog: ImageVerifyCodeDialog? = null

    /**
     * Countdown for the resend button. It is replaced on every SMS success and cancelled in
     * onDestroy.
     */
    private var timeCountUtil: TimeCountUtil? = null


    /**
     * Holds the full code only after onComplete fires. Any further input resets it to empty.
     */
    var captchaCode = ""

    /**
     * Trimmed number captured on each send tap and reused by the captcha callback and bindPhone.
     * Editing the field afterwards has no effect until the user taps send again.
     */
    var mobile = ""

    /**
     * An incoming value of "autologin" makes onBackPressed reopen login instead of clearing user
     * info.
     */
    private var from: String = ""

    private var method: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that viewBinding is already set if the base class asks
        // for getContentLayout during its own setup. Reading the lateinit before it is set throws.
        viewBinding = UserActivityBindPhoneBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        from = intent.getStringExtra("from") ?: ""
        method = intent.getStringExtra("method") ?: ""
        Clog.d("checkLogin", "from: $from")
        setTitleBar(
            com.talbera.user.R.string.user_bind_phone_number,
            rightSrc = com.talbera.bizlibrary.R.mipmap.base_ic_custom_service
        )
        // keyBoardListener is a property initializer, so it already exists when this runs.
        keyBoardHelper = KeyBoardHelper(this).apply {
            onCreate()
            setOnKeyBoardStatusChangeListener(keyBoardListener)
        }
        initViews()
        observeViewModel()
    }

    private val keyBoardListener = object : KeyBoardHelper.OnKeyBoardStatusChangeListener {
        override fun onKeyBoardPop(keyBoardHeight: Int) {
            if (!LifeCycleChecker.isActivitySurvival(this@BindMobileActivity)) {
                return
            }
            // Ignores keyboard heights below 250, which avoids shifting the layout for small
            // height reports.
            if (keyBoardHeight < 250) {
                return
            }
            val distance = UIUtils.viewBottomDistanceKeyBoardSize(
                this@BindMobileActivity,
                viewBinding.tvSendSms,
                keyBoardHeight
            )
            val params = viewBinding.rlContent.layoutParams as ViewGroup.MarginLayoutParams
            // Applies the shift only when the margin is still zero, so repeated pop callbacks do
            // not stack offsets.
            if (params.topMargin == 0) {
                params.topMargin = distance
            }
            viewBinding.rlContent.layoutParams = params
        }

        override fun onKeyBoardClose(keyBoardHeight: Int) {
            if (!LifeCycleChecker.isActivitySurvival(this@BindMobileActivity)) {
                return
            }
            val params = viewBinding.rlContent.layoutParams as ViewGroup.MarginLayoutParams
            // Resets only when a shift was applied, which avoids a needless layout pass.
            if (params.topMargin != 0) {
                params.topMargin = 0
                viewBinding.rlContent.layoutParams = params
            }
        }
    }

    private fun observeViewModel() {
        // Persists the new tokens both to the local user table and through UserInfoOperationUtil,
        // then leaves for the main page.
        bindPhoneModel.bindSuccessLiveData.observe(this, EventObserver {
            val userEntity = UserEntity(
                it.userId,
                it.token,
                it.refreshToken,
                System.currentTimeMillis()
            )
            saveUserToDatabase(userEntity)
            EventTrackingHelper.reportInfo("cmpltinfoverifypage_confirmbtn_click", null)

            //添加刷新userInfo的逻辑
            val loginBean = LoginBean(
                it.userId,
                it.token,
                it.refreshToken,
                it.tokenExpiresIn,
                "1"
            )
            UserInfoOperationUtil.saveUserInfo(loginBean)
            // Pushes the same login data to other processes so they do not keep stale tokens.
            UserInfoOperationUtil.updateOtherProcessUserInfo(loginBean)
            ToastHelper.show(resources.getString(com.talbera.user.R.string.user_enter_bind_success))

            GlobalJumpUtil.launchMainInstancePage(this)
            this@BindMobileActivity.finish()
        })

        bindPhoneModel.bindFailLiveData.observe(this, EventObserver {
            ToastHelper.show(it)
        })

        // On SMS sent, switches to the code panel, closes the captcha dialog, shows the number and
        // locks resend behind a countdown.
        bindPhoneModel.sendSmsSuccessLiveData.observe(this, EventObserver {
            showBindView(false)
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_captcha_has_sent))

            imageVerifyCodeDialog?.dismiss()
            EventTrackingHelper.reportInfo("page_bind_phone_verify", null)

            viewBinding.tvSmsPrompt.visibility = View.VISIBLE
            viewBinding.tvSmsPrompt.text = mobile
            viewBinding.tvCountDown.setTextColor(
                resources.getColor(com.talbera.basic.R.color.basic_cphone_text_copy)
            )
            // Stays disabled until onCountDownFinish re-enables it, so resend cannot be tapped
            // mid-countdown.
            viewBinding.tvCountDown.isEnabled = false

            // Cancels any earlier timer first, so two countdowns never write to tvCountDown at
            // once.
            timeCountUtil?.cancel()
            timeCountUtil = null
            timeCountUtil = object : TimeCountUtil(
                TimeCountUtil.SECOND,
                resources.getString(com.talbera.basic.R.string.basic_resent_after),
                viewBinding.tvCountDown,
                viewBinding.tvCountDown,
                60000,
                1000
            ) {
                override fun onCountDownFinish() {
                    viewBinding.tvCountDown.isEnabled = true
                }
            }
            timeCountUtil?.setText(resources.getString(com.talbera.basic.R.string.basic_get_captcha))
            timeCountUtil?.start()
        })

        // On failure the dialog stays open: its entry is cleared, a fresh image is loaded and the
        // keyboard is shown again for a retry.
        bindPhoneModel.sendSmsFailLiveData.observe(this, EventObserver {
            ToastHelper.show(it)

            imageVerifyCodeDialog?.emptyImageCode()
            imageVerifyCodeDialog?.loadImage()
            imageVerifyCodeDialog?.showSoftInput()
        })

        bindPhoneModel.loadingLiveData.observe(this, EventObserver { isLoading ->
            if (isLoading) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    private fun initViews() {
        viewBinding.apply {
            rlBindMobile.visibility = View.VISIBLE
            llVerification.visibility = View.GONE
            // 清除手机号
            ivDeletePhone.setOnClickListener {
                actMobile.setText("")
            }
            // 发送验证码
            tvSendSms.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(v: View?) {
                    mobile = actMobile.text.toString().trim()
                    if (TextUtils.isEmpty(mobile)) {
                        ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_enter_mobile_number))
                        return
                    }

                    if (!StringHelper.isMobileNumber(mobile)) {
                        ToastHelper.show(resources.getString(com.talbera.user.R.string.user_phone_number_incorrect))
                        return
                    }

                    showImageVerifyDialog()
                }
            })
            // 重新获取验证码
            tvCountDown.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(v: View?) {
                    mobile = actMobile.text.toString().trim()
                    if (TextUtils.isEmpty(mobile)) {
                        ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_enter_mobile_number))
                        return
                    }

                    if (!StringHelper.isMobileNumber(mobile)) {
                        ToastHelper.show(resources.getString(com.talbera.user.R.string.user_phone_number_incorrect))
                        return
                    }

                    showImageVerifyDialog()
                }
            })
            // 解决软键盘遮挡问题
            rlBindMobile.setOnTouchListener { _, _ ->
                try {
                    InputMethodUtil.hideActivitySoftInput(this@BindMobileActivity)
                } catch (e: Exception) {
                    SystemPrintUtil.out(e.message)
                }
                return@setOnTouchListener true
            }

            llVerification.setOnTouchListener { _, _ ->
                try {
                    InputMethodUtil.hideActivitySoftInput(this@BindMobileActivity)
                } catch (e: Exception) {
                    SystemPrintUtil.out(e.message)
                }
                return@setOnTouchListener true
            }

            // 有输入时显示清除按钮
            actMobile.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    ivDeletePhone.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })

            vciVerifyEdit.setOnInputListener(object : VerificationEditView.OnInputListener {
                // Calls startLoad before bindPhone so the loading state shows at once.
                // loadingLiveData later drives startLoad and endLoad as well.
                override fun onComplete(code: String) {
                    captchaCode = code
                    if (TextUtils.isEmpty(captchaCode)) {
                        ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_enter_captcha))
                        return
                    }

                    startLoad()
                    bindPhoneModel.bindPhone(mobile, captchaCode)
                }

                override fun onInput() {
                    captchaCode = ""
                }
            })
        }
    }

    //保存登录信息
    private fun saveUserToDatabase(userEntity: UserEntity) {
        // 保存用户信息
        with(DataManager) {
            // A user id not yet in the table is inserted as a new row. A known id has its stored
            // credentials and login time updated instead.
            val isNewUser = isNewUser(userEntity.userId)
            if (isNewUser) {
                val newUserEntity = UserEntity(
                    userEntity.userId,
                    userEntity.username,
                    userEntity.password,
                    userEntity.token,
                    userEntity.refreshToken,
                    userEntity.loginType,
                    userEntity.loginTime
                )
                insertNewUserIntoDataBase(this@BindMobileActivity, newUserEntity)
            } else {
                updateLoginUserData(
                    this@BindMobileActivity,
                    userEntity.userId,
                    userEntity.username,
                    userEntity.password,
                    userEntity.token,
                    userEntity.refreshToken,
                    userEntity.loginType,
                    userEntity.loginTime
                )
            }
        }
    }

    //判断是否是新登录的用户
    private fun isNewUser(currentUserId: Long): Boolean {
        // Linear scan over every stored user. It returns false on the first matching id, and true
        // when the table is empty.
        val queryUserInfoData = DataManager.queryUserInfoFromDatabase(this).also {
            Clog.d("", "recordLoginUserData:${it.size}")
        }
        queryUserInfoData.forEach {
            if (currentUserId == it.userId) {
                return false
            }
        }
        return true
    }

    private fun showBindView(isShowPhone: Boolean) {
        if (isShowPhone) {
            viewBinding.rlBindMobile.visibility = View.VISIBLE
            viewBinding.llVerification.visibility = View.GONE
            viewBinding.vciVerifyEdit.clearCode()
        } else {
            viewBinding.rlBindMobile.visibility = View.GONE
            viewBinding.llVerification.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true when the back press is consumed. On the code panel it goes back to phone entry
     * and clears the typed code. On the phone panel it returns isFinishing, so a normal press
     * yields false and onBackPressed carries on.
     */
    fun handleBack(): Boolean {
        InputMethodUtil.hideActivitySoftInput(this)
        return if (viewBinding.rlBindMobile.visibility != View.VISIBLE) {
            showBindView(true)
            true
        } else {
            if (!isFinishing) {
                false
            } else {
                true
            }
        }
    }

    override fun onBackPressed() {
        if (handleBack()) {
            return
        }

        // A bind opened from auto login reopens the login page. Any other entry clears the stored
        // user info before finishing.
        if (from == "autologin") {
            GlobalJumpUtil.launchLogin2(this, "autologin")
        } else {
            UserInfoOperationUtil.clearUserInfo()
        }
        finish()
    }

    override fun clickFunction() {
        super.clickFunction()
        GlobalJumpUtil.launchWeb(
            this,
            resources.getString(com.talbera.basic.R.string.basic_customer_service_center),
            WebURL.WEB_CUSTOMER_SERVICE,
            "BindMobileActivity"
        )
    }

    fun showImageVerifyDialog() {
        // Builds a new dialog on every call and replaces the reference. The callback sends the
        // trimmed image code with the mobile value current at that moment.
        imageVerifyCodeDialog =
            ImageVerifyCodeDialog(
                "CAPTCHA"
            ) { code ->
                bindPhoneModel.sendSmsCode(
                    "BIND_MOBILE",
                    mobile,
                    code.trim()
                )
            }
        // The SMS observers reach this dialog through imageVerifyCodeDialog to dismiss or refresh
        // it.
        imageVerifyCodeDialog?.show(supportFragmentManager)
    }

    override fun getContentLayout(): View = viewBinding.root

    /**
     * Releases the keyboard helper and stops the countdown, so no tick updates views after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyBoardHelper?.onDestory()
        timeCountUtil?.cancel()
        timeCountUtil = null
    }
}
