/*
 * Wraps one CPhoneControlInstance for a PlayerActivity and forwards play, stop, key, audio,
 * sensor, video, clipboard and permission calls to it. attachViewAndPlay must run first:
 * initInstance builds the instance from the activity's player bean, MMKV-stored settings and
 * GlobalData codec flags, then startSdkPlay starts it. Until that build succeeds, controlInstance
 * stays null and most forwarding methods do nothing through safe calls. Callers push RTT samples
 * into adjustResolution, which averages every five samples and switches the resolution level when
 * the band changes. Network statistics are exposed as LiveData taken from WebRtcStatsSummary.
 */
package com.talbera.device.biz.player.sdk

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.global.GlobalData
import com.talbera.device.R
import com.talbera.device.activity.PlayerActivity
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

class PlaySDKManager(private val activity: PlayerActivity) {

    /**
     * 设置清晰度
     * @param resolutionLevel ResolutionLevel 清晰度模式
     */
    fun setResolution(resolutionLevel: ResolutionLevel) {
        controlInstance?.setResolutionLevel(resolutionLevel)
    }

    /**
     * Stored flag read back through getStatsEnabled; switching it off also clears the partial RTT
     * window used by adjustResolution.
     */
    private var statsEnabled: Boolean = false

    /**
     * 采样次数
     */
    private var sampleCount = 0

    /**
     * 心跳之和
     */
    private var rttSum = 0

    /**
     * Becomes the first PlayParams argument only when initInstance builds the instance, so
     * setQualityMode affects the next build and not a running one.
     */
    private var qualityMode: Int = 3

    /**
     * 是否启用发送操作指令
     */
    private var enabled: Boolean = true

    /**
     * Filled from R.id.play_view inside the layout passed to initInstance, and kept unchanged when
     * that view is not found; initInstance dereferences it whenever a player bean exists.
     */
    private var playView: SdkView? = null

    /**
     * 当前系统自动选择的清晰度
     */
    private var autoLevel: Int = 1

    /**
     * Plain stored value returned by getVoiceMode; stopPlaying resets it to 0.
     */
    private var voiceMode = 0

    /**
     * 线路工具
     */
    private val netLines = ArrayList<NetLineTool>()


    /**
     * Null until initInstance runs with a non-null player bean.
     */
    private var controlInstance: CPhoneControlInstance? = null


    /**
     * Does nothing when initInstance could not build an instance.
     */
    private fun startSdkPlay() {
        if (controlInstance != null) {
            LogWrite.i("player", "activity use sdk to start play")
            controlInstance?.startPlay()
        }
    }

    /**
     * 是否H265编码
     */
    private fun isH265Supported(): Boolean {
        // "AUTO" asks the device whether it has an H265 decoder, "H265" forces true, and any other
        // value, including null, gives false.
        val isH265 = when (GlobalData.playerCodec) {
            "AUTO" -> {
                Util.isH265DecoderSupport()
            }
            "H265" -> {
                true
            }
            else -> {
                false
            }
        }
        return isH265
    }


    /**
     * 是否硬解码
     */
    private fun isHardwareDecoding(): Boolean {
        // Any value other than "SOFT", including null, counts as hardware decoding.
        return GlobalData.playerDecoding != "SOFT"
    }

    /**
     * A per-user, per-instance stored value wins; -1 means none is stored, and then the global
     * voice switch (default true) maps to 1 or 0. Example: userId 7 and instanceId 12 read key
     * "switch_instance_sound_key712"; with no entry and the switch on, the result is 1.
     */
    private fun getVoiceSetting(userId: Long): Int {
        val voiceType = MMKVUtil.decodeBoolean("key_player_voice", true)
        val detailBean = activity.getPlayerBean()
        // Falls back to 0 when the activity has no player bean.
        val instanceId: Long = detailBean?.instanceId ?: 0
        val soundSetting = MMKVUtil.decodeInt("switch_instance_sound_key" + userId + instanceId, -1)
        val voiceFlag = if (soundSetting == -1) {
            if (voiceType) {
                // 是否开启音量
                1
            } else {
                0
            }
        } else {
            // 该实例是否有过开启音量的设置，如果有，就用本次修改的
            soundSetting
        }
        return voiceFlag
    }

