/*
 * Runs the cloud phone play screen: it restores the launch state, asks the view model for play
 * authorisation, and on success starts the SDK stream or hands it to a float window. onCreate
 * reads the instance and switch context from the intent or saved bundle, takes the selected
 * instance list out of GlobalData, registers listeners and observers, then calls
 * checkNetworkAndConnect. executeConnect sends the auth request, and its result comes back through
 * observeViewModel to onPlayAuthInfoSuccess, which stops any prior stream before starting the new
 * one. Per-instance settings are kept in MMKV under keys built as prefix + userId + instanceId,
 * and sessionUi carries the flags the lifecycle callbacks and helper managers share.
 */
package com.talbera.device.activity

import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.LineSwitchBean
import com.talbera.basic.bean.PlayerBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.basic.utils.ScreenUtils
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.permission.PermissionDialogFactory
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.bean.SideMenuType
import com.talbera.device.biz.player.PlayerFloatWindowManager
import com.talbera.device.biz.player.PlayerFloatingHudController
import com.talbera.device.biz.player.PlayerInstanceSwitcher
import com.talbera.device.biz.player.PlayerLifecycleAudioDelegate
import com.talbera.device.biz.player.PlayerLineSwitchManager
import com.talbera.device.biz.player.PlayerPlayErrorHandler
import com.talbera.device.biz.player.PlayerSdkCallbackManager
import com.talbera.device.biz.player.PlayerSdkEvent
import com.talbera.device.biz.player.PlayerSdkEventRouter
import com.talbera.device.biz.player.PlayerSdkManager
import com.talbera.device.biz.player.PlayerSessionUiFlags
import com.talbera.device.biz.player.PlayerSideMenuManager
import com.talbera.device.biz.player.PlayerUiManager
import com.talbera.device.databinding.DeviceActivityPlayerBinding
import com.talbera.device.dialog.ClipboardDialog
import com.talbera.device.dialog.ControlInstanceListDialog
import com.talbera.device.dialog.PlayerMenuDialog
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.PlayerManagerViewModel
import com.talbera.device.widget.PlayerFloatView
import com.talbera.libutil.commonutil.AbstractNetworkHelper
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.listener.AccelerometerListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.google.gson.JsonObject
import com.sdk.cphone.coresdk.CPhoneControlCallBack
import com.sdk.cphone.coresdk.enums.ResolutionLevel
import com.sdk.cphone.coresdk.enums.ScanCode
import org.json.JSONObject
import com.talbera.basic.R as BasicR
import com.talbera.bizlibrary.R as BizR

/**
 * Acts as the PlayerPlayActivityHost for the lazily built helper managers below; each one is given
 * this activity, so their work comes back through the overridden members here.
 */
class PlayerActivity : BaseActivity2(), PlayerPlayActivityHost {
    private val logTag = "PlayerActivity"
    /**
     * Holds the shared session flags (controlsVisible, showFloat, locked, clipboardShown,
     * pendingInstanceSwitch, inBackground, scale). The orientation listener, dialogs and lifecycle
     * callbacks all read and write this one object.
     */
    override val sessionUi = PlayerSessionUiFlags()

    /**
     * The ViewModelProvider keeps this view model across configuration changes, so onCreate
     * overwrites its playerSwitchContext on every creation with the intent or bundle value.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this))[PlayerManagerViewModel::class.java]
    }
    /**
     * Built on first access, which also forces the view model to be created; playerCallback later
     * returns this same object to the SDK.
     */
    override val playSDKCallbackManager: PlayerSdkCallbackManager by lazy {
        PlayerSdkCallbackManager(this, viewModel)
    }
    override val playSDKManager: PlayerSdkManager by lazy {
        PlayerSdkManager(this)
    }

    /**
     * Each helper is created on first use, not in onCreate, so the order in which they are built
     * follows the order in which the code first touches them.
     */
    private val floatingHudController: PlayerFloatingHudController by lazy {
        PlayerFloatingHudController(this)
    }
    private val playErrorHandler: PlayerPlayErrorHandler by lazy {
        PlayerPlayErrorHandler(this)
    }
    private val sdkEventRouter: PlayerSdkEventRouter by lazy {
        PlayerSdkEventRouter(this)
    }
    private val floatWindowManager: PlayerFloatWindowManager by lazy {
        PlayerFloatWindowManager(this)
    }
    private val sideMenuManager: PlayerSideMenuManager by lazy {
        PlayerSideMenuManager(this)
    }
    private val uiManager: PlayerUiManager by lazy {
        // Receives the activity twice together with the playSDKManager instance, so the UI manager
        // drives the same SDK manager that the rest of this class uses.
        PlayerUiManager(this, playSDKManager, this)
    }
    private val lineSwitchManager: PlayerLineSwitchManager by lazy {
        PlayerLineSwitchManager(this)
    }
    private val lifecycleAudioDelegate: PlayerLifecycleAudioDelegate by lazy {
        PlayerLifecycleAudioDelegate(this)
    }
    private val instanceSwitcher: PlayerInstanceSwitcher by lazy {
        PlayerInstanceSwitcher(this, viewModel)
    }

    /**
     * Assigned before super.onCreate, so any use of the binding made while the base class runs
     * onCreate already sees it set.
     */
    override lateinit var viewBinding: DeviceActivityPlayerBinding

    override var width = 720
    override var height = 1280
    /**
     * An empty string means there is no preview; loadPreviewImage then hides the preview image
     * instead of loading it.
     */
    var previewUrl: String = ""
    /**
     * Starts as a deep copy of the global selection, is replaced by the list that arrives with a
     * successful auth result, and is copied back to GlobalData when the activity is recreated.
     */
    override var instanceBeanList: MutableList<InstanceBean> = arrayListOf()

