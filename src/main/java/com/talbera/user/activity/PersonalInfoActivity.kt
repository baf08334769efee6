/*
 * Shows and edits the signed-in user's profile: nickname, phone, email, avatar, password and
 * account actions. onCreate inflates the binding before the base class runs, then wires click
 * handlers, asks PersonalModel for the profile and subscribes to its LiveData streams. Each
 * fetched profile is stored in GlobalData.userInfo, and both refreshUserInfoViews and every click
 * handler read that shared global rather than a local copy. Edit screens are started with request
 * codes, and onActivityResult re-requests the profile when most of them return, so the rows show
 * changes made on those screens.
 */
package com.talbera.user.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.data.DataManager
import com.talbera.basic.dialog.PictureSelectorDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.picturelib.entity.LocalMedia
import com.talbera.picturelib.interfaces.OnResultCallbackListener
import com.talbera.user.R
import com.talbera.user.databinding.UserActivityPersonalInfoBinding
import com.talbera.user.viewmodel.PersonalModel
import com.talbera.user.viewmodel.UserViewModelFactory
import com.google.gson.JsonObject
import java.io.File

class PersonalInfoActivity : BaseTitleActivity() {

    /**
     * Assigned at the very start of onCreate; getContentLayout reads it, so nothing may ask for
     * the content view before that assignment.
     */
    private lateinit var viewBinding: UserActivityPersonalInfoBinding

