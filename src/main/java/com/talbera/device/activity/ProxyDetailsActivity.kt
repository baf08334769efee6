/*
 * Shows one proxy's details for the instance id passed in the intent, and lets the user test the
 * proxy or unbind it. onCreate sets up click listeners and ViewModel observers before it requests
 * the detail. A loaded ProxyIpBean is kept in proxyBean, and the detect button later reads its
 * proxy id from there; unbind uses instanceId instead. Detection runs through ProxyCheckHelper,
 * and its callback result is mapped to a ProxyCheckStatus. updateCheckStatus then draws that
 * status and manages the single statusAnimator, which onDestroy cancels along with any check still
 * running.
 */
package com.talbera.device.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.DateUtil
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceActivityProxyInfoBinding
import com.talbera.device.utils.ProxyCheckHelper
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyIpViewModel
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.basic.R as BasicR
import com.talbera.bizlibrary.R as BizR

/**
 * 代理详情页：展示代理信息，支持检测代理与解绑。
 */
class ProxyDetailsActivity : BaseTitleActivity() {
    /**
     * Created on first use through DeviceViewModelFactory; ViewModelProvider scopes it to this
     * activity.
     */
    private val viewModel: ProxyIpViewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(ProxyIpViewModel::class.java)
    }
    private lateinit var binding: DeviceActivityProxyInfoBinding
    /**
     * Read from the "instance_id" extra in onCreate, with 0 when the extra is absent; both the
     * detail load and unbind use it.
     */
    private var instanceId: Long? = null
    /**
     * Null until the detail loads; checkProxy depends on it, so pressing detect earlier only shows
     * the data error toast.
     */
    private var proxyBean: ProxyIpBean? = null
    /**
     * Only the CHECKING state sets this, to the spinning icon animation; every status change and
     * onDestroy cancel it first.
     */
    private var statusAnimator: Animator? = null

    /**
     * Reads the lateinit binding, so it must not be called before onCreate assigns it, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    override fun getContentLayout(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so the binding already exists if the base class asks for
        // getContentLayout during its own setup.
        binding = DeviceActivityProxyInfoBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setTitleBar(R.string.device_proxy_details)

        instanceId = intent.getLongExtra("instance_id", 0L)

        bindClickListeners()
        observeViewModel()

        // Passes 0 if no id is set; the ViewModel answers through detailSuccessLive or
        // detailErrorLive.
        viewModel.loadProxyDetail(instanceId ?: 0)
    }

    /** 绑定点击事件 */
    private fun bindClickListeners() {
        binding.llDetect.setOnFilterFastClickListener { onDetectClick(it) }
        binding.tvUnbind.setOnFilterFastClickListener { onUnbindClick(it) }
    }

    /** 点击检测按钮 */
    private fun onDetectClick(@Suppress("UNUSED_PARAMETER") itemView: View) {
        checkProxy()
    }

    /** 点击解绑按钮 */
    private fun onUnbindClick(@Suppress("UNUSED_PARAMETER") itemView: View) {
        val id = this@ProxyDetailsActivity.instanceId
        if (id == null) {
            ToastHelper.show(
                this@ProxyDetailsActivity.resources
                    .getString(BasicR.string.basic_data_exception_cloud_phone)
            )
            return
        }
        // The id is sent as a string; success leads to navigateAfterUnbind and failure to a toast
        // via unbindErrorLive.
        viewModel.unbindProxy(id.toString())
    }

    /** 观察 ViewModel 数据变化 */
    private fun observeViewModel() {
        viewModel.detailSuccessLive.observe(
            this,
            EventObserver { proxy -> onProxyLoaded(proxy) }
        )
        viewModel.detailErrorLive.observe(
            this,
            EventObserver { errorMsg -> showLoadError(errorMsg) }
        )
        viewModel.unbindSuccessLive.observe(
            this,
            EventObserver { message -> navigateAfterUnbind(message) }
        )
        viewModel.unbindErrorLive.observe(
            this,
            EventObserver { errorMsg -> showToast(errorMsg) }
        )
        // Drives the base class loading view through startLoad and endLoad.
        viewModel.loadingLiveData.observe(
            this,
            EventObserver { isLoading -> toggleLoading(isLoading) }
        )
    }

    /** 切换加载状态 */
    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) startLoad() else endLoad()
    }

    /** 代理详情加载成功，展示数据 */
    private fun onProxyLoaded(proxy: ProxyIpBean?) {
        // A null payload is ignored, so the info container stays as it was.
        if (proxy != null) {
            showProxyInfo(proxy)
        }
    }

    /** 展示代理信息 */
    private fun showProxyInfo(proxyIpBean: ProxyIpBean) {
        this.proxyBean = proxyIpBean

        // Source 0 is shown as a subscribed proxy with validity time and region; any other value
        // is treated as the user's own proxy and shows username and password instead.
        if (proxyIpBean.source == 0) {
            binding.tvSource.text = resources.getString(BasicR.string.basic_subscribe)
            binding.llValidTime.isVisible = true
            binding.llRegion.isVisible = true
            binding.llUsername.isVisible = false
            binding.llPassword.isVisible = false
        } else {
            binding.tvSource.text = resources.getString(BasicR.string.basic_type_mine)
            binding.llValidTime.isVisible = false
            binding.llRegion.isVisible = false
            binding.llUsername.isVisible = true
            binding.llPassword.isVisible = true
        }

        binding.tvName.text = if (proxyIpBean.proxyName.isNullOrEmpty()) {
            resources.getString(BasicR.string.basic_proxy_unnamed)
        } else {
            proxyIpBean.proxyName
        }
        binding.tvInfo.text =
            "${proxyIpBean.protocol}://${proxyIpBean.host}:${proxyIpBean.port}"
        binding.tvUsername.text = proxyIpBean.userName
        binding.tvPassword.text = proxyIpBean.password
        binding.tvRegion.text = proxyIpBean.country
        binding.tvBindCount.text = proxyIpBean.bindInstanceCount.toString()
        // leftTime is formatted by DateUtil.getProbablyDate using this activity as context.
        binding.tvValidTime.text = DateUtil.getProbablyDate(this, proxyIpBean.leftTime)

        // The container is revealed only after every field above is filled.
        binding.llInfoContainer.isVisible = true
    }

    /** 加载失败，展示错误页 */
    private fun showLoadError(errorMsg: String) {
        // Hands the message to the base class failure view; clickRefresh is the retry path.
        loadFail(tipStr = errorMsg)
    }

    /** 解绑成功后跳转 */
    private fun navigateAfterUnbind(@Suppress("UNUSED_PARAMETER") message: String) {
        // Opens the task list, sets the global flag asking for device data to be refreshed, then
        // closes this page; the message itself is not shown.
        GlobalJumpUtil.launchProxyTaskList(this)
        GlobalData.needRefreshDevice = true
        finish()
    }

    /** 展示错误 Toast */
    private fun showToast(errorMsg: String) {
        ToastHelper.show(errorMsg)
    }

    /** 重试加载代理详情 */
    override fun clickRefresh() {
        viewModel.loadProxyDetail(instanceId ?: 0L)
    }

    /** 检测代理 */
    private fun checkProxy() {
        val proxyId = proxyBean?.proxyIpId
        // Both null and 0 count as no proxy id.
        if (proxyId == null || proxyId == 0L) {
            ToastHelper.show(resources.getString(R.string.device_proxy_data_error))
            return
        }
        // The spinner is shown before the request starts so the bar is visible while waiting.
        updateCheckStatus(ProxyCheckStatus.CHECKING)
        ProxyCheckHelper.checkProxyById(proxyId, object : ProxyCheckHelper.SingleCheckCallback {
            override fun onResult(result: ProxyCheckHelper.CheckResult) {
                // Order matters: a successful result with ping OK is NORMAL even if isPingFailed
                // is also set; otherwise a ping failure maps to TIMEOUT; e.g. isSuccess true,
                // isPingOk false and isPingFailed false falls to ABNORMAL.
                when {
                    result.isSuccess && result.isPingOk -> applyCheckStatus(ProxyCheckStatus.NORMAL)
                    result.isPingFailed -> applyCheckStatus(ProxyCheckStatus.TIMEOUT)
                    else -> applyCheckStatus(ProxyCheckStatus.ABNORMAL)
                }
            }
        })
    }

    /** 应用检测结果到 UI */
    private fun applyCheckStatus(status: ProxyCheckStatus) {
        updateCheckStatus(status)
    }

    /** 更新检测状态显示 */
    private fun updateCheckStatus(status: ProxyCheckStatus) {
        // Stopping any earlier spinner and resetting rotation first keeps the icon from staying
        // tilted where the animation was cut off when a result replaces CHECKING.
        statusAnimator?.cancel()
        binding.ivCheckStatus.rotation = 0f
        when (status) {
            // NONE hides the bar without touching the icon or text.
            ProxyCheckStatus.NONE -> {
                binding.rlCheckStatusBar.isVisible = false
            }
            ProxyCheckStatus.CHECKING -> {
                binding.rlCheckStatusBar.isVisible = true
                binding.rlCheckStatusBar.setBackgroundResource(BizR.color.base_translucent)
                binding.ivCheckStatus.setImageResource(
                    BasicR.mipmap.basic_ic_loading
                )
                binding.tvCheckStatus.text = getString(BasicR.string.basic_checking)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(this, BizR.color.base_color_999999)
                )
                // Rotates 0 to 360 degrees every 800 ms at constant speed and repeats until
                // cancelled, which is why it must be kept in statusAnimator.
                statusAnimator = ObjectAnimator.ofFloat(
                    binding.ivCheckStatus, "rotation", 0f, 360f
                ).apply {
                    duration = 800
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
            }
            ProxyCheckStatus.NORMAL -> {
                binding.rlCheckStatusBar.isVisible = true
                binding.rlCheckStatusBar.setBackgroundResource(BasicR.color.basic_color_EBF9F2)
                binding.ivCheckStatus.setImageResource(
                    BasicR.mipmap.basic_ic_connect_succeed
                )
                binding.tvCheckStatus.text = getString(BasicR.string.basic_connect_normal)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(this, BasicR.color.basic_color_3FC281)
                )
            }
            ProxyCheckStatus.ABNORMAL -> {
                binding.rlCheckStatusBar.isVisible = true
                binding.rlCheckStatusBar.setBackgroundResource(BasicR.color.basic_color_FFE4E2)
                binding.ivCheckStatus.setImageResource(
                    BasicR.mipmap.basic_ic_connect_fail
                )
                binding.tvCheckStatus.text = getString(BasicR.string.basic_connect_fail)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(this, BasicR.color.basic_warn_color)
                )
            }
            ProxyCheckStatus.TIMEOUT -> {
                binding.rlCheckStatusBar.isVisible = true
                binding.rlCheckStatusBar.setBackgroundResource(BasicR.color.basic_color_FFF3E1)
                binding.ivCheckStatus.setImageResource(
                    BasicR.mipmap.basic_ic_connect_timeout
                )
                binding.tvCheckStatus.text = getString(BasicR.string.basic_connect_timeout)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(this, BasicR.color.basic_color_ee910c)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any check in progress and stops the endless spinner, which would otherwise keep
        // animating the view.
        ProxyCheckHelper.cancelCheck()
        statusAnimator?.cancel()
    }
}
