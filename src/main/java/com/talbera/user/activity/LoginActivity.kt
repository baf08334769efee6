/*
 * Runs the login and registration screen, covering password login, SMS or mail code login, and an
 * agreement checkbox with linked documents, with several helper managers bound to the same view
 * binding. onCreate inflates the binding, reads the launch extras, attaches the managers, then
 * wires the views, the agreement text and the ViewModel observers, in that order. Clicks collect
 * the input and call LoginViewModel. Its LiveData results come back through observeViewModel,
 * which shows toasts, the image captcha dialog or the loading state, and on success saves the user
 * and opens the main page. The signIn overloads, captchaLoginSend, the switch methods and
 * showGraphicCaptchaDialog are public.
 */
package com.talbera.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.AbstractNetworkHelper
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.R
import com.talbera.user.biz.login2.AccountListManager
import com.talbera.user.biz.login2.CaptchaLoginManager
import com.talbera.user.biz.login2.LoginThirdPartyManager
import com.talbera.user.biz.login2.PageTypeManager
import com.talbera.user.biz.login2.SwitchHostEnvironmentManager
import com.talbera.user.databinding.UserActivityLoginBinding
import com.talbera.user.viewmodel.LoginViewModel
import com.talbera.user.viewmodel.UserViewModelFactory

/**
 * 登录注册界面
 */
class LoginActivity : BaseTitleActivity() {

    /**
     * Gets the activity and binding in onCreate. Later it records each logged-in user, fills the
     * history list and is released in onDestroy.
     */
    private val accountListManager = AccountListManager()

    /**
     * Receives every onActivityResult call. Its in-progress flag is reset in each onResume, and
     * its callback is cleared in onDestroy.
     */
    private val thirdPartyManager = LoginThirdPartyManager()

    /**
     * Public field holding the launch intent's "from" extra, set in readIntentExtras. exitLogin
     * reads the intent again rather than this field.
     */
    @JvmField
    var statFrom: String? = ""

    /**
     * Sends SMS or mail codes for the mobile and email layouts. It also leaves captcha mode on
     * back press, starts the countdown once a code is sent, and its timer is cancelled in
     * onDestroy.
     */
    private val captchaLoginManager = CaptchaLoginManager()

    private val switchHostEnvironmentManager = SwitchHostEnvironmentManager()

    /**
     * Switches between the mobile, email and password layouts, and reports whether each form is
     * filled so the watchers can enable its login button.
     */
    private val pageTypeManager = PageTypeManager()

    // View Binding
    private lateinit var viewBinding: UserActivityLoginBinding

    // ViewModel
    private val viewModel: LoginViewModel by lazy {
        // Created on first access, which is in observeViewModel during onCreate, with a factory
        // that receives this activity.
        ViewModelProvider(this, UserViewModelFactory(this))[LoginViewModel::class.java]
    }

    // 协议文本
    private var agreementText: SpannableStringBuilder? = null

    /**
     * True when the screen was opened for a third-party client authorisation. The intent extra
     * sets it, with the saved state as a fallback, and onSaveInstanceState keeps it across
     * recreation.
     */
    private var fromThirdClientAuth = false

    val isFromThirdClientAuthLogin: Boolean
        get() = fromThirdClientAuth

    /**
     * Holds only the most recently created image captcha dialog. Each observer that opens a new
     * one first dismisses the current one through dismissCaptchaDialog.
     */
    private var captchaDialog: ImageVerifyCodeDialog? = null

    override fun getContentLayout(): View = viewBinding.root

