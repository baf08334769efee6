/*
 * Plays a remote screen over WebRTC and sends user input back, on top of DataSource2's websocket
 * signalling. A remote SDP offer and ICE candidates are cached until a WebRtcClient exists, then
 * replayed so the answer is created first. The local answer and candidates go back through
 * sendWebrtcSdp and sendWebrtcCandidate. Touch, key, sensor and start-reply packets go through
 * submitPacket, over the websocket until openDataChannel moves them onto the WebRTC client. A
 * HandlerThread shared by all instances asks for a keyframe every second until the first frame
 * renders. preControl must run after surface is set, because the client is only built when surface
 * is a SurfaceViewRenderer.
 */
package com.sdk.cphone.play

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.google.gson.Gson
import com.sdk.cphone.base.utils.CommonUtils
import com.sdk.cphone.coresdk.UserEventCallBack
import com.sdk.cphone.coresdk.UserTouchEvent
import com.sdk.cphone.coresdk.enums.ScanCode
import com.sdk.cphone.play.webrtc.HandlerTouchEvent
import com.sdk.cphone.play.webrtc.client.IWebRtc
import com.sdk.cphone.play.webrtc.client.WebRtcClient
import com.sdk.cphone.videorender.webrtc.widget.IView
import com.sdk.cphone.videorender.webrtc.widget.WebRtcViewRender
import com.sdk.cphone.ws.WebSocket
import com.sdk.cphone.ws.packet.AudioControlPacket
import com.sdk.cphone.ws.packet.BaseProtocolPacket
import com.sdk.cphone.ws.packet.KeyEventPacket
import com.sdk.cphone.ws.packet.OnStartAVPacket
import com.sdk.cphone.ws.packet.OnStartSensorsPacket
import com.sdk.cphone.ws.packet.SensorsPacket
import com.sdk.cphone.ws.packet.TouchPacket
import com.sdk.cphone.ws.vo.TouchEvent
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceViewRenderer
import org.webrtc.custom.WsVideoDataChannel