    override var currentInsBean: InstanceBean? = null
    override var currentLineSwitchBean: LineSwitchBean? = null
    override var mPlayerBean: PlayerBean? = null
    override var mConnectTimeBean: ConnectTimeBean? = null
    override var lineSwitchAdapter: BaseRvAdapter2<LineSwitchBean>? = null
    override var playerFloatView: PlayerFloatView? = null
    private var instanceListDialog: ControlInstanceListDialog? = null
    override var playerMenuDialog: PlayerMenuDialog? = null
    private var losePowerTipDialog: CommonDialog? = null
    private var powerTipDialog: CommonDialog? = null
    private var clipboardDialog: ClipboardDialog? = null
    override var isShowModel = false
    override var isShowNavigationToolbar = true
    private var orientationListener: OrientationEventListener? = null
    override var isShowFps = false

    override val checkLineUrlList: MutableList<LineSwitchBean> = arrayListOf()

    /**
     * Read-through to the SDK manager. Value 0 switches stats on and sets no resolution level;
     * values 1 to 4 are the levels named in clarityToggleSuccesses.
     */
    override val clarityModel: Int
        get() = playSDKManager.clarityModel

    override val playerSwitchContextSnapshot: PlayerSwitchContext
        get() = viewModel.getPlayerSwitchContextSnapshot()

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = DeviceActivityPlayerBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        // A fresh launch reads the intent extras. A recreation reads the bundle that
        // onSaveInstanceState wrote under the same four keys. A missing switch context falls back
        // to a new PlayerSwitchContext.
        if (savedInstanceState == null) {
            previewUrl = intent.getStringExtra("preview_url") ?: ""
            viewModel.playerSwitchContext =
                intent.getSerializableExtra("player_switch_context") as? PlayerSwitchContext
                    ?: PlayerSwitchContext()
            // A missing extra leaves currentInsBean null, which executeConnect later turns into an
            // error dialog rather than a connection.
            currentInsBean = intent.getSerializableExtra("instance_bean") as InstanceBean?
            mConnectTimeBean =
                intent.getSerializableExtra("connect_time_bean") as ConnectTimeBean?
        } else {
            previewUrl = savedInstanceState.getString("preview_url") ?: ""
            viewModel.playerSwitchContext =
                savedInstanceState.getSerializable("player_switch_context") as?
                        PlayerSwitchContext ?: PlayerSwitchContext()
            currentInsBean =
                savedInstanceState.getSerializable("instance_bean") as InstanceBean?
            mConnectTimeBean =
                savedInstanceState.getSerializable("connect_time_bean") as ConnectTimeBean?
        }

        // The global selection is deep-copied and then cleared, so this screen owns its own list.
        // Only a configuration change puts it back in onDestroy; an ordinary exit leaves the
        // global list empty.
        val selectInstanceList =
            GlobalData.selectInstanceList
        instanceBeanList = DeepCopyUtils.deepCopyList(selectInstanceList)
        selectInstanceList.clear()

        // A value of 0 clears every system UI visibility flag before the status bar is painted
        // black.
        window.decorView.systemUiVisibility = 0
        window.statusBarColor = ContextCompat.getColor(this, BasicR.color.basic_black)
        val jsonObject = JsonObject()
        // The instanceId property is added as null when no instance is present.
        jsonObject.addProperty("instanceId", currentInsBean?.instanceId)
        EventTrackingHelper.reportInfo("play_page", jsonObject)

        // Listeners and observers are registered before checkNetworkAndConnect, which may start
        // the auth request at once; its result arrives through those observers.
        bindClickListeners()
        observeViewModel()
        initOrientationListener()