    /**
     * Every result is forwarded to the third-party manager, including the forgot-password request
     * REQUEST_CODE_RESTORE_PASSWORD. Nothing else here handles results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        thirdPartyManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        Clog.d("splash logic", "onBackPressed")
        // While the captcha code layout is shown, back only leaves captcha mode and keeps the
        // screen open. Otherwise the keyboard is hidden and the screen closes through exitLogin.
        if (viewBinding.layoutLoginCaptcha.llLoginCaptcha.isVisible) {
            EventTrackingHelper.reportInfo("regverifypage_close_click", null)
            // 验证码登录
            captchaLoginManager.setCaptchaMode(false)
        } else {
            EventTrackingHelper.reportInfo("login_page_click_back", null)
            InputMethodUtil.hideActivitySoftInput(this@LoginActivity)
            exitLogin()
        }
    }

    /**
     * The isFinishing guard stops a second back press from repeating the exit steps.
     * super.onBackPressed is the base class version, so this override is not entered again.
     */
    private fun exitLogin() {
        if (this@LoginActivity.isFinishing.not()) {
            GlobalData.needRefreshDevice = true
            super.onBackPressed()
            //注销后回到主页
            val from = this@LoginActivity.intent.getStringExtra("from")
            // A screen opened after an automatic login or a token expiry would otherwise close
            // onto nothing, so the main page is launched again for those two "from" values.
            if (from == "autologin" || from == "token_out") {
                GlobalJumpUtil.launchMainInstancePage(this@LoginActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate because getContentLayout reads this lateinit binding. A
        // read before assignment would throw if the base class asks for the content view during
        // its own onCreate.
        viewBinding = UserActivityLoginBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // Runs before the managers and views are set up, so fromThirdClientAuth and the activity
        // result are already settled.
        readIntentExtras(savedInstanceState)

        setTitleBar(com.talbera.basic.R.string.basic_login)

        EventTrackingHelper.reportInfo("login_page", null)

        //=============== 各种初始化管理器 ===============
        // 第三方登录
        thirdPartyManager.attach(this, viewBinding)

        // 账号列表
        accountListManager.initViewAndData(this, viewBinding)

        // 验证码登录
        captchaLoginManager.init(this, viewBinding)

        // 切换服务器
        val baseBinding = baseViewBinding
        // Also receives the base class binding, unlike the other managers, so it can reach views
        // outside this screen's layout.
        switchHostEnvironmentManager.initialize(this, baseBinding, viewBinding)

        pageTypeManager.initialize(this, viewBinding)

        initView()
        initAgreement()
        observeViewModel()
    }

    /**
     * Only a dialog that exists and is showing is dismissed. A null or hidden dialog is left
     * alone, so it is harmless to call this from every observer.
     */
    private fun dismissCaptchaDialog() {
        val isDialogInit = captchaDialog != null
        val isDialogVisible = captchaDialog?.isVisible == true
        if (isDialogInit && isDialogVisible) {
            captchaDialog?.dismiss()
        }
    }

    private fun initView() {
        // The larger frame toggles the checkbox by hand. The tracking event is sent only when the
        // box becomes checked, and its name depends on whether the captcha code layout is visible.
        viewBinding.flCheckBox.setOnFilterFastClickListener {
            viewBinding.cbAgreement.isChecked = !viewBinding.cbAgreement.isChecked
            if (viewBinding.cbAgreement.isChecked) {
                if (viewBinding.layoutLoginCaptcha.llLoginCaptcha.isVisible) {
                    EventTrackingHelper.reportInfo("regpage_agmtbtn_click", null)
                } else {
                    EventTrackingHelper.reportInfo("loginpage_agmtbtn_click", null)
                }
            }
        }

        initMobileView()

        initEmailView()

        initPasswordView()
    }

    private fun initMobileView() {
        with(viewBinding.layoutLoginMobile) {
            // 手机号清除
            ivClearPhone.setOnFilterFastClickListener {
                etUsernameOfPhone.requestFocus()
                etUsernameOfPhone.setText("")
            }
            // 获取验证码
            tvLoginOfMobile.setOnFilterFastClickListener {
                // 请求验证码
                val phoneOfMobile = etUsernameOfPhone.text.toString()
                // The "SMS_CODE" type is mapped to "mobile" in captchaLoginSend if the send goes
                // through to the ViewModel. The email button sends "MAIL_CODE", which maps to
                // "mail".
                captchaLoginManager.sendCode("SMS_CODE", phoneOfMobile)
                EventTrackingHelper.reportInfo("regpage_getverifybtn_click", null)
            }
            // 密码登录
            tvPasswordLogin.setOnFilterFastClickListener {
                pageTypeManager.showPasswordLogin()
            }

            etUsernameOfPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // The clear icon appears only while the field has text. The mobile login button is
                // then enabled or disabled from the page manager's isPhoneFilled check.
                override fun afterTextChanged(s: Editable) {
                    if (etUsernameOfPhone.text.toString().isNotEmpty()) {
                        ivClearPhone.visibility = View.VISIBLE
                    } else {
                        ivClearPhone.visibility = View.GONE
                    }
                    pageTypeManager.updateLoginButton(tvLoginOfMobile, pageTypeManager.isPhoneFilled)
                }
            })
        }
    }

    private fun initEmailView() {
        with(viewBinding.layoutLoginEmail) {
            // 邮箱清除
            ivClearEmail.setOnFilterFastClickListener {
                etUsernameOfEmail.requestFocus()
                etUsernameOfEmail.setText("")
            }
            // 获取验证码
            tvLoginOfEmail.setOnFilterFastClickListener {
                // 请求验证码
                val emailOfMobile = etUsernameOfEmail.text.toString()
                captchaLoginManager.sendCode("MAIL_CODE", emailOfMobile)
                EventTrackingHelper.reportInfo("regpage_getverifybtn_click", null)
            }
            // 密码登录
            tvPasswordLogin.setOnFilterFastClickListener {
                pageTypeManager.showPasswordLogin()
            }

            etUsernameOfEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Same rule as the phone field: the clear icon follows whether the email is empty,
                // and the email button follows isEmailFilled.
                override fun afterTextChanged(s: Editable) {
                    if (etUsernameOfEmail.text.toString().isNotEmpty()) {
                        ivClearEmail.visibility = View.VISIBLE
                    } else {
                        ivClearEmail.visibility = View.GONE
                    }
                    pageTypeManager.updateLoginButton(tvLoginOfEmail, pageTypeManager.isEmailFilled)
                }
            })
        }
    }

    /**
     * 初始化邮箱/密码登录布局
     */
    private fun initPasswordView() {
        with(viewBinding.layoutLoginPassword) {
            /**
             * 历史登录账号清除
             * 清除：本次输入的用户名和密码
             */
            ivDeleteRecords.setOnFilterFastClickListener {
                // Clears both the username and the password and hides the eye icon, so no
                // half-filled credentials from the old entry remain.
                actUsername.requestFocus()
                actUsername.setSelection(actUsername.length())
                actUsername.setText("")
                etPassword.setText("")
                ivIsPswVisible.visibility = View.GONE
            }
            /**
             * 显示用户登陆列表
             */
            ivDisplayRecord.setOnFilterFastClickListener {
                accountListManager.updateUserListData()
            }
            /**
             * 密码清除
             * 清除：本次输入的密码
             */
            ivDeletePwd.setOnFilterFastClickListener {
                ivIsPswVisible.visibility = View.VISIBLE
                etPassword.setText("")
            }
            /**
             * 密码是否可见
             */
            ivIsPswVisible.setOnFilterFastClickListener {
                // Only an inputType exactly equal to the visible-password variation counts as
                // shown. Any other value, including the starting one, is treated as hidden, so the
                // first tap reveals the password.
                if (etPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    // 隐藏密码
                    etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    // 眼睛变不可见状态
                    ivIsPswVisible.setImageResource(R.mipmap.user_ic_password_gone)
                } else {
                    // 显示密码
                    etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    // 眼睛变可见状态
                    ivIsPswVisible.setImageResource(R.mipmap.user_ic_password_visible)
                }
                /**
                 * 切换后将EditText光标置于末尾
                 */
                val charSequence: CharSequence = etPassword.text.toString()
                etPassword.setSelection(charSequence.length)
            }
            /**
             * 忘记密码
             */
            tvForgotPassword.setOnFilterFastClickListener {
                // The request code is fixed in the companion object. The result comes back through
                // onActivityResult, which only forwards it to the third-party manager.
                GlobalJumpUtil.launchForgetPassword(this@LoginActivity, REQUEST_CODE_RESTORE_PASSWORD)
                EventTrackingHelper.reportInfo("loginpage_forgetpswbtn_click", null)
            }
            /**
             * 邮箱/密码登录
             */
            tvLoginOfPassword.setOnFilterFastClickListener {
                val username = actUsername.text.toString()
                val password = etPassword.text.toString()
                // The account/password form always goes through doPasswordLogin, which checks the
                // agreement and network before calling the ViewModel.
                doPasswordLogin(username, password)
                EventTrackingHelper.reportInfo("loginpage_loginbtn_click", null)
            }

            actUsername.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                // The username and password watchers both call isPasswordLoginValid, so the login
                // button reflects both fields whichever one changed.
                override fun afterTextChanged(s: Editable) {
                    if (actUsername.text.toString().isNotEmpty()) {
                        ivDeleteRecords.visibility =
                            View.VISIBLE
                    } else {
                        ivDeleteRecords.visibility =
                            View.GONE
                    }
                    pageTypeManager.updateLoginButton(tvLoginOfPassword, pageTypeManager.isPasswordLoginValid)
                }
            })
            etPassword.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // The eye and clear-password icons are hidden whenever the password is empty. For
                // example, deleting the last character hides both at once.
                override fun afterTextChanged(s: Editable) {
                    val charSequence: CharSequence = etPassword.text.toString()
                    ivIsPswVisible.visibility =
                        if (charSequence.isEmpty()) View.GONE else View.VISIBLE
                    ivDeletePwd.visibility = if (charSequence.isEmpty()) View.GONE else View.VISIBLE
                    pageTypeManager.updateLoginButton(tvLoginOfPassword, pageTypeManager.isPasswordLoginValid)
                }
            })
            // The history button stays visible while the field has focus or holds text. It is
            // hidden only when focus leaves an empty field. No change is made once the activity is
            // no longer alive.
            actUsername.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                //配置历史记录按钮的可见性
                if (!LifeCycleChecker.isActivitySurvival(this@LoginActivity)) return@OnFocusChangeListener
                val data = actUsername.text.toString()
                ivDisplayRecord.visibility = if (hasFocus || !TextUtils.isEmpty(data)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Same rule as the username field, applied to the eye icon: visible while focused or
            // non-empty.
            etPassword.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!LifeCycleChecker.isActivitySurvival(this@LoginActivity)) return@OnFocusChangeListener
                val pwd: String = etPassword.text.toString()
                ivIsPswVisible.visibility = if (hasFocus || !TextUtils.isEmpty(pwd)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun initAgreement() {
        // This resource switch controls both whether the agreement row is shown and, in
        // doPasswordLogin, whether the checkbox must be ticked before a password login.
        val agreementSwitch = resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)
        if (agreementSwitch) {
            viewBinding.llPrivateAgree.visibility = View.VISIBLE
        } else {
            viewBinding.llPrivateAgree.visibility = View.GONE
        }
        // LinkMovementMethod makes the ClickableSpans respond to taps. A highlight colour of 0 is
        // fully transparent, so tapped links show no background flash.
        viewBinding.tvAgreePrivate.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvAgreePrivate.highlightColor = 0
        // The base sentence is built once and released in onDestroy. The three document titles are
        // then searched for inside it and made clickable.
        if (agreementText == null) {
            agreementText = SpannableStringBuilder(getString(R.string.user_i_have_agree_agreement))
        }
        var txt = resources.getString(R.string.user_user_agreement)
        setClickableText(
            agreementText,
            txt,
            createSpanTask(WebURL.WEB_USER_AGREEMENT, R.string.user_user_agreement)
        )
        txt = resources.getString(R.string.user_privacy_policy)
        setClickableText(
            agreementText,
            txt,
            createSpanTask(WebURL.WEB_PRIVATE_POLICY, R.string.user_privacy_policy)
        )
        txt = resources.getString(R.string.user_disclaimer)
        setClickableText(agreementText, txt, createSpanTask(WebURL.WEB_DISCLAIMER, R.string.user_disclaimer))
        viewBinding.tvAgreePrivate.text = agreementText
    }

    /**
     * Returns a factory rather than a span so that setClickableText can create a separate span
     * object for every match of the title.
     */
    private fun createSpanTask(url: String, @StringRes title: Int): SpannableTask {
        val activity = this
        return SpannableTask {
            createClickableSpan(activity, title, url)
        }
    }

    private fun createClickableSpan(
        activity: LoginActivity,
        @StringRes titleId: Int,
        url: String
    ): ClickableSpan {
        // Each span opens the linked page in the app's web screen, using the title string as the
        // page title. Rapid repeat taps are ignored through ClickUtil.
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                GlobalJumpUtil.launchWeb(
                    activity, activity.resources.getString(titleId),
                    url, "LoginActivity"
                )
            }

            /**
             * Link text is drawn in the theme colour with no underline or shadow, so it blends
             * into the sentence as coloured text.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = activity.resources
                    .getColor(com.app.biz_variety.R.color.var_color_theme)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
    }

    /**
     * 验证码登录|注册：发送验证码
     */
    fun captchaLoginSend(loginType: String, account: String, imageCode: String) {
        // Any type other than "SMS_CODE" is sent as "mail". The captchaInfo observer maps the
        // ViewModel's "mobile" back to "SMS_CODE" and anything else to "MAIL_CODE", so the two
        // mappings invert each other.
        val type = if (loginType == "SMS_CODE") "mobile" else "mail"
        viewModel.sendCaptcha(type, account, imageCode)
    }

    /**
     * Each LiveData is observed with this activity as owner, so callbacks run only while it is
     * active. Most handlers close any open captcha dialog or loading state before reporting the
     * result.
     */
    private fun observeViewModel() {
        // Toast
        viewModel.errorMessage.observe(this, EventObserver<String> { message ->
            dismissCaptchaDialog()
            ToastHelper.show(message)
        })
        // 登录
        viewModel.loginResult.observe(this, EventObserver<LoginBean> { loginBean ->
            Clog.d("LoginActivity", "jumpPage: ${loginBean.loginType}")
            // The login type is stored under "last_login_type_login". The old user info is cleared
            // before onLoginSuccess saves the new bean, so no stale fields mix with the new
            // account.
            MMKVUtil.encode("last_login_type_login", loginBean.loginType)
            UserInfoOperationUtil.clearUserInfo()
            dismissCaptchaDialog()
            onLoginSuccess(loginBean)
        })

        // CODE 记录登录账号：存本地+内存
        viewModel.userEntity.observe(this, EventObserver<UserEntity> { userEntity ->
            accountListManager.recordLoginUserData(userEntity)
        })

        // 密码登录 | 发送验证码失败 -> 弹出图形验证码
        viewModel.imageCaptcha.observe(this, EventObserver {
            dismissCaptchaDialog()
            // The ViewModel asks for an image captcha with a triple of login type, username and
            // code. For a password login the code is the password, which the dialog passes back to
            // signIn with the captcha.
            showGraphicCaptchaDialog(it.first, it.second, it.third)
            endLoad()
        })
        viewModel.captchaError.observe(this, EventObserver<String> { message ->
            endLoad()
            ToastHelper.show(message)
        })

        // 验证码已发送
        viewModel.captchaSent.observe(this, EventObserver {
            dismissCaptchaDialog()
            endLoad()
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_captcha_has_sent))
            captchaLoginManager.showCountDown()
        })
        // 发送验证码前需要图形验证码
        viewModel.captchaInfo.observe(this, EventObserver { info ->
            dismissCaptchaDialog()
            val loginType =
                if (info.first == "mobile") "SMS_CODE" else "MAIL_CODE"
            // The code argument defaults to empty here, because a code send needs only the type
            // and the account.
            showGraphicCaptchaDialog(loginType, info.second)
            endLoad()
        })

        // Loading true shows the logging-in message. Any false value ends it, as do the captcha
        // observers themselves.
        viewModel.loadingLiveData.observe(this, EventObserver<Boolean> { isLoading ->
            if (isLoading) {
                startLoad(resources.getString(R.string.user_logging_in))
            } else {
                endLoad()
            }
        })
    }

    /**
     * 读取Intent与Bundle信息
     */
    private fun readIntentExtras(bundle: Bundle?) {
        // The intent extra wins. The saved bundle is read only when the intent says false. For
        // example, an extra of false with a saved true gives true after recreation.
        fromThirdClientAuth = intent.getBooleanExtra("isFromThirdClientAuthLogin", false)
        if (!fromThirdClientAuth && bundle != null) {
            fromThirdClientAuth = bundle.getBoolean("isFromThirdClientAuthLogin")
        }
        this.statFrom = this.intent.getStringExtra("from")
        // RESULT_OK is set in advance for ordinary launches, so the caller sees success however
        // the screen closes. Third-client authorisation launches leave the result unset.
        if (!fromThirdClientAuth) {
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * 登录成功接下操作：保存用户信息并跳转首页
     */
    private fun onLoginSuccess(bean: LoginBean) {
        InputMethodUtil.hideActivitySoftInput(this)
        // Any open web screen in the activity stack is closed before the main page is launched
        // over the stack.
        ActivityStackMgr.getInstance().finishActivityByName("WebActivity")
        GlobalData.customerBadge = "1"
        UserInfoOperationUtil.saveUserInfo(bean)
        // The bean is saved locally first, then pushed to the other process, then the main page
        // opens and this screen finishes.
        UserInfoOperationUtil.updateOtherProcessUserInfo(bean)
        LogWrite.i("Login", "Jump MainActivity")
        GlobalJumpUtil.launchMainInstancePage(this@LoginActivity)
        finish()
    }

    // ==================== Action ==================
    /**
     * 密码登录
     */
    private fun doPasswordLogin(username: String, password: String) {
        // 收起键盘
        KeyboardUtils.hideSoftInput(this@LoginActivity)

        val agreementSwitch = resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)

        // The agreement is required only when the switch resource is on. The network is checked
        // only after the agreement, so an unticked box shows the agreement message even when
        // offline.
        if (!viewBinding.cbAgreement.isChecked && agreementSwitch) {
            ToastHelper.show(getString(R.string.user_agree_agreements_before_login_in))
            return
        }

        if (!AbstractNetworkHelper.isConnected(this@LoginActivity)) {
            val errorTips = resources.getString(com.talbera.bizlibrary.R.string.base_network_exception)
            ToastHelper.show(errorTips)
            return
        }

        // The first attempt carries no image captcha. If the server asks for one, imageCaptcha
        // opens the dialog, which calls the four-argument signIn with the captcha.
        viewModel.signIn("ACCOUNT_PASSWORD", username, password, "")
    }

    /**
     * 密码登录 | 邮箱验证码登录
     * 确认
     */
    fun signIn(method: String, username: String, code: String, imageCode: String) {
        viewModel.signIn(method, username, code, imageCode)
    }

    /**
     * 手机验证码登录
     */
    fun signIn(method: String, code: String) {
        // The username is sent empty for this mobile-code login, so the ViewModel must rely on the
        // method and code alone.
        viewModel.signIn(method, "", code, "")
    }

    /**
     * 不带图形验证码登录
     */
    fun signIn(method: String, username: String, authContent: String) {
        viewModel.signIn(method, username, authContent, "")
    }

    /**
     * 切换到邮箱登录
     */
    fun switchEmailType() {
        pageTypeManager.showEmailLogin()
    }

    /**
     * 切换到手机登录
     */
    fun switchMobileType() {
        pageTypeManager.showMobileLogin()
    }

    /**
     * Every confirmation from the dialog is routed by the login type. "ACCOUNT_PASSWORD" retries
     * the sign-in with the stored username and password plus the captcha. Any other type resends
     * the code with the captcha.
     */
    fun showGraphicCaptchaDialog(loginType: String, username: String, code: String = "") {
        captchaDialog = ImageVerifyCodeDialog(loginType) { captcha ->
            if (loginType == "ACCOUNT_PASSWORD") {
                this.signIn(loginType, username, code, captcha)
            } else {
                this.captchaLoginSend(loginType, username, captcha)
            }
        }
        captchaDialog?.show(supportFragmentManager)
    }

    private fun setClickableText(
        text: SpannableStringBuilder?,
        keyText: String,
        task: SpannableTask?
    ) {
        // Nothing is done for an empty key, a null or empty text, or a missing task.
        if (keyText.isEmpty() || text == null || text.isEmpty() || task == null) return
        val str = text.toString()
        Clog.d("privateArg", "setSpannableByText")
        var offset = 0
        while ((str.indexOf(keyText, offset).also { offset = it }) != -1) {
            Clog.d("privateArg", "setSpannableByText $offset")
            text.setSpan(task.newSpan(), offset, offset + keyText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            offset++
        }
    }

    override fun onResume() {
        super.onResume()
        // 准备第三方登录
        thirdPartyManager.setLoginInProgress(false)
        LogWrite.i("Login", "LoginActivity onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The spans hold this activity through their click handlers. Clearing and dropping the
        // builder removes those references after destruction.
        agreementText?.clearSpans()
        agreementText?.clear()
        agreementText = null
        // 账号列表
        accountListManager.boardHelperDestroy()

        // 清除第三方临时数据
        thirdPartyManager.clearQqCallback()

        // 取消启动的timer
        captchaLoginManager.cancelTimer()

        // Ends any loading state still shown so it does not outlive the screen.
        endLoad()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that readIntentExtras can restore the flag from the bundle after recreation.
        outState.putBoolean("isFromThirdClientAuthLogin", fromThirdClientAuth)
    }

    /**
     * A fun interface so that createSpanTask can return a lambda, letting each call to newSpan
     * build a fresh ClickableSpan.
     */
    fun interface SpannableTask {
        fun newSpan(): ClickableSpan
    }

    companion object {
        const val REQUEST_CODE_RESTORE_PASSWORD = 2
    }


}