class DataSourceWebrtc(val callback: DataSourceCallBack) : DataSource2(), IView,
    DataChannel.Observer, IWebRtc {
    /**
     * Starts true and openDataChannel sets it to false; from then on submitPacket stamps sessionId
     * and sends through the WebRTC client. No shown code sets it back to true.
     */
    private var sendTouchUseWs = true

    /**
     * Cleared by callback code 500015 and set again in onFirstFrameRendered, so touches are
     * dropped between a websocket reconnect and the next rendered frame.
     */
    @Volatile
    private var enableTouch = true

    /* 拉流超时时请求i帧 */
    val runnable = Runnable {
        // Re-arms itself through monitoringStreamTimeout, so a keyframe is requested once a second
        // until the first frame arrives or the websocket stops.
        if (!isFirstReceiveSteam && !WebSocket.isStop.get()) {
            requestIFrame()
            Log.i(
                TAG,
                "拉流超时, 召唤i帧:${sessionId}, isStop:${WebSocket.isStop}"
            )
            monitoringStreamTimeout()
        }
    }
    var surface: View? = null
    private var mWebRtcClient: WebRtcClient? = null
    private var mSurfaceViewRenderer: SurfaceViewRenderer? = null

    private var lastReceiveFrameTime: Long = 0

    /* Temporary cache when webrtc client is null */
    private var sdp: String? = null
    /**
     * Only the latest remote offer and candidate are kept, so a second candidate arriving before
     * the client exists overwrites the first.
     */
    private var candidate: String? = null

    @Volatile
    private var isFirstReceiveSteam = false
    /**
     * Defaults to 1 and becomes 0 in addCustomVideoSource; it is reported as mediaModel in the
     * first-frame timing.
     */
    private var videoModel = 1

    private var userEventCallBack: UserEventCallBack? = null

    companion object {
        private const val TAG = "DataSourceWebrtc"
        /**
         * Static, so every instance shares one timer thread: startPlay creates it only when none
         * exists, and stopIFrameTask tears it down.
         */
        private var iFrameHandle: Handler? = null
        private var iFrameThread: HandlerThread? = null
        fun init(context: Application) {
            WebRtcClient.init(context)
        }
    }

    private var isIceConnected = false

    private var iceReconnectNum = 0

    /**
     * Clearing pending tasks first keeps at most one timeout runnable queued; before startPlay or
     * after stopIFrameTask the handle is null and nothing is scheduled.
     */
    private fun monitoringStreamTimeout() {
        if (!WebSocket.isStop.get()) {
            iFrameHandle?.removeCallbacksAndMessages(null)
            iFrameHandle?.postDelayed(runnable, 1000)
        }
    }

    /**
     * 停止i帧任务并释放WebRtcClient等资源
     */
    fun stopWebrtcClient() {
        // The timer is stopped before the client is destroyed, and setting the flag makes a
        // runnable that is already running skip requestIFrame.
        stopIFrameTask()
        isFirstReceiveSteam = true

        stopStream()
        mWebRtcClient?.onDestroy()
        mWebRtcClient = null
        // Clearing the caches stops a later client from replaying an offer or candidate that
        // belongs to this session.
        candidate = null
        sdp = null
    }

    private fun onCreateWebrtcClient(type: Int) {
        // Locks the class object, which is shared by all instances, rather than the instance
        // monitor used by onWebrtcSdp and onWebrtcCandidate.
        synchronized(DataSourceWebrtc::class.java) {
            Log.i(TAG, "onCreateWebrtcClient num: $type")
            // Without a renderer no client is created; the safe calls below then do nothing and
            // the cached offer waits for a later call.
            if (mSurfaceViewRenderer != null) {
                if (mWebRtcClient == null) {
                    mWebRtcClient = WebRtcClient(this)
                    mWebRtcClient!!.dataChannelObserver = this
                    lastReceiveFrameTime = -1
                }
            }
            if (!PeerConnectionFactory.isInitialize()) {
                Log.w(
                    TAG,
                    "PeerConnectionFactory is not initialized. Application is ${CommonUtils.sApplication == null}"
                )
                init(CommonUtils.sApplication)
            }
            mWebRtcClient?.onCreate(CommonUtils.sApplication, null)
            mSurfaceViewRenderer?.let {
                mWebRtcClient?.setSurface(it)
            }
            isIceConnected = false
            // The offer is replayed before the candidate because, in WebRTC, a remote candidate
            // can only be applied after a remote description has been set.
            if (!sdp.isNullOrEmpty()) {
                onWebrtcSdp(sdp!!)
            }
            if (!candidate.isNullOrEmpty()) {
                onWebrtcCandidate(candidate!!)
            }
        }
    }

    override fun startPlay() {
        isFirstReceiveSteam = false
        // A thread left over from an earlier session is reused with a warning rather than
        // replaced.
        if (iFrameThread == null) {
            iFrameThread = HandlerThread("iFrameThread")
            iFrameThread!!.start()
            iFrameHandle = Handler(iFrameThread!!.getLooper())
        } else {
            Log.w(TAG, "There may be I-frame tasks that have not been destroyed.")
        }
        super.startPlay()
    }

    /**
     * 请求i帧
     */
    private fun requestIFrame() {
        if (WebSocket.isStop.get()) {
            return
        }
        sendJson("requestKeyframe")
    }

    /**
     * 停止请求i帧任务
     */
    private fun stopIFrameTask() {
        try {
            android.util.Log.i(TAG, "停止请求i帧任务.${sessionId}")
            iFrameHandle?.removeCallbacksAndMessages(null)
            // The handler's looper belongs to iFrameThread, so both quits end the same loop; join
            // then waits up to 1 s for it to finish.
            iFrameHandle?.looper?.quitSafely()
            iFrameHandle = null
            iFrameThread?.quitSafely()
            iFrameThread?.join(1000)
            iFrameThread = null
        } catch (e: InterruptedException) {
            android.util.Log.e(TAG, "停止i帧任务失败.")
        }
    }

    override fun onFirstFrameRendered() {
        timing?.let {
            it.endTimeFirstFrame = System.currentTimeMillis()
            // For example, a websocket start at 1000 ms and a first frame at 1850 ms give 850 ms,
            // which is sent as JSON with code 500004.
            it.totalTime = it.endTimeFirstFrame!! - it.startTimeWebsocket!!
            it.mediaModel = videoModel
            val content = Gson().toJson(it)
            callback.handleCallback(500004, content)
        }
        Log.i(
            TAG,
            "首帧耗时:${timing?.totalTime},视频类型:${videoModel}, 启用触控事件"
        )
        isFirstReceiveSteam = true
        enableTouch = true
        // Only pending keyframe requests are cancelled; the timer thread keeps running until
        // stopIFrameTask.
        iFrameHandle?.removeCallbacksAndMessages(null)
    }

    /**
     * 提交webrtc ice
     *
     * @param iceCandidate ice
     */
    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        iceReconnectNum = 0 //重置重连数量.
        Log.i(
            TAG, "onIceCandidate sdpMid: ${iceCandidate?.sdpMid}, " +
                    "sdpMLineIndex: ${iceCandidate?.sdpMLineIndex}, " +
                    "sdp: ${iceCandidate?.sdp}"
        )
        // A null candidate is logged and not sent.
        if (iceCandidate != null) {
            sendWebrtcCandidate(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp)
        }
    }

    override fun createAnswer(sdp: String?) {
        mWebRtcClient?.createAnswer(sdp)
    }

    /**
     * 提交webrtc sdp answer
     *
     * @param type webrtcSdp
     * @param msg 内容
     */
    override fun onWebRtcCallBack(type: String, msg: String) {
        // Callback types other than "answerSdp" are ignored.
        if (type == "answerSdp") {
            android.util.Log.d(TAG, "onWebRtcCallBack type: ${type}, msg:length: ${msg.length}")
            sendWebrtcSdp(msg)
        }
    }

    /**
     * 初始化ice
     *
     * @param candidate ice
     */
    @Synchronized
    override fun onWebrtcCandidate(candidate: String?) {
        Log.i(TAG, "onWebrtcCandidate candidate: $candidate")
        // Stored even when a client already exists, so it is replayed again the next time
        // onCreateWebrtcClient runs. An empty value replaces the cache and is not replayed.
        this.candidate = candidate
        if (TextUtils.isEmpty(candidate)) return
        if (mWebRtcClient != null) {
            try {
                val jsonObject = JSONObject(candidate)
                // Missing fields fall back to a null mid, index -1 and a null candidate. For
                // example {"sdpMid":"0","sdpMLineIndex":0,"candidate":"c"} gives IceCandidate("0",
                // 0, "c"). Malformed JSON is printed and dropped.
                val sdpMid = if (jsonObject.has("sdpMid")) jsonObject.getString("sdpMid") else null
                val sdpMLineIndex =
                    if (jsonObject.has("sdpMLineIndex")
                    ) jsonObject.getInt("sdpMLineIndex") else -1
                val sdp = if (jsonObject.has("candidate")) jsonObject.getString("candidate") else null
                val iceCandidate = IceCandidate(sdpMid, sdpMLineIndex, sdp)
                mWebRtcClient?.addIceCandidate(iceCandidate)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 初始化sdp
     *
     * @param sdp sdp
     */
    @Synchronized
    fun onWebrtcSdp(sdp: String) {
        // Cleared only once a client consumes it, so an offer that arrives before the client
        // exists is replayed by onCreateWebrtcClient.
        this.sdp = sdp
        android.util.Log.d(TAG, "onWebrtcSdp len: ${sdp.length}, sdp: $sdp")
        if (TextUtils.isEmpty(sdp)) return
        mWebRtcClient?.let {
            this.sdp = null
            it.createAnswer(sdp)
        }
    }

    /**
     * 静音设置
     * @param enabled 是否静音;false静音, true 关闭静音
     */
    fun setAudioEnabled(enabled: Boolean) {
        // The client's pause flag is the inverse of enabled. The packet value 1 or 0 is also
        // stored in displayParam.playAudio, which sendKeyEvent reads to block volume keys.
        mWebRtcClient?.setPauseAudio(!enabled)
        // false关闭, true开启
        val audioControlPacket = AudioControlPacket()
        audioControlPacket.value = if (enabled) 1 else 0
        displayParam?.playAudio = audioControlPacket.value
        pushPacket(audioControlPacket)
    }

    /**
     * 自定义视频源
     */
    fun addCustomVideoSource(width: Int, height: Int, fps: Int, channel: WsVideoDataChannel) {
        // The mode changes even when no client exists and the source is not added.
        videoModel = 0
        mWebRtcClient?.addCustomVideoSource(width, height, fps, channel)
    }

    fun onStartAV(mediaMode: Int, errorCode: Int?) {
        val onStartTcpPacket = OnStartAVPacket()
        onStartTcpPacket.mode = mediaMode
        onStartTcpPacket.errCode = errorCode
        // Only an error code of exactly 0 gives "ok"; a null code is reported as "reject".
        onStartTcpPacket.errMsg = if (errorCode == 0) "ok" else "reject"
        submitPacket(onStartTcpPacket)
    }

    private fun submitPacket(onStartTcpPacket: BaseProtocolPacket) {
        if (sendTouchUseWs) {
            pushPacket(onStartTcpPacket)
        } else {
            // A null sessionId is sent as an empty string.
            onStartTcpPacket.sessionId = sessionId ?: ""
            mWebRtcClient?.pushPacket(onStartTcpPacket)
        }
    }

    fun onStartSensor(mediaMode: Int, errorCode: Int?) {
        val onStartSensorPacket = OnStartSensorsPacket()
        onStartSensorPacket.type = mediaMode
        onStartSensorPacket.errCode = errorCode
        onStartSensorPacket.errMsg = if (errorCode == 0) "ok" else "reject"
        submitPacket(onStartSensorPacket)
    }

    /**
     *传感器事件
     */
    fun sendSensor(type: Int, x: Float, y: Float, z: Float, timestamp: Long) {
        // Each NaN axis becomes 0 on its own; infinite values pass through unchanged.
        val x1 = if (x.isNaN()) 0f else x
        val y1 = if (y.isNaN()) 0f else y
        val z1 = if (z.isNaN()) 0f else z
        val sensor = SensorsPacket()
        sensor.type = type
        sensor.data = floatArrayOf(x1, y1, z1)
        sensor.timestamp = timestamp
        submitPacket(sensor)
    }

    /**
     * 触控事件
     */
    override fun onTouchEvent(event: MotionEvent?, isPortrait: Boolean) {
        // Events are dropped, not queued, while touch is disabled.
        if (!enableTouch) {
            Log.i(
                TAG,
                "WebRTC未连接,禁用触控.."
            )
            return
        }
        android.util.Log.d(TAG, "触控事件开始:${System.currentTimeMillis()}")
        HandlerTouchEvent.handlerMotionEvent(event, isPortrait, this)
    }

    /**
     * 发送触控事件
     *
     * @param action 按下(0)、抬起(1)、移动(2)、取消(3)
     * @param pointCount 触控点数
     * @param pointX  触控X
     * @param pointY  触控Y
     * @param pressure  压力值
     */
    override fun onTouchEvent(
        action: Int,
        pointCount: Int,
        pointX: IntArray,
        pointY: IntArray,
        pressure: FloatArray
    ) {
        val touchEvent = TouchEvent()
        touchEvent.action = action
        // Converts milliseconds to microseconds, for example 1234 ms becomes 1234000.
        touchEvent.timestamp = System.currentTimeMillis() * 1000
        touchEvent.pressure = pressure
        touchEvent.x = pointX
        touchEvent.y = pointY
        val touchPacket = TouchPacket()
        touchPacket.touchEvent = touchEvent
        touchPacket.counts = pointCount

        submitPacket(touchPacket)
        // The packet is submitted before the user callback runs. Each event launches its own IO
        // coroutine, so callbacks for successive events may run out of order, and their exceptions
        // are only logged.
        userEventCallBack?.let {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    it.touchEvent(UserTouchEvent(touchEvent, pointCount))
                } catch (e: Exception) {
                    Log.e(TAG, "user event callback error", e)
                }
            }
        }
    }

    fun addUserEventCallback(callback: UserEventCallBack) {
        android.util.Log.d(TAG, "addUserEventCallback")
        this.userEventCallBack = callback
    }

    fun removeUserEventCallback() {
        android.util.Log.d(TAG, "removeUserEventCallback")
        this.userEventCallBack = null
    }

    /**
     * 常规按键事件(音量、home、back、power)
     */
    fun sendKeyEvent(
        action: Int?,
        code: Int?,
        ) {
        val dp = displayParam
        var disableVolume = false
        // With no displayParam nothing is blocked; volume keys are blocked only after audio has
        // been turned off, which sets playAudio to 0.
        if (dp != null) {
            if (dp.playAudio == 0) {
                disableVolume = true
            }
        }
        // 静音模式增加按钮屏蔽处理
        if (disableVolume) {
            if (code == ScanCode.ADD_VOLUME.key || code == ScanCode.SUB_VOLUME.key || code == ScanCode.ABS_VOLUME.key) {
                Log.i(
                    TAG,
                    "playAudio disabled, volume key disabled!"
                )
                return
            }
        }
        val send = KeyEventPacket()
        //动作
        send.action = action
        //按键码值
        send.scanCode = code

        submitPacket(send)
    }

    override fun onBufferedAmountChange(previousAmount: Long) {}
    override fun onStateChange() {}
    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {}

    override fun reconnect() {
        android.util.Log.i(TAG, "reconnect....")
        // On the main dispatcher it tears down the old client, makes sure the factory is
        // initialised and rebuilds the client from the current surface, all before the base
        // reconnect.
        CoroutineScope(Dispatchers.Main).launch {
            stopWebrtcClient()
            init(CommonUtils.sApplication)
            preControl()

            super.reconnect()
        }
    }

    /**
     * A WebRtcViewRender surface only gets touch forwarding. A SurfaceViewRenderer surface becomes
     * the renderer, and only then does onCreateWebrtcClient build a client.
     */
    fun preControl() {
        (surface as? WebRtcViewRender)?.setITouch(this)
        (surface as? SurfaceViewRenderer)?.let {
            mSurfaceViewRenderer = it
            it.setRendererEvents(this)
        }
        this.onCreateWebrtcClient(0)
    }


    /**
     * DataChannel可用, 数据包改用DataChannel发送
     */
    override fun openDataChannel() {
        // The switch is one-way, and packets already sent over the websocket are not resent.
        sendTouchUseWs = false
        Log.i(
            TAG,
            "open DataChannel Support"
        )
    }

    /**
     * DataChannel消息
     */
    override fun onMessage(buffer: DataChannel.Buffer?) {
        if (buffer != null) {
            if (buffer.binary) {
                // Binary messages go straight to the data-source callback.
                postBinaryFromNative(buffer.data.array())
            } else {
                // Text messages are decoded as UTF-8 and handled by onMessageResp.
                val text = Charsets.UTF_8.decode(buffer.data).toString()
                Log.d(
                    TAG,
                    "DataChannel onMessage: $text"
                )
                onMessageResp(text)
            }
        }
    }

    override fun resetFirstFrameState() {
        val surface = (surface as? SurfaceViewRenderer)
        surface?.resetFirstFrameRendered()
        // Restarts the keyframe timer after the renderer's first-frame state is cleared.
        monitoringStreamTimeout()
    }

    override fun handleCallback(code: Int, content: String) {
        when (code) {
            // This code is handled here and not forwarded to the outer callback.
            500015 -> {
                /* Websocket重连成功, 首帧渲染前禁用触控 */
                Log.i(
                    TAG,
                    "Websocket重连成功, 禁用触控事件"
                )
                enableTouch = false
                return
            }
            // The client is torn down, and the code is then still forwarded to the outer callback.
            10102 -> {
                Log.i(
                    TAG,
                    "Upon OnPing timeout, terminate the connection and transmit code 10102 to the client."
                )
                this.stopWebrtcClient()
            }
        }
        callback.handleCallback(code, content)
    }

    /**
     * Native binary data is passed through unchanged.
     */
    override fun postBinaryFromNative(binary: ByteArray) {
        callback.onBinaryCallBack(binary)
    }
}
