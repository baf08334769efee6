package com.talbera.other.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.AppUpdateDecision
import com.talbera.basic.bean.BrandInfoBean
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.AppUpdateCoordinator
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.listener.EventTrackingCallBack
import com.talbera.basic.receiver.NetworkConnectStateReceiver
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.sys.ApkUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.other.R
import com.talbera.other.databinding.OtherActivityAboutUsBinding
import com.talbera.other.viewmodel.AboutUsModel
import com.talbera.other.viewmodel.OtherViewModelFactory
import com.sdk.cphone.coresdk.SDKLogUtil
import java.io.File

class AboutUsActivity : BaseTitleActivity() {

    /**
     * Built lazily through OtherViewModelFactory on first access, which happens in onCreate after
     * super.onCreate.
     */
    private val viewModel by lazy { ViewModelProvider(this, OtherViewModelFactory(this)).get(AboutUsModel::class.java) }

    private lateinit var viewBinding: OtherActivityAboutUsBinding

    /**
     * Kept so onDestroy can unregister the same instance; it is set back to null only after a
     * successful unregister.
     */
    private var networkReceiver: NetworkConnectStateReceiver? = null

    /**
     * Null until a version check yields an update decision, and null again after onDestroy;
     * callers use ?. so events that arrive while it is null are dropped.
     */
    private var updateCoordinator: AppUpdateCoordinator? = null

    override fun getContentLayout(): View = viewBinding.root

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3 on API 30 (R) or later is handled, and the coordinator is told
        // whether all-files access is now granted, read from Environment.isExternalStorageManager
        // rather than from resultCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && requestCode == 3) {
            updateCoordinator?.onManageAllFilesPermissionResult(Environment.isExternalStorageManager())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout reads the lateinit viewBinding, so the binding is inflated before
        // super.onCreate in case the base class asks for the content view there.
        viewBinding = OtherActivityAboutUsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(com.talbera.basic.R.string.basic_about_us)
        EventTrackingHelper.reportInfo("about_us_page_show", null)
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE") // 添加需要接收的广播标签
        // The receiver hands over a connectivity flag, which is inverted so the coordinator gets
        // true when the connection is lost.
        networkReceiver = NetworkConnectStateReceiver {
            updateCoordinator?.onNetworkDisconnected(!it)
        }
        registerReceiver(networkReceiver, intentFilter)
        // The request starts before initVMObserver attaches observers; LiveData still delivers its
        // latest value once an observer becomes active.
        viewModel.getAboutUsData()
        initView()
        initVMObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The coordinator is disposed and cleared before unregistering, so a late network callback
        // finds null and does nothing.
        updateCoordinator?.dispose()
        updateCoordinator = null
        networkReceiver?.let {
            // unregisterReceiver throws if the receiver is not registered; the exception is only
            // printed, and networkReceiver then stays set.
            try {
                unregisterReceiver(it)
                networkReceiver = null
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
        }
    }

    /**
     * Creates the coordinator on first use with the application id and app label; the !! holds
     * because the field was set just above.
     */
    private fun getUpdateCoordinator(): AppUpdateCoordinator {
        if (updateCoordinator == null) {
            updateCoordinator = AppUpdateCoordinator(
                this,
                AppBuildConfig.APPLICATION_ID,
                resources.getString(com.app.biz_variety.R.string.var_app_label),
            )
        }
        return updateCoordinator!!
    }

