/*
 * Wraps the cloud-phone SDK for one play session: initPlayer binds the SdkView, reads stored user
 * settings and the host's player bean, and builds the CPhoneControlInstance that nearly every
 * other method forwards to. The call order is initPlayer, then startPlay (attachAndStartPlay does
 * both), then SDK commands, then stopPlay. RTT and FPS come out of WebRtcStatsSummary as LiveData
 * capped at 500, and adjustAutoResolution turns fed RTT samples into resolution switches. Line
 * probes live in netLineTools between checkNetLines and closeNetLines.
 */
package com.talbera.device.biz.player

import android.content.Context
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.talbera.basic.bean.LineSwitchBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.LogWrite
import com.talbera.device.R
import com.talbera.device.listener.PlayerSessionHost
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.listener.AccelerometerListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.sdk.cphone.base.utils.Util
import com.sdk.cphone.coresdk.CPhoneControlInstance
import com.sdk.cphone.coresdk.LoginAuthParams
import com.sdk.cphone.coresdk.PlayParams
import com.sdk.cphone.coresdk.enums.ResolutionLevel
import com.sdk.cphone.coresdk.enums.ScanCode
import com.sdk.cphone.coresdk.util.NetLineTool
import com.sdk.cphone.view.SdkView

import org.webrtc.WebRtcStatsSummary

class PlayerSdkManager(private val host: PlayerSessionHost) {

    /**
     * Built only by initPlayer, and only when the host has a player bean. Most methods check
     * isInitialized and do nothing until it exists.
     */
    private lateinit var cPhoneControlInstance: CPhoneControlInstance

    /**
     * Holds the probes started by the last checkNetLines so that closeNetLines can close them.
     */
    private val netLineTools = ArrayList<NetLineTool>()

    private lateinit var playView: SdkView

    /** 当前分辨率等级：自动 / 高清 / 标清 / 流畅 / 极速 */
    private var resolutionLevel: Int = 3

    /**
     * Starts at 1. If the first full window also maps to level 1, no SDK call is made.
     */
    private var autoResolutionLevel = 1   // 自动分辨率档位（1=高清…4=极速），用于比较防抖

    private var autoResolutionTotal = 0   // 最近 5 次 RTT 累计，凑满 5 次取平均

    private var autoResolutionCount = 0   // 已采样次数

    var isStatsEnabled = false
        set(enabled) {
            field = enabled
            // Turning stats off drops any partial window, so the next enable starts counting from
            // zero samples.
            if (!enabled) {
                // 关闭时重置防抖计数
                autoResolutionCount = 0
                autoResolutionTotal = 0
            }
        }

    // 连接的次数
    var retryCount: Int = 0

    /**
     * 触摸策略管理
     *
     */
    var isTouchEnabled: Boolean = true
        set(enable) {
            // playView may not be bound yet. The flag is still stored so isTouchEnabled reports
            // the requested state.
            if (::playView.isInitialized) {
                playView.isEnabled = enable
            }
            field = enable
        }

    fun getLineRttLiveData(): LiveData<Map<String, Long>> {
        // Caps each line's RTT at 500, so 812 becomes 500 and 45 stays 45. The keys are the line
        // tags passed to NetLineTool in checkNetLines.
        return WebRtcStatsSummary.lineRtt.map { map ->
            map.mapValues { (_, value) ->
                minOf(value.toLong(), 500L)
            }
        }
    }

    fun getFpsLiveData(): LiveData<String> = WebRtcStatsSummary.fps

    fun getRttLiveData(): LiveData<Int> {
       // Uses the same 500 cap as the per-line map, so consumers never see a value above 500.
       return WebRtcStatsSummary.rtt.map { it.coerceAtMost(500) }
    }

