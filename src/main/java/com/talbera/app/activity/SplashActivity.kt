package com.talbera.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.talbera.app.R
import com.talbera.app.databinding.AppActivitySplashBinding
import com.talbera.app.dialog.PrivateAgreementDialog
import com.talbera.app.viewmodel.AppViewModelFactory
import com.talbera.app.viewmodel.SplashModel
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.mmkv.KvKeys
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil

/**
 * 启动页: refreshes a stored login, loads the remote config and shows the splash advert, then the
 * privacy agreement on the first run, then the guide (first install), the main screen (signed in)
 * or the login screen. At a warm start ([HOT_START]) it only shows the advert over the screen the
 * user came back to, and ends after Skip or the advert's time.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "splash logic"
        private const val AD_SHOW_MILLIS = 3000L
        const val HOT_START = "hot_start"
    }

    private lateinit var binding: AppActivitySplashBinding

    private val splashModel: SplashModel by lazy {
        ViewModelProvider(this, AppViewModelFactory(this)).get(SplashModel::class.java)
    }

    /** The auto-login and the advert each end their step; the next screen comes once both did. */
    private var loginDone = false
    private var advertDone = false
    private var moved = false
    private val hotStart by lazy { intent.getBooleanExtra(HOT_START, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()
        binding.tvSkip.setOnClickListener { onAdvertDone() }
        if (hotStart) {
            splashModel.getConfigAdverts("splashPage")
            return
        }

        splashModel.getConfigPropertiesList("rms_os_version,rms_proxy_ip_type,rms_proxy_ip_protocol")
        splashModel.getConfigStreaming()
        splashModel.getConfigSystem("rms_client_screen_interval,trade_sku_max_limit_per_order")
        if (MMKVUtil.decodeString(KvKeys.REFRESH_TOKEN_TAG, "").isNullOrEmpty()) {
            loginDone = true
        } else {
            splashModel.autoLogin()
        }
        splashModel.getConfigAdverts("splashPage")
    }

    private fun observeViewModel() {
        splashModel.userEntity.observe(this, EventObserver {
            DataManager.updateRefreshUserData(this, it.userId!!, it.token!!, it.refreshToken!!, it.loginTime)
        })
        splashModel.loginResult.observe(this, EventObserver {
            UserInfoOperationUtil.saveUserInfo(it)
            UserInfoOperationUtil.updateOtherProcessUserInfo(it)
            onLoginDone()
        })
        splashModel.loginError.observe(this, EventObserver {
            Clog.d(TAG, "auto login failed: ${it.first} ${it.second}")
            onLoginDone()
        })
        splashModel.advert.observe(this, EventObserver { list ->
            val pic = list.firstOrNull()?.picInfo?.firstOrNull()
            if (pic == null || pic.imgUrl.isEmpty()) {
                onAdvertDone()
            } else {
                Glide.with(this).load(pic.imgUrl).into(binding.ivSplash)
                binding.tvSkip.visibility = View.VISIBLE
                binding.root.postDelayed({ onAdvertDone() }, AD_SHOW_MILLIS)
            }
        })
        splashModel.advertError.observe(this, EventObserver { onAdvertDone() })
    }

    private fun onLoginDone() {
        loginDone = true
        moveOn()
    }

    private fun onAdvertDone() {
        binding.tvSkip.visibility = View.GONE
        advertDone = true
        moveOn()
    }

    private fun moveOn() {
        if (hotStart && advertDone) return finish()
        if (!loginDone || !advertDone || moved || isFinishing) return
        moved = true
        if (MMKVUtil.decodeBoolean(KvKeys.AGREE_PRIVATE_AGREEMENT, false)) {
            SingletonHolder.AGREE_PRIVACY = true
            openNext()
        } else {
            showPrivateAgreement()
        }
    }

    private fun showPrivateAgreement() {
        binding.flPrivateAgreement.visibility = View.VISIBLE
        PrivateAgreementDialog(
            getString(R.string.app_user_agreement_privacy_policy),
            getString(R.string.app_agree_continue),
            getString(R.string.app_disagree),
            {
                MMKVUtil.encode(KvKeys.AGREE_PRIVATE_AGREEMENT, true)
                SingletonHolder.AGREE_PRIVACY = true
                openNext()
            },
            { finish() }
        ).show(supportFragmentManager, "PrivateAgreementDialog")
    }

    private fun openNext() {
        if (resources.getBoolean(com.app.biz_variety.R.bool.var_guide) &&
            MMKVUtil.decodeBoolean(KvKeys.IS_FIRST_INSTALL, true)
        ) {
            MMKVUtil.encode(KvKeys.IS_FIRST_INSTALL, false)
            startActivity(Intent(this, AppGuidePageActivity::class.java))
        } else if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(this, "autologin")
        } else {
            GlobalJumpUtil.launchMain(this)
        }
        finish()
    }
}