        initView()
        // The preview stays visible until closeProgress hides it, or until loadPreviewImage finds
        // no URL.
        viewBinding.ivPreview.visibility = View.VISIBLE
        Clog.d("ToggleInstance", "onCreate${instanceBeanList.size}")
        setupSettings()
        checkNetworkAndConnect()
    }

    // 设置云手机其他功能
    private fun setupSettings() {
        // Sound preference per instance: a stored 1 means on and 0 means off. Anything else,
        // including the -1 default for an unset key, falls back to the global key_player_voice
        // value, which defaults to true. For example, userId 12 and instance 345 give the key
        // "switch_instance_sound_key12345".
        Clog.d("ToggleInstance", "设置云手机相关数据及功能${instanceBeanList.size}")
        val userId: Long? = MMKVUtil.decodeLong("userId", 0L)
        val key = "switch_instance_sound_key" + userId + (currentInsBean?.instanceId ?: 0L)
        val soundState: Int? = MMKVUtil.decodeInt(key, -1)
        sideMenuManager.setSoundOn(when (soundState) {
            1 -> true
            0 -> false
            else -> MMKVUtil.decodeBoolean("key_player_voice", true)!!
        })
        viewBinding.tvInstanceName.text = currentInsBean?.instanceName
        // Prefetching starts from the instance just named on screen and then the switcher's state
        // is reset. Because onPlayAuthInfoSuccess calls setupSettings again, this repeats after
        // every successful auth.
        instanceSwitcher.prefetchFromCurrent()
        instanceSwitcher.resetSwitchState()
    }

    private fun initOrientationListener() {
        // Uses the application context and SENSOR_DELAY_NORMAL; onDestroy disables it.
        orientationListener = object : OrientationEventListener(application, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // Maps degrees to four view rotations: 0–44 and 316–360 give 0, 45–134 give 270,
                // 135–224 give 180 and 225–314 give 90. For example, 100° gives 270f, and the
                // unknown reading -1 falls to the else branch as 0f.
                val currentOrientation = when (orientation) {
                    in 0..44, in 316..360 -> 0f
                    in 45..134 -> 270f
                    in 135..224 -> 180f
                    in 225..314 -> 90f
                    else -> 0f
                }
                // Only a change of bucket gets past this line, so tilting within one range does
                // not rebuild the float view or the menu.
                if (currentOrientation == sessionUi.scale) return
                sessionUi.scale = currentOrientation
                Clog.d("currentOrientation", "orientationListener currentOrientation:${sessionUi.scale}")
                playerFloatView?.setFloatViewOrientation(sessionUi.scale)
                Clog.d("currentOrientation", "orientationListener isShowControlDialog:${playerMenuDialog?.isVisible == true}")
                if (playerMenuDialog?.isVisible == true) {
                    // showControlDialog returns early while controlsVisible is true, so the flag
                    // is cleared first to let the visible menu be rebuilt for the new angle; the
                    // old dialog is dismissed inside that call.
                    sessionUi.controlsVisible = false
                    showControlDialog(sessionUi.scale)
                }
            }
        }
        orientationListener?.enable()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // previewUrl is written with putSerializable but read back with getString in onCreate;
        // both refer to the same String object stored under the key.
        outState.putSerializable("preview_url", previewUrl)
        outState.putSerializable("player_switch_context", viewModel.playerSwitchContext)
        outState.putSerializable("instance_bean", currentInsBean)
        outState.putSerializable("connect_time_bean", mConnectTimeBean)
    }

    private fun initView() {
        sessionUi.hint = resources.getString(R.string.device_network)
        uiManager.observeNetworkData()// 观察网络数据
        uiManager.observeFpsData()// 观察fps数据
        // The play view is sized from the physical screen dimensions, taken from the application
        // context, not from the layout.
        val (widthPixels, heightPixels) = ScreenUtils.getScreenSize(application)
        uiManager.fitPlayViewToScreen(widthPixels, heightPixels)
    }

    //region 注册点击事件
    private fun bindClickListeners() = viewBinding.run {
        llNetwork.setOnFilterFastClickListener {
            // The line switch cannot be opened while the control menu is showing.
            if (sessionUi.controlsVisible) return@setOnFilterFastClickListener
            showLineSwitchDialog()
        }
        tvExitPlayerTop.setOnFilterFastClickListener { quitPlay() }
        tvExitPlayerRight.setOnFilterFastClickListener { quitPlay() }
        tvMoreRight.setOnFilterFastClickListener { showControlDialog(sessionUi.scale) }
        tvMoreTop.setOnFilterFastClickListener { showControlDialog(sessionUi.scale) }
        rlSwitchInstance.setOnFilterFastClickListener { clickSwitchInstance() }
        // 不可控制时拦截触摸事件
        playView.setOnTouchListener { _, _ ->
            if (!playSDKManager.isTouchEnabled) {
                return@setOnTouchListener true
            } else {
                return@setOnTouchListener false
            }
        }
        // The Back, Home and Recent buttons each send a scan code to the cloud phone only while
        // touch control is enabled; otherwise they show the no-control toast.
        ivBack.setOnFilterFastClickListener {
            if (!playSDKManager.isTouchEnabled) {
                ToastHelper.show(resources.getString(R.string.device_no_control))
            } else {
                playSDKManager.sendKeyCode(ScanCode.BACK)
            }
        }
        ivHome.setOnFilterFastClickListener {
            if (!playSDKManager.isTouchEnabled) {
                ToastHelper.show(resources.getString(R.string.device_no_control))
            } else {
                playSDKManager.sendKeyCode(ScanCode.HOME)
            }
        }
        ivRecent.setOnFilterFastClickListener {
            if (!playSDKManager.isTouchEnabled) {
                ToastHelper.show(resources.getString(R.string.device_no_control))
            } else {
                playSDKManager.sendKeyCode(ScanCode.RECENT)
            }
        }
        ivPreInstance.setOnFilterFastClickListener {
            // The switcher returns false when it cannot move to a neighbouring instance, and that
            // case only produces a toast.
            if (!instanceSwitcher.switchToPrevious()) {
                ToastHelper.show(resources.getString(R.string.device_toggle_error))
            }
        }
        ivNextInstance.setOnFilterFastClickListener {
            if (!instanceSwitcher.switchToNext()) {
                ToastHelper.show(resources.getString(R.string.device_toggle_error))
            }
        }
    }
    //endregion

    override fun hideController() {
        playerFloatView?.dismiss()
    }

    private fun onClipboardSubmit(text: String) {
        // Text longer than 3000 characters is rejected with a tip and nothing is pasted. At
        // exactly 3000 characters the text is still sent.
        if (text.length > 3000) {
            ToastHelper.show(resources.getString(R.string.device_restriction_character_tip))
        } else {
            playSDKManager.pasteToCloud(text)
        }
    }

    /**
     * Passed to PlayerMenuDialog as its dismiss callback. Clearing controlsVisible here is what
     * lets showControlDialog open a new menu later.
     */
    private fun onControlDialogDismiss() {
        sessionUi.controlsVisible = false
        // The menu ball folds back, so that its next tap opens the menu again.
        hideController()
    }

    private fun showLineSwitchDialog() {
        lineSwitchManager.showLineSwitch()
    }

    private fun checkNetworkAndConnect() {
        val layout = viewBinding.layoutNetworkTip
        // On Wi-Fi, or when the tip is turned off, the connection starts at once. On any other
        // network the tip layout must be answered first.
        if (!isWifiNetwork()) {
            val showTip = MMKVUtil.decodeBoolean("key_player_network_tip", true)
            if (showTip) {
                val cbNetworkSelect = layout.cbNetworkSelect
                layout.root.visibility = View.VISIBLE
                layout.llNetworkSelect.setOnFilterFastClickListener {
                    // Tapping the whole row toggles the "don't remind" checkbox.
                    cbNetworkSelect.isChecked = !cbNetworkSelect.isChecked
                }
                layout.tvConnect.setOnFilterFastClickListener {
                    // 不在提醒 部分
                    val select = cbNetworkSelect.isChecked
                    // Both buttons store the inverse of the checkbox. For example, ticking it
                    // stores false, so the next launch on a non-Wi-Fi network skips the tip and
                    // connects straight away.
                    MMKVUtil.encode("key_player_network_tip", !select)
                    layout.root.visibility = View.GONE
                    executeConnect(currentInsBean, instanceBeanList)
                }
                layout.tvQuit.setOnFilterFastClickListener {
                    // 不在提醒 部分
                    val select = cbNetworkSelect.isChecked
                    MMKVUtil.encode("key_player_network_tip", !select)
                    finish()
                }
            } else {
                layout.root.visibility = View.GONE
                executeConnect(currentInsBean, instanceBeanList)
            }
        } else {
            layout.root.visibility = View.GONE
            executeConnect(currentInsBean, instanceBeanList)
        }
    }

    /**
     * 运行连接云手机
     */
    override fun executeConnect(instanceBean: InstanceBean?, instanceList: List<InstanceBean>) {
        if (instanceBean == null) {
            // A null instance never reaches the view model; the error handler receives the
            // REQUEST_DATA_EMPTY code and status 804002.
            showErrorDialog(
                API_ERROR.REQUEST_DATA_EMPTY.code,
                804002,
                getString(API_ERROR.REQUEST_DATA_EMPTY.errMsg)
            )
        } else {
            // The steps run in this order: the progress overlay is reset to 0, the per-instance UI
            // flags are read, and then the auth request is sent.
            loadPreviewImage()
            updateUIState()
            viewModel.getPlayAuthInfo(instanceBean, instanceList)
        }
    }

    override fun closeProgress() {
        // Progress 100 makes updateProgress hide the loading overlay and clear showFloat, which
        // stops onResume from treating the session as unfinished.
        updateProgress(100, getString(R.string.device_get_user_information))
        viewBinding.ivPreview.visibility = View.GONE
    }

    private fun loadPreviewImage() {
        updateProgress(progress = 0, message = getString(R.string.device_get_user_information))
        if (previewUrl.isEmpty()) {
            viewBinding.ivPreview.visibility = View.GONE
        } else {
            Clog.d("player", "player activity previewUrl:$previewUrl")
            // The signature is the current time, so each load gets a new cache key and a changed
            // image at the same URL is never served from Glide's cache. Loading through the
            // application context ties the request to the app's lifetime, not this activity's.
            Glide.with(application)
                .load(previewUrl)
                .signature(ObjectKey(System.currentTimeMillis().toString()))
                .into(viewBinding.ivPreview)
        }
    }

    override fun findPlayViewLayout(): ViewGroup? {
        // Looks up the same view as viewBinding.playViewLayout, which onStart measures.
        return findViewById(R.id.play_view_layout)
    }

    override fun initMainLayout(): View {
        return viewBinding.root
    }

    //region Player SDK Callback
    override fun updateUIState() {
        val userId: Long? = MMKVUtil.decodeLong("userId", 0L)
        // Show mode defaults to false and the navigation toolbar to true for an instance with no
        // stored values; updateDeviceInfo writes these same keys.
        isShowModel = MMKVUtil.decodeBoolean(
            "player_show_mode_instance_config" + userId + (currentInsBean?.instanceId ?: 0L), false
        )
        Clog.d("hoverBtn", "updateUIState ${currentInsBean?.instanceId} isShowModel：$isShowModel")
        isShowNavigationToolbar = MMKVUtil.decodeBoolean(
            "player_navigation_toolbar_instance_config" + userId + (currentInsBean?.instanceId
                ?: 0L), true
        )
        Clog.d("playerInitView", "updateUIState isShowNavigationToolbar MMKVUtil.decodeBoolean:$isShowNavigationToolbar")
        // changUIShowModel is deferred until the floating HUD reports that its layout is ready, so
        // the display mode is applied to views that have already been laid out.
        floatingHudController.initializeAfterLayoutReady {
            Clog.d("player", "初始完悬浮窗后就初始化显示模式及控制bar")
            changUIShowModel()
        }
    }

    override fun updateDataState() {
        // 设置用户数据 缓存指定云手机的画质
        val userId: Long? = MMKVUtil.decodeLong("userId", 0L)
        // The stored quality is loaded only before the first frame or while a connection is in
        // progress. Once a session is running, the in-memory clarityModel set by clarityToggle is
        // kept.
        if (!playSDKCallbackManager.firstFrameConnected || playSDKCallbackManager.connecting) {
            playSDKManager.clarityModel =
                MMKVUtil.decodeInt(
                    "player_image_quality_instance_config" + userId + (currentInsBean?.instanceId ?: 0L),
                    SettingUtil.getPlayerImageQuality()
                )
        }
        // Model 0 turns stats on and sets no level. Any other value is converted with
        // ResolutionLevel.valueOf and applied.
        if (playSDKManager.clarityModel == 0) {
            playSDKManager.isStatsEnabled = true
        } else {
            playSDKManager.isStatsEnabled = false
            playSDKManager.setResolutionLevel(ResolutionLevel.valueOf(playSDKManager.clarityModel))
        }
    }

    override fun updateDeviceInfo(type: String) {
        val userId: Long? = MMKVUtil.decodeLong("userId", 0L)
        // Each type writes one in-memory value to the per-instance key that updateUIState or
        // updateDataState reads. An unknown type writes nothing.
        when (type) {
            "imageQuality" -> {
                MMKVUtil.encode(
                    "player_image_quality_instance_config" + userId + (currentInsBean?.instanceId
                        ?: 0L), playSDKManager.clarityModel
                )
            }
            "showMode" -> {
                MMKVUtil.encode(
                    "player_show_mode_instance_config" + userId + (currentInsBean?.instanceId
                        ?: 0L), isShowModel
                )
            }
            "navigationToolbar" -> {
                MMKVUtil.encode(
                    "player_navigation_toolbar_instance_config" + userId + (currentInsBean?.instanceId
                        ?: 0L), isShowNavigationToolbar
                )
            }
        }
    }

    override fun startAudioTrans(params: String) {
        // Without microphone permission the request goes through PermissionMgr, and the SDK is
        // called later with 0 on grant or 1 on refusal. With permission already granted it is
        // called with 0 at once.
        if (!PermissionMgr.checkRecordAudio(application)) {
            requestPermissionInstance(
                resources.getString(R.string.device_apply_microphone_permissions),
                params,
                playSDKManager::startAudioTrans
            ).checkAndGetRecordAudioPermission(this)
        } else {
            playSDKManager.startAudioTrans(0, params)
        }
    }

    private fun isActivityRecognitionRequired(params: String): Boolean {
        // params must be JSON holding a "data" object with an integer "type"; org.json throws a
        // JSONException if either is missing or the text is not valid JSON.
        val jsonObject = JSONObject(params).getJSONObject("data")
        val type = jsonObject.getInt("type")
        return type == 4 || type == 5
    }

    override fun startSensorTrans(params: String) {
        // Types 4 and 5 go through the activity-recognition permission flow. Every other type
        // starts sensor transfer at once with result 0.
        if (isActivityRecognitionRequired(params)) {
            requestPermissionInstance(
                resources.getString(R.string.device_apply_step_permissions),
                params,
                playSDKManager::startSensorTrans
            ).checkAndGetActivityRecognitionPermission(this)
        } else {
            playSDKManager.startSensorTrans(0, params)
        }
    }

    override fun startVideoTrans(params: String) {
        if (!PermissionMgr.checkCamera(application)) {
            requestPermissionInstance(
                resources.getString(R.string.device_apply_camera_permissions),
                params,
                playSDKManager::startVideoTrans
            ).checkAndGetCameraPermission(this)
        } else {
            playSDKManager.startVideoTrans(0, params)
        }
    }

    private fun requestPermissionInstance(
        tip: String, params: String, function: (Int, String) -> Unit
    ): PermissionMgr {
        // The permission overlay is shown before the request starts, and both callbacks hide it
        // again after passing their result (0 granted, 1 refused) to the given SDK function.
        viewBinding.flPermission.visibility = View.VISIBLE
        return PermissionMgr.getInstance(object : PermissionMgr.PermissionCallback {
            override fun permissionGranted(permissionName: String?) {
                function(0, params)
                viewBinding.flPermission.visibility = View.GONE
            }

            override fun permissionRefuse(permissionName: String?) {
                function(1, params)
                viewBinding.flPermission.visibility = View.GONE
            }
        }).setRefuseTipDialog(
            PermissionDialogFactory.getRefuseTipDialog(tip, application, 8704)
        )
    }

    override fun losePower() {
        playSDKManager.losePower()
    }

    override fun losePowerTip() {
        // The dialog is created at most once, and the field is never cleared, so later calls on
        // this activity show nothing. Cancel stops play with the destroy flag set.
        if (losePowerTipDialog == null && !isFinishing) {
            losePowerTipDialog = CommonDialog.create {
                title = resources.getString(BizR.string.base_note)
                description = resources.getString(BizR.string.base_note)
                confirmText = resources.getString(R.string.device_continue_watch)
                cancelText = resources.getString(R.string.device_exit_cloud_phone)
                onCancel = { // 退出
                    LogWrite.i("player", "losePowerTip click cancel stop play")
                    stopPlay(true)
                }
            }
            losePowerTipDialog!!.show(supportFragmentManager)
        }
    }

    override fun powerTip() {
        // Built at most once per activity, like losePowerTip; confirming asks the SDK to take back
        // control of the shared device.
        if (powerTipDialog == null && !isFinishing) {
            powerTipDialog = CommonDialog.create {
                title = resources.getString(BizR.string.base_note)
                description = resources.getString(R.string.device_being_occupied_shared_tip)
                confirmText = resources.getString(R.string.device_take_back_control)
                cancelText = resources.getString(R.string.device_hold_off)
                onConfirm = {// 抢回控制
                    playSDKManager.takeBackControl()
                }
            }
            powerTipDialog!!.show(supportFragmentManager)
        }
    }

    override fun quitPlay() {
        // selectKey gives the dialog this same MMKV key, so a value stored there skips the dialog
        // and stops play at once on later exits.
        val isHideQuitTip = MMKVUtil.decodeBoolean("key_player_quit_dialog_hide", false)
        if (isHideQuitTip) {
            LogWrite.i("player", "quit: stop play")
            playSDKManager.stopPlay(true)
        } else {
            CommonDialog.create {
                title = resources.getString(BizR.string.base_note)
                description = resources.getString(R.string.device_exit_cloud_phone_tip)
                selectKey = "key_player_quit_dialog_hide"
                onConfirm = {
                    LogWrite.i("player", "quit: stop play")
                    playSDKManager.stopPlay(true)
                }
            }.show(supportFragmentManager)
        }
    }

    override fun updateProgress(progress: Int, message: String) {
        Clog.d("player", "更新连接进度：$progress")
        // Every progress update dismisses the control menu.
        playerMenuDialog?.dismiss()
        // Any value other than 100 keeps the overlay up and sets showFloat; onResume reads that
        // flag and reconnects. For example, the 20 sent after auth succeeds leaves showFloat true
        // until closeProgress runs.
        if (progress == 100) {
            viewBinding.flMountLoading.visibility = View.GONE
            sessionUi.showFloat = false
        } else {
            sessionUi.showFloat = true
            viewBinding.flMountLoading.visibility = View.VISIBLE
        }
        viewBinding.progress.progress = progress
        viewBinding.tvLoadingTip.text = message
    }

    override fun clarityToggle(resolutionLevel: Int) {
        playSDKManager.clarityModel = resolutionLevel
        // Marks the change as a user toggle for the callback manager, then applies the level and
        // persists it under the instance's quality key.
        playSDKCallbackManager.clarityToggling = true
        if (resolutionLevel == 0) {
            playSDKManager.isStatsEnabled = true
        } else {
            playSDKManager.isStatsEnabled = false
            playSDKManager.setResolutionLevel(ResolutionLevel.valueOf(resolutionLevel))
        }
        updateDeviceInfo("imageQuality")
    }

    override fun clarityToggleSuccesses() {
        // No toast is shown for model 0, where stats are enabled. Levels 1, 2, 3 and 4 name HD,
        // SD, smooth and extreme in the message; any other level keeps the generic success text.
        if (!playSDKManager.isStatsEnabled) {
            var qualityName =
                resources.getString(R.string.device_quality_changed_successfully)
            when (playSDKManager.clarityModel) {
                1 -> {
                    qualityName = String.format(
                        resources.getString(R.string.device_quality_changed_to_successfully),
                        resources.getString(BasicR.string.basic_hd)
                    )
                }
                2 -> {
                    qualityName = String.format(
                        resources.getString(R.string.device_quality_changed_to_successfully),
                        resources.getString(BasicR.string.basic_sd)
                    )
                }
                3 -> {
                    qualityName = String.format(
                        resources.getString(R.string.device_quality_changed_to_successfully),
                        resources.getString(BasicR.string.basic_smooth)
                    )
                }
                4 -> {
                    qualityName = String.format(
                        resources.getString(R.string.device_quality_changed_to_successfully),
                        resources.getString(BasicR.string.basic_extreme)
                    )
                }
            }
            ToastHelper.show(qualityName)
        }
    }

    override fun audioQuiet(isNotQuiet: Boolean) {
        // A true argument enables audio, despite the parameter's name.
        playSDKManager.setAudioEnabled(isNotQuiet)
    }

    override fun rebootDevice() {
        sideMenuManager.requestReboot()
    }

    override fun showNavigationToolbar() {
        Clog.d("playerInitView", "showNavigationToolbar")
        // The toggle is applied to the UI and persisted before the bottom bar's visibility is set
        // from the new value.
        isShowNavigationToolbar = !isShowNavigationToolbar
        changUIShowModel()
        updateDeviceInfo("navigationToolbar")
        uiManager.setBottomBarVisible(isShowNavigationToolbar)
    }

    override fun changUIShowModel() {
        uiManager.updateUiShowModel()
    }

    override fun changShowModelVariant() {
        isShowModel = !isShowModel
        // Turning show mode off also forces the toolbar on, but only in memory; this call persists
        // the show-mode key and not the toolbar key.
        if (!isShowModel) {
            isShowNavigationToolbar = true
        }
        updateDeviceInfo("showMode")
    }

    override fun sendKeyEvent(code: ScanCode) {
        playSDKManager.sendKeyCode(code)
    }

    override fun changePlayState(playState: Int) {
        playSDKManager.setPlayMode(playState)
    }

    override fun shake() {
        playSDKManager.shakeDevice(application)
    }

    override fun onDestroy() {
        // A recreated screen reads the selection from GlobalData again, so it is put back.
        if (isChangingConfigurations) {
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceBeanList)
        }
        super.onDestroy()
        lifecycleAudioDelegate.cancelCountdown()
        floatingHudController.stopIdleTimer()
        // Releases the references held by the float-permission result, if there is one, so they do
        // not outlive this activity.
        val floatPermissionResult = floatWindowManager.getFloatPermissionResult()
        floatPermissionResult?.clearRefs()
        orientationListener?.disable()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the start at the end of onResume, so the accelerometer runs only while the
        // screen is in the foreground.
        AccelerometerListener.newInstance().stop()
    }

    override fun onResume() {
        super.onResume()
        // Cancels the disconnect countdown that onStop may have started.
        lifecycleAudioDelegate.cancelCountdown()
        // Sound is restored only after markBackgroundError has set clipboardShown and the session
        // is not locked. A stored 1 turns audio on, 0 leaves it as it is, and -1 (unset) applies
        // the global key_player_voice default.
        if (sessionUi.clipboardShown && !sessionUi.locked) {
            val userId: Long? = MMKVUtil.decodeLong("userId", 0L)
            val key = "switch_instance_sound_key" + userId + (currentInsBean?.instanceId ?: 0L)
            val soundState: Int? = MMKVUtil.decodeInt(key, -1)
            when (soundState) {
                1 -> playSDKManager.setAudioEnabled(true)
                0 -> {}
                else -> {
                    if (soundState == -1) {
                        val isOpen =
                            MMKVUtil.decodeBoolean(
                                "key_player_voice", true
                            )!!
                        playSDKManager.setAudioEnabled(isOpen)
                    }
                }
            }
        }
        sessionUi.inBackground = false

        // A locked session, or one whose connection never reached progress 100, reconnects here,
        // and both flags are cleared so the next resume does not reconnect again.
        if (sessionUi.locked || sessionUi.showFloat) {
            LogWrite.i("player", "activity onResume to reconnect Device")
            executeConnect(currentInsBean, instanceBeanList)
            sessionUi.locked = false
            sessionUi.clipboardShown = false
        }
        // Any exception from returning from the float window is only printed, so resuming still
        // reaches the accelerometer start.
        try {
            floatWindowManager.floatBackToPlay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AccelerometerListener.newInstance().start(application)
    }

    override fun onStop() {
        super.onStop()
        // The countdown and muting run only when retryCount equals 1; in every case the float view
        // is dismissed at the end.
        if (playSDKManager.retryCount == 1) {
            LogWrite.i("player", "activity onStop Countdown start")
            lifecycleAudioDelegate.startDisconnectCountdownIfPlaying()
            val userId: Long? = MMKVUtil.decodeLong("userId", 0L)
            val key =
                "switch_instance_sound_key" + userId + (currentInsBean?.instanceId ?: 0L)
            val soundState: Int? = MMKVUtil.decodeInt(key, -1)
            // Mirrors onResume: a stored 1 mutes, 0 is left alone, and an unset value mutes only
            // when the global voice default is on.
            when (soundState) {
                0 -> {}
                1 -> playSDKManager.setAudioEnabled(false)
                else -> {
                    if (soundState == -1 && MMKVUtil.decodeBoolean(
                            "key_player_voice", true
                        )
                    ) {
                        playSDKManager.setAudioEnabled(false)
                    }
                }
            }
            sessionUi.inBackground = true
        }
        playerFloatView?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        val floatView = playerFloatView
        // Returns when there is no float view or it has no layout params yet, so positioning only
        // happens for a view that has already been placed.
        if (floatView?.layoutParams == null) return
        val screenHeight = viewBinding.playViewLayout.height
        val screenWidth = viewBinding.playViewLayout.width
        Clog.d("hoverBtn", "onStart screenWidth=$screenWidth screenHeight=$screenHeight")
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        )
        val hoverBtnInfo = floatingHudController.getHoverInfo()
        // With no saved hover position the view is pinned to the top-left with setAlignWindow(3).
        if (hoverBtnInfo == null) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            playerFloatView?.setAlignWindow(3)
            playerFloatView?.layoutParams = lp
        } else {
            // A saved margin outside the play layout's current size resets the view to 0,0. For
            // example, a saved top of 1500 with a layout height of 1280 moves it to the top-left.
            // Before layout, with size 0, any positive margin resets.
            if (hoverBtnInfo.marginTop > screenHeight || hoverBtnInfo.marginLeft > screenWidth) {
                lp.leftMargin = 0
                lp.topMargin = 0
            } else {
                lp.leftMargin = hoverBtnInfo.marginLeft
                lp.topMargin = hoverBtnInfo.marginTop
            }
            playerFloatView?.layoutParams = lp
        }
    }

    override fun finishPlayer() {
        finish()
    }

    // 初始数据
    private fun onPlayAuthInfoSuccess(it: Triple<List<PlayerBean>, InstanceBean?, List<InstanceBean>>) {
        // The Triple holds the player list, the resolved instance and the instance list. An empty
        // player list ends in the RESULT_DATA_EMPTY error, and only the first player is used.
        if (it.first.isEmpty()) {
            showErrorDialog(API_ERROR.RESULT_DATA_EMPTY.code, 804002, getString(API_ERROR.RESULT_DATA_EMPTY.errMsg))
            return
        }
        mPlayerBean = it.first[0]
        currentInsBean = it.second
        instanceBeanList = it.third.toMutableList()
        viewBinding.run {
            ivSignalArrow.visibility = View.GONE
        }
        // When no current gateway is set, the gateway from the instance's control info is used
        // instead.
        if (mPlayerBean?.currentGateway == null) {
            mPlayerBean?.currentGateway = mPlayerBean?.instanceControlInfo?.gateway
        }
        mConnectTimeBean?.endReqAuthTime = System.currentTimeMillis()
        LogWrite.i("player", "reconnect Device stopPlay ：${mPlayerBean?.token}")
        // Any running stream is stopped without the destroy flag before the new session starts,
        // both for the float-window path and for the in-screen path.
        stopPlay(false)
        val isHashFloats = isShowFloatWindow
        //悬浮窗问题处理
        if (isHashFloats) {
            // 有悬浮窗再次连接云手机 播放悬浮窗的云手机
            floatWindowManager.reConnectFloat()
        } else {
            // 无悬浮窗详细逻辑
            endLoad()
            // Progress 20 keeps the loading overlay up and showFloat set until the stream reports
            // it is ready.
            updateProgress(20, getString(R.string.device_connecting_server))
            Clog.d("ToggleInstance", "getPlayAuthInfoSuccess${instanceBeanList.size}")
            setupSettings()
            playSDKManager.attachAndStartPlay()
            // After a switch the play view is made INVISIBLE, not GONE, so it keeps its layout
            // size while the new stream starts. The toast names the new instance and the pending
            // flag is cleared.
            if (sessionUi.pendingInstanceSwitch) {
                viewBinding.run {
                    ivPreview.visibility = View.GONE
                    playView.visibility = View.INVISIBLE
                }
                ToastHelper.show(
                    "${resources.getString(R.string.device_toggle_to_instance)}：${currentInsBean?.instanceName}"
                )
                instanceSwitcher.resetSwitchState()
                sessionUi.pendingInstanceSwitch = false
            }
        }
    }

    private fun onPlayAuthInfoError(it: Pair<Int, String>) {
        // Every auth failure goes to the error handler with status 804002 and the view model's
        // code and message.
        showErrorDialog(it.first, 804002, it.second)
    }

    private fun onGroupListUpdated(it: List<GroupBean>) {
        showInstanceListDialog(it)
    }

    private fun showInstanceListDialog(groupList: List<GroupBean>) {

        // A second group-list result while the dialog is visible is ignored. Building the dialog
        // requires currentInsBean to be non-null.
        if (instanceListDialog?.isVisible == true) return
        instanceListDialog = ControlInstanceListDialog(
            groupList,
            currentInsBean!!,
            { groupId ->
                viewModel.getInstanceListByGroupId(groupId)
            },
        ) { instanceBean, instanceList ->
            LogWrite.i("player", "switch instance click reconnect Device")
            // Picking an instance marks the session as connecting and switching, replaces the
            // switcher's list, shows the loading state and then reconnects to the chosen instance.
            playSDKCallbackManager.connecting = true
            sessionUi.pendingInstanceSwitch = true
            instanceSwitcher.replaceInstanceList(instanceBean, instanceList)
            startLoad()
            executeConnect(instanceBean, instanceList)
        }
        instanceListDialog?.show(supportFragmentManager)
    }

    private fun updateInstanceList(instances: List<InstanceBean>, state: Long) {
        // Results that arrive when no dialog exists are dropped.
        instanceListDialog?.refreshData(instances, state)
    }

    private fun onInstanceListUpdated(it: Pair<List<InstanceBean>, Long>) {
        updateInstanceList(it.first, it.second)
    }

    private fun onNextSwitchPageLoaded(pair: Pair<PlayerSwitchContext, ApiBaseResult<ApiResultList<List<InstanceBean>>>>) {
        // The page result is handed to the switcher together with the context the request was made
        // for.
        instanceSwitcher.onSwitchPageLoaded(pair.first, pair.second)
    }

    private fun onRequestApiError(it: String) {
        // An error while the next switch page is loading clears the view model's paging state
        // (loading flag, context, direction 0) and prefetches again from the current instance, so
        // a later switch does not wait on a request that failed. The toast is shown for every
        // error.
        if (viewModel.isLoadingNextSwitchPage) {
            viewModel.isLoadingNextSwitchPage = false
            viewModel.loadingSwitchPageContext = null
            viewModel.pendingSwitchDirection = 0
            instanceSwitcher.prefetchFromCurrent()
        }
        ToastHelper.show(it)
    }

    private fun onSdkUiEvent(it: PlayerSdkEvent) {
        sdkEventRouter.handleEvent(it)
    }

    private fun onPermissionChanged(unit: Unit) {
        // 权限变化后重新连接
        executeConnect(currentInsBean, instanceBeanList)
    }
    //endregion

    private fun observeViewModel() {
        viewModel.run {
            // Each view model result is routed to one handler. The handlers run on the main thread
            // because LiveData delivers observer callbacks there.
            getPlayAuthInfoSuccess.observe(this@PlayerActivity, EventObserver { onPlayAuthInfoSuccess(it) })
            getPlayAuthInfoError.observe(this@PlayerActivity, EventObserver { onPlayAuthInfoError(it) })
            updateGroupListSuccess.observe(this@PlayerActivity, EventObserver { onGroupListUpdated(it) })
            updateInstanceListSuccess.observe(this@PlayerActivity, EventObserver { onInstanceListUpdated(it) })
            loadNextSwitchPageSuccess.observe(this@PlayerActivity, EventObserver { onNextSwitchPageLoaded(it) })
            requestApiError.observe(this@PlayerActivity, EventObserver { onRequestApiError(it) })
            sdkUiEvents.observe(this@PlayerActivity, EventObserver { onSdkUiEvent(it) })
        }
        // If the bus returns null for this key, no permission-change observer is attached.
        LiveDataBus.get().registerWith<Unit>("permission_change")
            ?.observe(this@PlayerActivity) {
                onPermissionChanged(it)
            }
    }

    override fun clickSwitchInstance() {
        // The group list that results arrives through updateGroupListSuccess and opens
        // showInstanceListDialog.
        viewModel.clickSwitchInstance()
    }

    override fun onBackPressed() {
        // Back always goes through the quit flow, so the screen closes only after play is stopped.
        quitPlay()
    }

    override val playerCallback: CPhoneControlCallBack
        get() = playSDKCallbackManager

    override fun setControllable(isAble: Boolean) {
        // This flag is read by the play view's touch listener and by the Back, Home and Recent
        // buttons.
        playSDKManager.isTouchEnabled = isAble
    }

    override fun setPlayerViewOrientation(orientation: Int) {
        playSDKManager.setViewOrientation(orientation)
    }

    override fun getMenuFunctionCallBack(type: SideMenuType) {
        sideMenuManager.handleMenuAction(type)
    }

    override fun showClipboard() {
        if (clipboardDialog == null) {
            // Created once and reused for later shows.
            clipboardDialog = ClipboardDialog(::onClipboardSubmit)
        }
        clipboardDialog?.show(supportFragmentManager)
    }

    override fun showControlDialog(screenOrientation: Float) {
        // Only one menu may be open at a time. A fresh dialog is built on each call from the
        // current touch state, quality options, menu items, orientation and show mode.
        if (sessionUi.controlsVisible) return
        Clog.d("currentOrientation", "orientationListener playerMenuDialog?.dismiss()")
        playerMenuDialog?.dismiss()
        playerMenuDialog = PlayerMenuDialog(
            this,
            playSDKManager.isTouchEnabled,
            sideMenuManager.buildQualityOptions(),
            sideMenuManager.buildMenuItems(),
            screenOrientation,
            isShowModel,
            ::onControlDialogDismiss
        )
        sessionUi.controlsVisible = true
        playerMenuDialog?.show(supportFragmentManager)
    }

    override fun showErrorDialog(errorCode: Int, status: Int, message: String) {
        playErrorHandler.onPlayerError(errorCode, status, message)
    }

    override fun isWifiNetwork(): Boolean {
        return AbstractNetworkHelper.isWifi(application)
    }

    override fun startPlay2FloatWindow() {
        playSDKManager.startFloatPlay()
    }

    override fun markPendingInstanceSwitch() {
        sessionUi.pendingInstanceSwitch = true
    }

    override fun markBackgroundError() {
        // Sets clipboardShown, the flag that onResume checks before restoring sound and clears on
        // reconnect; hasEnteredBackgroundForError reads the same flag.
        sessionUi.clipboardShown = true
    }

    override fun hasEnteredBackgroundForError(): Boolean {
        return sessionUi.clipboardShown
    }

    override fun showFloatTipFromFloatWindow(errorCode: Int, status: Int, message: String) {
        floatWindowManager.showFloatTip(errorCode, status, message)
    }

    override val isShowFloatWindow: Boolean
        get() { // 悬浮窗相关问题处理
            return floatWindowManager.isShowFloatWindow()
        }

    override fun showFloatWindow() {
        floatWindowManager.playFloatWindow()
    }

    override fun startPlayInit(viewGroup: ViewGroup?) {
        playSDKManager.initPlayer(viewGroup)
    }

    override fun stopPlay(isOnDestroy: Boolean) {
        playSDKManager.stopPlay(isOnDestroy)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the code given to the refuse-tip dialog; any result from it starts a new
        // connection.
        if (requestCode == 8704) {
            executeConnect(currentInsBean, instanceBeanList)
        }
    }

    override fun asFragmentActivity(): FragmentActivity {
        return this
    }

    fun isHostFinishing(): Boolean {
        return isFinishing
    }

    override fun togglePlayerFloatViewVisible(isVisibility: Boolean) {
        // Hiding uses GONE, so the float view takes no space while hidden.
        playerFloatView?.visibility = if (isVisibility) View.VISIBLE else View.GONE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys are also sent to the cloud phone, and the event still goes to super, so the
        // base class decides the return value.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                playSDKManager.sendVolumeUp()
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                playSDKManager.sendVolumeDown()
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