    fun setResolutionLevel(level: ResolutionLevel) {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.setResolutionLevel(level)
        }
    }

    /**
     * Only stores the level. Nothing is sent to the SDK here.
     */
    var clarityModel: Int
        get() = resolutionLevel
        set(mode) {
            resolutionLevel = mode
        }

    fun setViewOrientation(orientation: Int) {
        if (::playView.isInitialized) {
            playView.setOrientation(orientation)
        }
    }



    /**
     * 自动分辨率。凑满 5 次 RTT 取平均切档。
     */
    fun adjustAutoResolution(rtt: Int) {
        // Sums samples in windows of five. For 50, 70, 90, 110 and 130 the total is 450, the
        // integer average is 90, and the target becomes 2 (standard definition).
        autoResolutionCount++
        autoResolutionTotal += rtt
        if (autoResolutionCount < 5) return

        val avg = autoResolutionTotal / 5
        // Levels go 0–59 to 1, 60–119 to 2, 120–179 to 3, and anything else, including a negative
        // average, to 4.
        val target = when (avg) {
            in 0 until 60 -> 1
            in 60 until 120 -> 2
            in 120 until 180 -> 3
            else -> 4
        }

        // 窗口结束，重置累计
        autoResolutionCount = 0
        autoResolutionTotal = 0

        // The SDK is called only when the target differs from the last applied level, so a steady
        // network causes no repeated switches.
        if (autoResolutionLevel == target) return

        autoResolutionLevel = target
        when (target) {
            1 -> {
                setResolutionLevel(ResolutionLevel.QUALITY_HIGH_DEFINITION)
                Clog.d("alex", "自动模式-高清")
            }
            2 -> {
                setResolutionLevel(ResolutionLevel.QUALITY_STANDARD_DEFINITION)
                Clog.d("alex", "自动模式-标清")
            }
            3 -> {
                setResolutionLevel(ResolutionLevel.QUALITY_FLUENCY)
                Clog.d("alex", "自动模式-流畅")
            }
            else -> {
                setResolutionLevel(ResolutionLevel.QUALITY_TOP_SPEED)
                Clog.d("alex", "自动模式-极速")
            }
        }
    }

    fun initPlayer(group: ViewGroup?) {
        // The view is replaced only if the group contains play_view. Otherwise an already-bound
        // view is kept.
        group?.findViewById<SdkView>(R.id.play_view)?.let { playView = it }
        // The idle limit is stored per user and defaults to 1800 when nothing has been saved.
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val noOpsTime = MMKVUtil.decodeInt(
            "key_cphone_no_ops_time" + userId,
            1800
        )  // 最大无操作时间
        val currentPlayer = host.mPlayerBean
        Clog.d("casey", "当前的线路是：${currentPlayer?.currentGateway}")


        val playerVoice = MMKVUtil.decodeBoolean("key_player_voice", true)

        // 取出声音
        val voice = MMKVUtil.decodeInt("switch_instance_sound_key" + userId!! + (currentPlayer?.instanceId ?: 0L), -1)
        // A per-user, per-instance value saved by the side menu's mute toggle wins. -1 means none
        // was saved, and then the global voice flag gives 1 or 0. For example, saved 0 gives 0,
        // and unsaved with the flag on gives 1.
        val volume = if (voice != -1) voice!! else if (playerVoice) 1 else 0

        Clog.d("alex", "初始化第一次的模式：$resolutionLevel")
        // With no player bean, no instance is built and the guarded commands stay no-ops.
        host.mPlayerBean?.let {
            cPhoneControlInstance = playView.Builder()
                .setAuthParam(
                    LoginAuthParams(
                        it.instanceControlInfo!!.protocol,
                        it.currentGateway ?: it.instanceControlInfo!!.gateway,
                        it.instanceControlInfo!!.tcpPort,
                        userId,
                        it.token,
                        it.instanceId,
                        noOpsTime!!,
                        it.instanceControlInfo!!.extraParams
                    )
                )
                .setPlayParams(
                    PlayParams(
                        resolutionLevel,
                        volume,
                        GlobalData.playerCodec.let { codec ->
                            if (codec == "AUTO") Util.isH265DecoderSupport() else codec == "H265"
                        },
                        GlobalData.playerDecoding != "SOFT"
                    )
                )
                .setPlayerCallback(host.playerCallback!!)
                .build()
        }
    }

    /**
     * Reached through attachAndStartPlay after initPlayer.
     */
    private fun startPlay() {
        if (::cPhoneControlInstance.isInitialized) {
            LogWrite.i("player", "activity use sdk to start play")
            cPhoneControlInstance.startPlay()
        }
    }

    fun startFloatPlay() {
        LogWrite.i("player", "float use sdk to start play")
        cPhoneControlInstance.startPlay()
    }

    //停止播放
    fun stopPlay(close:Boolean) {
        Clog.d("casey", "开始时间：${System.currentTimeMillis()}")
        // The accelerometer is stopped first, then the stream. retryCount is reset so a later
        // session starts counting again.
        AccelerometerListener.newInstance().stop()
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.stopPlay()
            LogWrite.i("player", "to SDK stopPlay")
        }
        retryCount = 0

        if (close) {
            host.finishPlayer()
        }
        Clog.d("casey", "结束时间：${System.currentTimeMillis()}")
    }

    fun setAudioEnabled(enabled:Boolean) {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.setAudioEnabled(enabled)
        }
    }

    fun pasteToCloud(data: String) {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.pasteToCloud(data, true)
            ToastHelper.show(host.asFragmentActivity().getString(R.string.device_copied_cloud_phone_paste))
        }
    }

    fun sendKeyCode(code: ScanCode) {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.sendKeyEvent(code)
        }
    }

    /** Probes each line's delay, reported under its tag in WebRtcStatsSummary.lineRtt, until closeNetLines. */
    fun checkNetLines(lines: List<LineSwitchBean>) {
        // Previous probes are closed first, so only the current line list reports into lineRtt.
        closeNetLines()
        lines.forEach { line ->
            NetLineTool(line.checkLineUrl, line.lineTag).also { netLineTools.add(it) }.check()
        }
    }

    fun closeNetLines() {
        netLineTools.forEach {
            it.close()
        }
        // Clearing after closing keeps already-closed tools from being closed again on the next
        // call.
        netLineTools.clear()
    }

    /** The owner takes control back from a sharer. */
    fun takeBackControl() = sendPermissionGranted()

    /** Control went to a sharer. */
    fun losePower() = sendPermissionDenied()

    fun sendPermissionGranted() {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.sendPermissionStatus(1)
        }
    }

    fun sendPermissionDenied() {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.sendPermissionStatus(3)
        }
    }

    fun startAudioTrans(userId: Int, params: String) {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.startAudioTrans(userId, params)
        }
    }

    fun startVideoTrans(userId:Int, params:String) {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.startVideoTrans(userId, host.asFragmentActivity(), host.asFragmentActivity(), params)
        }
    }

    fun startSensorTrans(userId:Int, params:String) {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.startSensorTrans(userId, host.asFragmentActivity(), params)
        }
    }

    fun setPlayMode(ignored: Int) {
    }

    /**
     * Init must run before start, because startPlay needs the instance that initPlayer builds.
     */
    fun attachAndStartPlay() {
        initPlayer(host.findPlayViewLayout())
        startPlay()
    }

    fun shakeDevice(context: Context) {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.shake(context)
        }
    }

    fun sendVolumeUp() {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.sendKeyEvent(ScanCode.ADD_VOLUME)
        }
    }

    fun sendVolumeDown() {
        if (::cPhoneControlInstance.isInitialized) {
            cPhoneControlInstance.sendKeyEvent(ScanCode.SUB_VOLUME)
        }
    }
}
