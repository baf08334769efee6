/*
 * Provides the screen for adding a proxy, or editing one passed in the intent, and for checking
 * that it connects. onCreate picks add or edit mode from the "proxy_ip_bean" extra and seeds the
 * protocol choice from GlobalData.configProtocolList. It then fills the form and wires the
 * listeners and view-model observers. Saving calls addProxyIp or updateProxy on
 * ProxyFunctionViewModel, and the LiveData observers show a toast, raise
 * GlobalData.needRefreshProxy and finish on success. Detecting runs a ProxyCheckHelper check and
 * maps its result onto a status bar drawn by showCheckStatus, which owns the spinning animator.
 */
package com.talbera.device.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.PopupItemBean
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.widget.FilterPopupWindow
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.databinding.DeviceActivityProxyRedactBinding
import com.talbera.device.utils.ProxyCheckHelper
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyFunctionViewModel
import com.talbera.libutil.uiutil.widget.ToastHelper

class ProxyRedactActivity : BaseTitleActivity() {

    /**
     * getContentLayout reads binding.root, so onCreate inflates this before calling
     * super.onCreate.
     */
    private lateinit var binding: DeviceActivityProxyRedactBinding
    override fun getContentLayout(): View = binding.root
    /**
     * Created on first access through getViewModel; ViewModelProvider scopes it to this activity,
     * so it survives configuration changes.
     */
    private val viewModel by lazy { createViewModel(this) }

    /**
     * Null means add mode; in edit mode its proxyIpId identifies the record that updateProxy
     * changes.
     */
    private var proxyIpBean: ProxyIpBean? = null