    /**
     * 初始化MvvmModel
     */
    private val viewModel: PersonalModel by lazy {
        // Lazy, so the first access creates it; here that is the requestPersonalInfo call in
        // onCreate, after the binding exists.
        ViewModelProvider(
            this,
            UserViewModelFactory(this)
        ).get(
            PersonalModel::class.java
        )
    }
    /**
     * Distinct request codes passed to the launch helpers and matched in onActivityResult; the
     * phone and email rows share REQUEST_BIND_ACCOUNT.
     */
    private val REQUEST_BIND_ACCOUNT = 0x3E9
    private val REQUEST_CHANGE_PASSWORD = 0x3EA
    private val REQUEST_SET_PASSWORD = 0x3EB
    private val REQUEST_ACCOUNT_MANAGE = 0x3EC
    private val REQUEST_MODIFY_NICKNAME = 0x3ED

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so the binding already exists if the base class calls
        // getContentLayout during its own onCreate.
        viewBinding = UserActivityPersonalInfoBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.user_personal_info)
        EventTrackingHelper.reportInfo("usrinfopage_show", null)
        initView()
        // The request goes out before observers attach; LiveData hands its latest value to an
        // observer once it becomes active, so a result posted in between is still seen.
        viewModel.requestPersonalInfo()
        observeViewModel()
    }

    /**
     * Bind, set-password, account and nickname returns refresh the profile whatever the resultCode
     * was, and report the page-show event again. A password change closes this screen only on
     * RESULT_OK. Any other code only re-reports the event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_BIND_ACCOUNT,
            REQUEST_SET_PASSWORD,
            REQUEST_ACCOUNT_MANAGE,
            REQUEST_MODIFY_NICKNAME -> {
                viewModel.requestPersonalInfo()
                EventTrackingHelper.reportInfo("usrinfopage_show", null)
            }

            REQUEST_CHANGE_PASSWORD -> {
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }

            else -> {
                EventTrackingHelper.reportInfo("usrinfopage_show", null)
            }
        }
    }

    /**
     * The keyboard is hidden first. Default back handling is skipped once the activity is already
     * finishing, for example after the account-cancelled observer has called finish().
     */
    override fun onBackPressed() {
        InputMethodUtil.hideActivitySoftInput(this)
        if (!isFinishing) {
            super.onBackPressed()
        }
    }

    /**
     * Maps each ViewModel stream to a UI reaction. A profile is cached globally and the views are
     * redrawn. Errors become toasts. A successful change shows a toast and refetches the profile.
     * A user-status event ends this screen and opens login. The loading flag drives startLoad and
     * endLoad.
     */
    private fun observeViewModel() {
        viewModel.apply {
            getUserInfo().observe(
                this@PersonalInfoActivity,
                EventObserver {
                    // A null payload leaves the previous GlobalData.userInfo and the current views
                    // untouched.
                    if (it != null) {
                        GlobalData.userInfo = it
                        refreshUserInfoViews()
                    }
                }
            )

            getPersonalInfoError().observe(this@PersonalInfoActivity, EventObserver {
                ToastHelper.show(it)
            })
            getChangeSuccess().observe(this@PersonalInfoActivity, EventObserver {
                ToastHelper.showLong(resources.getString(R.string.user_update_user_data_success))
                //更新用户信息
                viewModel.requestPersonalInfo()
            })
            getChangeError().observe(this@PersonalInfoActivity, EventObserver {
                ToastHelper.show(it)
            })
            // finish() only marks the activity for closing, so this is still a valid context for
            // launching login on the next line.
            getUserStatus().observe(this@PersonalInfoActivity, EventObserver {
                ToastHelper.show(resources.getString(R.string.user_succeed_cancel_account))
                setResult(Activity.RESULT_OK)
                finish()
                GlobalJumpUtil.launchLogin2(this@PersonalInfoActivity, "write_off_click")
            })
            getCacheStatus().observe(this@PersonalInfoActivity, EventObserver {
                ToastHelper.show(it.toString())
            })
            loadingLiveData.observe(this@PersonalInfoActivity, EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    /**
     * Draws from GlobalData.userInfo rather than a parameter, so it reflects whatever profile was
     * stored last. It does nothing while that is null.
     */
    private fun refreshUserInfoViews() {
        Clog.d("PersonalInfo", "initData")
        val userInfo = GlobalData.userInfo
        if (null == userInfo) {
            Clog.d("PersonalInfo", "null == mUserInfo")
            return
        }
        // Read from MMKV under "userId", with 0 when the key is absent. It is used only to key the
        // avatar URL update below.
        val userId = MMKVUtil.decodeLong("userId", 0L)
        // An empty nickname shows a prompt string; otherwise the nickname is trimmed, so "  Ann "
        // displays as "Ann".
        if (TextUtils.isEmpty(userInfo.nickname)) {
            viewBinding.tvNickname.text = resources.getString(R.string.user_click_settings)
        } else {
            viewBinding.tvNickname.text = userInfo.nickname.trim()
        }
        // Visibility of the phone and email rows comes from boolean resources. Their text is still
        // filled in when they are hidden.
        if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_phone_captcha)) {
            viewBinding.llUserPhone.visibility = View.VISIBLE
        } else {
            viewBinding.llUserPhone.visibility = View.GONE
        }
        if (TextUtils.isEmpty(userInfo.phoneNumber)) {
            viewBinding.tvMobilePhone.text = resources.getString(R.string.user_not_bound_yet)
        } else {
            viewBinding.tvMobilePhone.text = userInfo.phoneNumber
        }

        if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_email_captcha)) {
            viewBinding.llUserEmail.visibility = View.VISIBLE
        } else {
            viewBinding.llUserEmail.visibility = View.GONE
        }
        if (TextUtils.isEmpty(userInfo.mail)) {
            viewBinding.tvEmail.text = resources.getString(R.string.user_not_bound_yet)
        } else {
            viewBinding.tvEmail.text = userInfo.mail
        }

        val userIcon = userInfo.profilePhoto
        Clog.d("PersonalInfo", "userIcon:$userIcon")
        // Only a non-empty avatar URL is loaded into the image and saved through DataManager with
        // the user id. An empty one keeps whatever image is already shown.
        if (!TextUtils.isEmpty(userIcon)) {
            viewBinding.sdvUserIcon.setImageURI(Uri.parse(userIcon))
            DataManager.updateUserIconUrl(this, userId!!, userIcon)
        }

        viewBinding.llAccountManagement.visibility = View.VISIBLE
        Clog.d("PersonalInfo", "mUserInfo.getHasPassword():" + userInfo.hasPassword)
        // A hasPassword of 0 shows the set-password row, and any other value shows the
        // change-password row. Exactly one of the two is ever visible.
        if (userInfo.hasPassword == 0) {
            viewBinding.llSetPassword.visibility = View.VISIBLE
            viewBinding.llChangePassword.visibility = View.GONE
        } else {
            viewBinding.llSetPassword.visibility = View.GONE
            viewBinding.llChangePassword.visibility = View.VISIBLE
        }
    }

    /**
     * Uploads only when the file exists and is longer than zero bytes; otherwise nothing happens.
     * The local file is shown at once as a preview. A success later triggers a refetch that
     * redraws the view from the returned profile.
     */
    private fun uploadAvatar(path: String) {
        val file = File(path)
        val fileUri = Uri.fromFile(file)
        if (file.exists() && file.length() > 0) {
            startLoad()
            viewModel.changePersonalInfo(file, "")
            viewBinding.sdvUserIcon.setImageURI(fileUri)
        }
    }

    private fun initView() {
        viewBinding.llUserIcon.setOnFilterFastClickListener {
            EventTrackingHelper.reportInfo("usrinfopage_headpic_click", null)
            // Opens the picker with isCut true. Only the first selected item's availablePath is
            // used, an empty result is ignored and a cancel does nothing.
            PictureSelectorDialog(isCut = true, onResultCallbackListener = object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    if (result.size > 0) {
                        val path = result[0].availablePath
                        uploadAvatar(path)
                    }
                }

                override fun onCancel() {
                }
            }).show(supportFragmentManager)
        }
        viewBinding.llUserNickname.setOnFilterFastClickListener {
            // Every row handler first checks GlobalData.userInfo and shows a toast instead of
            // navigating while no profile has loaded.
            if (null == GlobalData.userInfo) {
                ToastHelper.show(resources.getString(R.string.user_data_fail))
            } else {
                EventTrackingHelper.reportInfo("usrinfopage_nickbtn_click", null)
                // A blank nickname becomes "", so "   " reaches the modify screen as an empty
                // string.
                val nickname =
                    GlobalData.userInfo?.nickname?.takeIf { it.isNotBlank() }?.trim() ?: ""
                GlobalJumpUtil.launchModify(this, nickname, REQUEST_MODIFY_NICKNAME)
            }
        }
        viewBinding.llUserPhone.setOnFilterFastClickListener {
            if (null == GlobalData.userInfo) {
                ToastHelper.show(resources.getString(R.string.user_data_fail))
                return@setOnFilterFastClickListener
            }
            val phoneNumber = GlobalData.userInfo?.phoneNumber
            EventTrackingHelper.reportInfo("usrinfopage_phonebtn_click", null)
            // A null or empty number opens the bind flow; otherwise the rebind flow gets the
            // current number. Both use the "mobile" type and REQUEST_BIND_ACCOUNT, so returning
            // triggers a refresh.
            if (phoneNumber.isNullOrEmpty()) {
                GlobalJumpUtil.launchBindAccount(
                    this,
                    "mobile",
                    REQUEST_BIND_ACCOUNT
                )
            } else {
                GlobalJumpUtil.launchRebindAccount(
                    this,
                    phoneNumber,
                    "mobile",
                    REQUEST_BIND_ACCOUNT
                )
            }
        }
        viewBinding.llUserEmail.setOnFilterFastClickListener {
            if (null == GlobalData.userInfo) {
                ToastHelper.show(resources.getString(R.string.user_data_fail))
                return@setOnFilterFastClickListener
            }
            val email = GlobalData.userInfo?.mail
            // The same bind-or-rebind choice as the phone row, with the "mail" type. This row
            // reports no tracking event before launching.
            if (email.isNullOrEmpty()) {
                GlobalJumpUtil.launchBindAccount(
                    this,
                    "mail",
                    REQUEST_BIND_ACCOUNT
                )
            } else {
                GlobalJumpUtil.launchRebindAccount(
                    this,
                    email,
                    "mail",
                    REQUEST_BIND_ACCOUNT
                )
            }
        }

        viewBinding.llChangePassword.setOnFilterFastClickListener {
            if (null == GlobalData.userInfo) {
                ToastHelper.show(resources.getString(R.string.user_data_fail))
                return@setOnFilterFastClickListener
            }
            // Both password rows report the same event name and are told apart by the type
            // property, "mdpwd" here and "setpwd" for set-password.
            val data = JsonObject()
            data.addProperty("type", "mdpwd")
            EventTrackingHelper.reportInfo(
                "usrinfopage_pswbtn_click",
                data
            )
            // When this screen returns RESULT_OK, onActivityResult closes the profile screen
            // instead of refreshing it.
            GlobalJumpUtil.launchChangePassword(this, REQUEST_CHANGE_PASSWORD)
        }

        viewBinding.llSetPassword.setOnFilterFastClickListener {
            if (null == GlobalData.userInfo) {
                ToastHelper.show(resources.getString(R.string.user_data_fail))
                return@setOnFilterFastClickListener
            }
            val data = JsonObject()
            data.addProperty("type", "setpwd")
            EventTrackingHelper.reportInfo(
                "usrinfopage_pswbtn_click",
                data
            )
            GlobalJumpUtil.launchSetPassword(this, REQUEST_SET_PASSWORD)
        }

        // This row is made visible on every profile redraw, but like the others it does nothing
        // useful until a profile has loaded.
        viewBinding.llAccountManagement.setOnFilterFastClickListener {
            if (null == GlobalData.userInfo) {
                ToastHelper.show(resources.getString(R.string.user_data_fail))
                return@setOnFilterFastClickListener
            }
            EventTrackingHelper.reportInfo("usrinfopage_actbtn_click", null)
            GlobalJumpUtil.launchAccountManage(this)
        }
        viewBinding.llWriteOff.setOnFilterFastClickListener {
            if (null == GlobalData.userInfo) {
                ToastHelper.show(resources.getString(R.string.user_data_fail))
                return@setOnFilterFastClickListener
            }
            GlobalJumpUtil.launchWriteOff(this)
        }
    }
}