    fun shakeDevice(context: Context) {
        controlInstance?.shake(context)
    }

    fun startAudio(type: Int, playCode: String) {
        controlInstance?.startAudioTrans(type, playCode)
    }

    fun startFloatPlay() {
        LogWrite.i("player", "float use sdk to start play")
        controlInstance!!.startPlay()
    }

    fun startSensor(type: Int, playCode: String) {
        controlInstance?.startSensorTrans(type, activity, playCode)
    }

    fun startVideo(type: Int, playCode: String) {
        controlInstance?.startVideoTrans(type, activity, activity, playCode)
    }

    fun stopPlaying(isFinish: Boolean) {
        Clog.d("PlayTrace", "开始时间：" + System.currentTimeMillis())
        // Stops the accelerometer listener before stopping the SDK stream.
        AccelerometerListener.newInstance().stop()
        controlInstance?.apply {
            stopPlay()
            LogWrite.i("player", "to SDK stopPlay")
        }
        voiceMode = 0
        if (isFinish) {
            activity.finish()
        }
        Clog.d("PlayTrace", "结束时间：" + System.currentTimeMillis())
    }


    fun setAudioEnabled(enabled: Boolean) {
        controlInstance?.setAudioEnabled(enabled)
    }

    /**
     * 动态调节清晰度
     */
    fun adjustResolution(rtt: Int) {
        // Integer average over five samples. Example: 40, 50, 60, 70 and 80 give a sum of 300 and
        // an average of 60, which falls in the 60–119 band and selects standard definition
        // (autoLevel 2). A negative average fails every range check and lands in the top-speed
        // branch.
        sampleCount++
        rttSum += rtt
        if (sampleCount == 5) {
            val average = rttSum / sampleCount
            if (average >= 0 && average < 60) {
                // setResolution is called only when the band differs from the last one chosen, so
                // a steady RTT does not resend the same level.
                if (autoLevel != 1) {
                    autoLevel = 1
                    setResolution(ResolutionLevel.QUALITY_HIGH_DEFINITION)
                    Clog.d("PlayMode", "自动模式-高清")
                }
            } else if (average >= 60 && average < 120) {
                if (autoLevel != 2) {
                    autoLevel = 2
                    setResolution(ResolutionLevel.QUALITY_STANDARD_DEFINITION)
                    Clog.d("PlayMode", "自动模式-标清")
                }
            } else if (average >= 120 && average < 180) {
                if (autoLevel != 3) {
                    autoLevel = 3
                    setResolution(ResolutionLevel.QUALITY_FLUENCY)
                    Clog.d("PlayMode", "自动模式-流畅")
                }
            } else {
                if (autoLevel != 4) {
                    autoLevel = 4
                    setResolution(ResolutionLevel.QUALITY_TOP_SPEED)
                    Clog.d("PlayMode", "自动模式-极速")
                }
            }
            // Clears the window so the next five samples start a fresh average.
            sampleCount = 0
            rttSum = 0
        }
    }


    /**
     * 发送按键
     */
    fun sendKey(scanCode: ScanCode) {
        controlInstance?.sendKeyEvent(scanCode)
    }

    /**
     * 是否收集动态切换清晰度的rtt
     */
    fun setStatsEnabled(enabled: Boolean) {
        statsEnabled = enabled
        // Dropping the partial window means that re-enabling starts a new five-sample count.
        if (!enabled) {
            sampleCount = 0
            rttSum = 0
        }
    }

    fun setQualityMode(mode: Int) {
        qualityMode = mode
    }

    /**
     * 是否启用发送操作指令
     */
    fun setEnabled(enabled: Boolean) {
        // Disabling the view blocks touch input on it; the flag is also kept for getEnabled, even
        // when no view is attached yet.
        playView?.isEnabled = enabled
        this.enabled = enabled
    }