    private val getViewModel: ProxyFunctionViewModel get() = viewModel
    /**
     * Only the CHECKING branch of showCheckStatus sets this; every status change and onDestroy
     * cancel it so the spin never outlives the check.
     */
    private var checkAnimator: ObjectAnimator? = null
    private var protocolPopup: FilterPopupWindow? = null
    /**
     * Kept in step with tvProtocol by initProtocol and the popup; its value marks the highlighted
     * popup row, while saving and detecting read the label shown in tvProtocol.
     */
    private var selectedProtocol: ConfigBean? = null
    /**
     * Last status passed to showCheckStatus.
     */
    private var checkStatus: ProxyCheckStatus = ProxyCheckStatus.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so that binding is ready when getContentLayout is called.
        binding = DeviceActivityProxyRedactBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // A missing extra yields null, which selects add mode below.
        proxyIpBean = intent.getSerializableExtra("proxy_ip_bean") as ProxyIpBean?
        if (null == proxyIpBean) {
            setTitleBar(com.talbera.device.R.string.device_proxy_add)
            initProtocol(null)
        } else {
            setTitleBar(com.talbera.device.R.string.device_proxy_redact)
            // initProtocol runs before fillForm; fillForm does not touch the protocol field.
            proxyIpBean?.let {
                initProtocol(it.protocol)
                fillForm(it)
            }
        }
        bindListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any check started by detectProxy so that its callback is not left pending after
        // the screen is gone.
        ProxyCheckHelper.cancelCheck()
        checkAnimator?.cancel()
    }

    private fun bindListeners() {
        // Host, username and password get the no-Chinese input filter; name and port do not.
        StringHelper.appendNoChineseFilter(binding.etHost)
        StringHelper.appendNoChineseFilter(binding.etUsername)
        StringHelper.appendNoChineseFilter(binding.etPassword)

        binding.tvProtocol.setOnFilterFastClickListener {
            showProtocolPopup()
        }
        binding.llDetect.setOnFilterFastClickListener {
            detectProxy()
        }
        // Losing focus re-validates the port so that the error tip shows or hides before the user
        // taps save.
        binding.etPort.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validatePort()
            }
        }
        binding.tvSave.setOnFilterFastClickListener {
            // An empty or invalid port stops here with the tip shown, so saveProxy's own
            // empty-port toast only appears if this check passes.
            if (validatePort()) {
                saveProxy()
            }
        }
    }

    /**
     * 初始化协议，若有编辑信息则默认选中编辑IP的协议
     */
    private fun initProtocol(protocol: String?) {
        // The arrow is hidden unless there are at least two protocols, the same condition under
        // which showProtocolPopup opens.
        val protocolList = GlobalData.configProtocolList
        binding.ivProtocolArrow.visibility = if (protocolList.size > 1) View.VISIBLE else View.GONE
        // For a list [A, B] and a null protocol, the label and selection are both A; for an edited
        // protocol "C" that is not in the list, the label shows "C" but selectedProtocol falls
        // back to A; for an empty list, the label is empty and selectedProtocol is null.
        val defaultLabel = when {
            protocol.isNullOrBlank() -> if (protocolList.isNotEmpty()) protocolList[0].label else ""
            else -> protocol
        }
        binding.tvProtocol.text = defaultLabel
        selectedProtocol = when {
            protocolList.isEmpty() -> null
            protocol.isNullOrBlank() -> protocolList[0]
            else -> findProtocolByLabel(protocol) ?: protocolList[0]
        }
    }

    private fun observeViewModel() {
        getViewModel.run {
            // A non-empty successList wins; otherwise the first failList entry's failReason is
            // shown; if both lists are empty, nothing happens and the screen stays open.
            addProxyResultLiveData.observe(this@ProxyRedactActivity, EventObserver {
                if (it.successList.isNotEmpty()) {
                    ToastHelper.show(resources.getString(R.string.basic_added_success))
                    // Signals another screen to reload its proxy list after this activity
                    // finishes.
                    GlobalData.needRefreshProxy = true
                    finish()
                } else if (it.failList.isNotEmpty()) {
                    val b = it.failList[0] as ProxyIpBean
                    ToastHelper.show(b.failReason)
                }
            })
            addProxyErrorLiveData.observe(this@ProxyRedactActivity, EventObserver {
                ToastHelper.show(it)
            })
            updateProxyResultLiveData.observe(this@ProxyRedactActivity, EventObserver {
                ToastHelper.show(resources.getString(R.string.basic_edit_success))
                GlobalData.needRefreshProxy = true
                finish()
            })
            updateProxyErrorLiveData.observe(this@ProxyRedactActivity, EventObserver {
                ToastHelper.show(it)
            })
            // Each loading event toggles the base activity's progress indicator on or off.
            loadingLiveData.observe(this@ProxyRedactActivity, EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    private fun saveProxy() {
        // The protocol is sent as the displayed label, not selectedProtocol.value.
        val protocol = binding.tvProtocol.text.toString().trim()
        val host = binding.etHost.text.toString().trim()
        val port = binding.etPort.text.toString().trim()
        // Blank optional fields become null for the add call and are turned into empty strings for
        // the update call below.
        val name = binding.etName.text.toString().trim().takeIf { it.isNotEmpty() }
        val username = binding.etUsername.text.toString().trim().takeIf { it.isNotEmpty() }
        val password = binding.etPassword.text.toString().trim().takeIf { it.isNotEmpty() }
        // Host, then port, then protocol are checked, and only the first empty one is reported.
        if (host.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.device.R.string.device_proxy_ip_hint))
            return
        }
        if (port.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.device.R.string.device_proxy_port_hint))
            return
        }
        if (protocol.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.device.R.string.device_proxy_protocol_empty))
            return
        }
        if (null == proxyIpBean) {
            getViewModel.addProxyIp(protocol, host, port, name, username, password)
        } else {
            // This is safe to unwrap here because the null case was handled just above and nothing
            // else writes proxyIpBean after onCreate.
            val b = proxyIpBean!!
            getViewModel.updateProxy(
                b.proxyIpId,
                host,
                port,
                name ?: "",
                username ?: "",
                password ?: "",
                protocol
            )
        }
    }

    private fun showProtocolPopup() {
        val protocolList = GlobalData.configProtocolList
        // The size check below already covers an empty list, and a single protocol never opens a
        // popup.
        if (protocolList.isEmpty()) return
        if (protocolList.size <= 1) return
        // Stops a second popup from stacking on top of one already open.
        if (protocolPopup?.isShowing() == true) return
        // The highlight matches on value, but a click looks the protocol up again by its label
        // (itemName), so labels must be unique for the selection to be right.
        protocolPopup = FilterPopupWindow(
            this@ProxyRedactActivity,
            anchorView = binding.tvProtocol,
            popupWidth = 120,
            selectedItemId = selectedProtocol?.value ?: "",
            onItemClickListener = {
                selectedProtocol = findProtocolByLabel(it.itemName)
                binding.tvProtocol.text = it.itemName
            },
            onDismissListener = {
                binding.ivProtocolArrow.rotation = 0f
            }
        ).also { it.show(buildProtocolItems()) }
        // The arrow is flipped while the popup is open, and onDismissListener turns it back to 0.
        binding.ivProtocolArrow.rotation = 180f
    }

    /**
     * 代理检测，构建代理信息进行联网检测
     */
    private fun detectProxy() {
        val host = binding.etHost.text.toString().trim()
        val port = binding.etPort.text.toString().trim()
        // The check receives the protocol label shown on screen as its type.
        val proxyType = binding.tvProtocol.text.toString().trim()
        if (host.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.device.R.string.device_proxy_ip_hint))
            return
        }
        if (port.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.device.R.string.device_proxy_port_hint))
            return
        }
        if (proxyType.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.device.R.string.device_proxy_protocol_empty))
            return
        }
        // The spinner starts before the asynchronous check so that the user sees progress until
        // onResult arrives.
        showCheckStatus(ProxyCheckStatus.CHECKING)
        val user = binding.etUsername.text.toString().trim().takeIf { it.isNotEmpty() }
        val pwd = binding.etPassword.text.toString().trim().takeIf { it.isNotEmpty() }
        ProxyCheckHelper.checkProxyByInfo(
            host, port, user, pwd, proxyType,
            object : ProxyCheckHelper.SingleCheckCallback {
                override fun onResult(result: ProxyCheckHelper.CheckResult) {
                    // Order matters: NORMAL needs both success and a ping that worked; a failed
                    // ping gives TIMEOUT whatever isSuccess says; anything else, such as success
                    // with a ping that neither worked nor failed, gives ABNORMAL.
                    when {
                        result.isSuccess && result.isPingOk -> {
                            showCheckStatus(ProxyCheckStatus.NORMAL)
                        }

                        result.isPingFailed -> {
                            showCheckStatus(ProxyCheckStatus.TIMEOUT)
                        }

                        else -> {
                            showCheckStatus(ProxyCheckStatus.ABNORMAL)
                        }
                    }
                }
            }
        )
    }

    /**
     * 状态切换
     */
    private fun showCheckStatus(status: ProxyCheckStatus) {
        checkStatus = status
        // The previous spin is stopped first and its angle reset, or a finished status icon could
        // stay partway through a turn.
        checkAnimator?.cancel()
        binding.ivCheckStatus.rotation = 0f
        when (status) {
            ProxyCheckStatus.NONE -> {
                binding.rlCheckStatusBar.visibility = View.GONE
            }

            ProxyCheckStatus.CHECKING -> {
                binding.rlCheckStatusBar.visibility = View.VISIBLE
                binding.rlCheckStatusBar.setBackgroundResource(com.talbera.bizlibrary.R.color.base_translucent)
                binding.ivCheckStatus.setImageResource(R.mipmap.basic_ic_loading)
                binding.tvCheckStatus.text = getString(R.string.basic_checking)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        this@ProxyRedactActivity,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
                // One full turn takes 800 ms at constant speed and repeats until the next status
                // change cancels it.
                checkAnimator = ObjectAnimator.ofFloat(
                    binding.ivCheckStatus, "rotation", 0f, 360f
                ).apply {
                    duration = 800
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
            }

            ProxyCheckStatus.NORMAL -> {
                binding.rlCheckStatusBar.visibility = View.VISIBLE
                binding.rlCheckStatusBar.setBackgroundResource(R.color.basic_color_EBF9F2)
                binding.ivCheckStatus.setImageResource(R.mipmap.basic_ic_connect_succeed)
                binding.tvCheckStatus.text = getString(R.string.basic_connect_normal)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        this@ProxyRedactActivity,
                        R.color.basic_color_3FC281
                    )
                )
            }

            ProxyCheckStatus.ABNORMAL -> {
                binding.rlCheckStatusBar.visibility = View.VISIBLE
                binding.rlCheckStatusBar.setBackgroundResource(R.color.basic_color_FFE4E2)
                binding.ivCheckStatus.setImageResource(R.mipmap.basic_ic_connect_fail)
                binding.tvCheckStatus.text = getString(R.string.basic_connect_fail)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        this@ProxyRedactActivity,
                        R.color.basic_warn_color
                    )
                )
            }

            ProxyCheckStatus.TIMEOUT -> {
                binding.rlCheckStatusBar.visibility = View.VISIBLE
                binding.rlCheckStatusBar.setBackgroundResource(R.color.basic_color_FFF3E1)
                binding.ivCheckStatus.setImageResource(R.mipmap.basic_ic_connect_timeout)
                binding.tvCheckStatus.text = getString(R.string.basic_connect_timeout)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        this@ProxyRedactActivity,
                        R.color.basic_color_ee910c
                    )
                )
            }
        }
    }

    /**
     * Returns true only for an integer from 1 to 65535 and shows or hides tvPortErrorTip to match;
     * "8080" passes, while "0", "65536" and "abc" fail, as does "99999999999", because toInt
     * overflows and throws NumberFormatException.
     */
    private fun validatePort(): Boolean {
        val port = binding.etPort.text.toString().trim()
        if (port.isEmpty()) {
            binding.tvPortErrorTip.visibility = View.VISIBLE
            return false
        }
        return try {
            val portNum = port.toInt()
            if (portNum in 1..65535) {
                binding.tvPortErrorTip.visibility = View.GONE
                true
            } else {
                binding.tvPortErrorTip.visibility = View.VISIBLE
                false
            }
        } catch (e: NumberFormatException) {
            binding.tvPortErrorTip.visibility = View.VISIBLE
            false
        }
    }

    /**
     * DeviceViewModelFactory builds the view model; the activity is the owner, so repeated calls
     * return the same instance.
     */
    private fun createViewModel(activity: ProxyRedactActivity): ProxyFunctionViewModel {
        return ViewModelProvider(activity, DeviceViewModelFactory(activity)).get(ProxyFunctionViewModel::class.java)
    }

    /**
     * Each popup row takes the protocol value as its id and the label as its display name.
     */
    private fun buildProtocolItems(): List<PopupItemBean> {
        return GlobalData.configProtocolList.map {
            PopupItemBean(it.value, it.label)
        }
    }

    /**
     * The protocol is left out here because initProtocol has already set it from the same bean.
     */
    private fun fillForm(item: ProxyIpBean) {
        binding.etName.setText(item.proxyName)
        binding.etHost.setText(item.host)
        binding.etPort.setText(item.port)
        binding.etUsername.setText(item.userName)
        binding.etPassword.setText(item.password)
    }

    /**
     * Matches on the exact label and returns the first hit, or null if no protocol has that label.
     */
    private fun findProtocolByLabel(label: String?): ConfigBean? {
        return GlobalData.configProtocolList.firstOrNull { it.label == label }
    }
}