    private fun initView() {
        viewBinding.apply {
            updateOptionalViews()
            val versionName = AppBuildConfig.VERSION_NAME
            val appChannelName = AppBuildConfig.CHANNEL_NAME
            val appChannelCode = AppBuildConfig.CHANNEL_CODE
            // The version gets a "v" prefix, e.g. VERSION_NAME 2.3.1 shows as v2.3.1.
            tvVersion.text = "v$versionName"
            tvChannelName.text = appChannelName
            // The channel line shows only when the channel name is non-empty and the channel code
            // is not "cphone".
            if (!TextUtils.isEmpty(appChannelName) && appChannelCode != "cphone") {
                tvChannelName.visibility = View.VISIBLE
            } else {
                tvChannelName.visibility = View.GONE
            }
            // other_copyright is a format string that is filled with the app name resource.
            tvCopyright.text = String.format(
                resources.getString(R.string.other_copyright),
                resources.getString(com.app.biz_variety.R.string.var_app_name)
            )
            //标题连点上报log
            var numberClick = 0
            // numberClick is a local captured by the listener, so it has no time window: taps 1 to
            // 4 only count, the 5th resets it to 0 and uploads, and the 10th uploads again.
            baseViewBinding.layoutToolbar.tvTitle.setOnClickListener { numberClick += 1
                if (numberClick >= 5) {
                    numberClick = 0
                    val logPath = SDKLogUtil.getPath(this@AboutUsActivity)
                    // With an empty path the handler toasts and stops; the counter is already
                    // reset, so five more taps are needed.
                    if (TextUtils.isEmpty(logPath)) {
                        ToastHelper.show("The log has not been generated yet")
                        return@setOnClickListener
                    }
                    val logFile = File(logPath)
                    // Creates the directory when missing so that reportBusinessError always gets
                    // an existing File.
                    if (!logFile.exists()) {
                        logFile.mkdirs()
                    }
                    EventTrackingHelper.reportBusinessError("client_run_log", null, logFile, object : EventTrackingCallBack {
                        override fun onSuccess() {
                            // The toast is posted to the main looper so it shows on the UI thread
                            // whatever thread calls onSuccess.
                            Handler(Looper.getMainLooper()).post {
                                ToastHelper.show("The log reporting has been completed")
                            }
                            // After a successful upload the log path is cleaned and logging is
                            // installed again; onFail does nothing, so the logs stay for the next
                            // attempt.
                            SDKLogUtil.clean(logPath)
                            SDKLogUtil.install()
                        }
                        override fun onFail(msg: String?) {}
                    })
                }
            }
            llVersion.setOnClickListener(object : OnNotDoubleClickListener() {
                    override fun onNotDoubleClick(view: View?) {
                        EventTrackingHelper.reportInfo("about_us_page_version_click", null)
                        // The result comes back through the versionData or checkVersionError
                        // observers.
                        viewModel.checkVersion()
                    }
            })
            llStatement.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(view: View?) {
                    EventTrackingHelper.reportInfo("rfconcernpage_disclaimers_click", null)
                    // Each legal row reports its own event, then opens its URL with a title string
                    // and this activity's name as the last argument.
                    val disclaimer = WebURL.WEB_DISCLAIMER
                    Clog.d("AboutUs", "平台免责声明:$disclaimer")
                    GlobalJumpUtil.launchWeb(
                        this@AboutUsActivity,
                        resources.getString(R.string.other_disclaimer),
                        disclaimer,
                        "AboutUsActivity"
                    )
                }
            })
            llUserAgreement.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(view: View?) {
                    EventTrackingHelper.reportInfo("rfconcernpage_usragmt_click", null)
                    val disclaimer = WebURL.WEB_USER_AGREEMENT
                    Clog.d("AboutUs", "用户使用协议:$disclaimer")
                    GlobalJumpUtil.launchWeb(
                        this@AboutUsActivity,
                        resources.getString(R.string.other_user_agreement),
                        disclaimer,
                        "AboutUsActivity"
                    )
                }
            })
            llPrivacyPolicy.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(view: View?) {
                    EventTrackingHelper.reportInfo("rfconcernpage_privateagmt_click", null)
                    val disclaimer = WebURL.WEB_PRIVATE_POLICY
                    Clog.d("AboutUs", "隐私政策:$disclaimer")
                    GlobalJumpUtil.launchWeb(
                        this@AboutUsActivity,
                        resources.getString(R.string.other_privacy_policy),
                        disclaimer,
                        "AboutUsActivity"
                    )
                }
            })
            llWxGzh.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(view: View?) {
                    EventTrackingHelper.reportInfo("rfconcernpage_weichat_click", null)
                    // The text is copied first so it is on the clipboard whether or not the other
                    // app opens.
                    copyToClipboard(tvWxGzhName.text.toString())
                    openWechat()
                }
            })
        }
    }

    private fun updateOptionalViews() {
        // The row shows only for a non-empty official account name, and that name is also the text
        // copied on click.
        val focusLive = GlobalData.officialAccountName.isNotEmpty()
        if (focusLive) {
            viewBinding.apply {
                llWxGzh.visibility = View.VISIBLE
                tvWxGzhName.text = GlobalData.officialAccountName
            }
        } else {
            viewBinding.llWxGzh.visibility = View.GONE
        }
        // One boolean resource switches all three legal rows together.
        if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)) {
            viewBinding.llStatement.visibility = View.VISIBLE
            viewBinding.llPrivacyPolicy.visibility = View.VISIBLE
            viewBinding.llUserAgreement.visibility = View.VISIBLE
        } else {
            viewBinding.llStatement.visibility = View.GONE
            viewBinding.llPrivacyPolicy.visibility = View.GONE
            viewBinding.llUserAgreement.visibility = View.GONE
        }
    }

    private fun initVMObserver() {
        // Each model stream is bound to one handler for this activity's lifecycle.
        viewModel.versionData.observe(this, EventObserver {
            handleVersionResult(it)
        })
        viewModel.checkVersionError.observe(this, EventObserver {
            showToastMessage(it)
        })
        viewModel.brandInfo.observe(this, EventObserver {
            updateBrandInfo(it)
        })
        viewModel.aboutUsError.observe(this, EventObserver {
            onBrandInfoError(it)
        })
        viewModel.loadingLiveData.observe(this, EventObserver {
            updateLoading(it)
        })
    }

    private fun handleVersionResult(versionBean: VersionBean) {
        // from returns null when no update applies to VERSION_CODE, and then only a toast appears;
        // otherwise the coordinator is created if needed and shows the decision.
        val decision = AppUpdateDecision.from(versionBean, AppBuildConfig.VERSION_CODE)
        if (decision == null) {
            ToastHelper.show(resources.getString(R.string.other_no_need_update_tip))
            return
        }
        getUpdateCoordinator().showUpdate(decision)
    }

    private fun showToastMessage(msg: String) {
        ToastHelper.show(msg)
    }

    private fun updateBrandInfo(brandInfoBean: BrandInfoBean) {
        // TextUtils.isEmpty also treats null as empty, so a missing website or icpNo hides its
        // line; otherwise the value fills a format resource.
        if (TextUtils.isEmpty(brandInfoBean.website)) {
            viewBinding.tvOfficialAddress.visibility = View.GONE
        } else {
            viewBinding.tvOfficialAddress.visibility = View.VISIBLE
            viewBinding.tvOfficialAddress.text =
                String.format(
                    resources.getString(R.string.other_information_visit),
                    brandInfoBean.website
                )
        }
        if (TextUtils.isEmpty(brandInfoBean.icpNo)) {
            viewBinding.tvIcp.visibility = View.GONE
        } else {
            viewBinding.tvIcp.visibility = View.VISIBLE
            viewBinding.tvIcp.text =
                String.format(resources.getString(R.string.other_ipc_record), brandInfoBean.icpNo)
        }
    }

    /**
     * Both brand lines are hidden before the message is shown, so no stale text stays on screen.
     */
    private fun onBrandInfoError(error: String) {
        viewBinding.tvOfficialAddress.visibility = View.GONE
        viewBinding.tvIcp.visibility = View.GONE
        showToastMessage(error)
    }

    private fun updateLoading(loading: Boolean) {
        if (loading) {
            startLoad()
        } else {
            endLoad()
        }
    }

    fun copyToClipboard(data: String) {
        // Creates a plain-text clip labelled "text", which replaces the current primary clip.
        val clipDataLabel = ClipData.newPlainText("text", data)
        val clipboardManager =
            applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(clipDataLabel)
    }

    fun openWechat() {
        // The copy-success toast appears here only when the package is installed; otherwise one
        // toast joins the not-installed and copy-success messages with a comma.
        if (ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.tencent.mm")) {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_copy_success))
            val intent = Intent()
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // Explicit component intent with FLAG_ACTIVITY_NEW_TASK, so the other app's launcher
            // activity opens in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = cmp
            startActivity(intent)
        } else {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_wechat_not_installed) + "," + resources.getString(com.talbera.basic.R.string.basic_copy_success))
        }
    }
}