    public fun setVoiceMode(mode: Int) {
        voiceMode = mode
    }


    public fun closeNetLines() {
        // Closes each tool and then empties the list, so closed tools are not kept for reuse.
        for (i in netLines.indices) {
            netLines[i].close()
        }
        netLines.clear()
    }


    fun attachViewAndPlay() {
        // The layout lookup must come before initInstance, and startSdkPlay must come after it,
        // because play needs the built instance.
        val viewGroup = activity.findViewById<ViewGroup>(R.id.play_view_layout)
        initInstance(viewGroup)
        startSdkPlay()
    }

    fun initInstance(playViewLayout: ViewGroup?) {
        playViewLayout?.apply {
            val sdkView = findViewById<SdkView>(R.id.play_view)
            // A missing view leaves any earlier playView in place.
            if (sdkView != null) {
                playView = sdkView
            }
        }

        //获取用户Id
        val userId = MMKVUtil.decodeLong("userId", 0L)
        //获取单台无操作时间
        val noOperateTimes = MMKVUtil.decodeInt(
            "key_cphone_no_ops_time" + userId, 1800
        )
        // currentGateway is null-safe here; when no bean exists, nothing is built below.
        Clog.d("PlayTrace", "当前的线路是：" + activity.getPlayerBean()?.currentGateway)


        val voiceFlag: Int = getVoiceSetting(userId)

        Clog.d("PlayMode", "初始化第一次的模式：" + qualityMode)
        activity.getPlayerBean()?.apply {
            // The gateway prefers currentGateway over instanceControlInfo.gateway. The
            // no-operation time comes from MMKV under "key_cphone_no_ops_time" plus the userId,
            // with 1800 as the default. Codec and decoding flags are evaluated at this point.
            controlInstance = playView!!.Builder()
                .setAuthParam(
                    LoginAuthParams(
                        instanceControlInfo!!.protocol,
                        currentGateway ?: instanceControlInfo!!.gateway,
                        instanceControlInfo!!.tcpPort,
                        userId,
                        token,
                        instanceId,
                        noOperateTimes,
                        instanceControlInfo!!.extraParams
                    )
                )
                .setPlayParams(
                    PlayParams(
                        qualityMode,
                        voiceFlag,
                        isH265Supported(),
                        isHardwareDecoding()
                    )
                )
                .setPlayerCallback(activity.getPlayerCallback())
                .build()

        }


    }


    fun volumeDown() {
        controlInstance?.sendKeyEvent(ScanCode.SUB_VOLUME)
    }


    fun volumeUp() {
        controlInstance?.sendKeyEvent(ScanCode.ADD_VOLUME)
    }

    fun pasteToCloud(data: String) {
        controlInstance?.let {
            it.pasteToCloud(data, true)
            // The toast appears only when an instance exists to receive the paste.
            ToastHelper.show(activity.resources.getString(R.string.device_copied_cloud_phone_paste))
        }
    }

    fun sendPermissionDenied() {
        // Sends status 3 to the SDK; sendPermissionGranted sends 1.
        controlInstance?.sendPermissionStatus(3)
    }

    fun getStatsEnabled() = statsEnabled

    fun getQualityMode(): Int = qualityMode

    fun getEnabled(): Boolean = enabled

    /**
     * 获取网络状态信息
     */
    fun getRtt(): LiveData<Int> = Transformations.map(WebRtcStatsSummary.rtt) { it }


    /**
     * Returns the shared LiveData from WebRtcStatsSummary itself rather than a mapped copy.
     */
    fun getFps(): LiveData<String> = WebRtcStatsSummary.fps

    /**
     * 获取线路延时
     */
    fun getLineRtt(): LiveData<Map<String, Long>> = Transformations.map(WebRtcStatsSummary.lineRtt) { it }

    fun getVoiceMode() = voiceMode

    fun sendPermissionGranted() {
        controlInstance?.sendPermissionStatus(1)
    }


    fun onStop() {
    }

    fun onNetworkChange(state: Int) {
    }
}
