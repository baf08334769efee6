/*
 * Runs the signaling side of a remote streaming session over a WebSocket. sendAuthMsg stores the
 * server URL and builds a register packet, setDisplayMsg stores the display settings, and
 * startPlay opens the socket; onOpen then pushes the register packet. onMessageResp dispatches the
 * server's JSON replies by cmdCode: it starts the stream, passes SDP and candidates to the WebRTC
 * hooks, and reports most events to handleCallback as numeric codes. beforeSend arms the timeout
 * tasks and the matching replies remove them. afterSend records phase timings and counts down the
 * latch that stopStream waits on.
 */
package com.sdk.cphone.play

import android.util.Base64
import com.sdk.cphone.coresdk.LoginAuthParams
import com.sdk.cphone.coresdk.PlayParams
import com.sdk.cphone.coresdk.SensorUtil
import com.sdk.cphone.ws.WebSocket
import com.sdk.cphone.ws.packet.BaseProtocolPacket
import com.sdk.cphone.ws.packet.BaseProtocolPacketExt
import com.sdk.cphone.ws.packet.DataProtocolPacket
import com.sdk.cphone.ws.packet.ICEPacket
import com.sdk.cphone.ws.packet.OnStopAVPacket
import com.sdk.cphone.ws.packet.PermissionStatusPacket
import com.sdk.cphone.ws.packet.RegisterPacket
import com.sdk.cphone.ws.packet.SdpPacket
import com.sdk.cphone.ws.packet.SystemEventPacket
import com.sdk.cphone.ws.vo.Candidate
import com.sdk.cphone.ws.vo.ClientConfigItem
import com.sdk.cphone.ws.vo.DisplayParam
import com.sdk.cphone.ws.vo.SystemEventData
import com.tencent.mars.xlog.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.InflaterInputStream
import okhttp3.Response
import okio.ByteString
import org.json.JSONObject
import org.webrtc.WebRtcStatsSummary

/**
 * Each timeout task is keyed by one of the TIMEOUT_TASK_ names, so a reply in onMessageResp clears
 * only the timer that was armed for it.
 */
abstract class DataSource2 : WebSocket() , DataReceived {

    companion object {
        private const val TAG = "WebSocket"
        /**
         * createTimeoutTask and removeTimeoutTask must use the same key string for a timer to be
         * cleared.
         */
        const val TIMEOUT_TASK_SDP = "sdpTimeout"
        const val TIMEOUT_TASK_CANDIDATE = "candidateTimeout"
        const val TIMEOUT_TASK_REGISTER = "registerTimeout"
        const val TIMEOUT_TASK_PULL_LICENSE = "pullLicenseTimeout"

        /**
         * The register, SDP, candidate and pullLicense timeouts are each 10,000 ms.
         */
        private const val REGISTER_TIMEOUT = 1000 * 10L
        private const val SDP_TIMEOUT = 1000 * 10L
        private const val CANDIDATE_TIMEOUT = 1000 * 10L
        private const val PULL_LICENSE_TIMEOUT = 1000 * 10L

        /**
         * 1000 * 60 * 3 = 180,000 ms. onOpen and reconnect compare the time since the last onPing
         * against it, and report 10102 instead of registering again once it is exceeded.
         */
        private const val TOKEN_EXPIRE_TIME = 1000 * 60 * 3
    }

    private var serverUrl: String? = null
    private var registerPacket: RegisterPacket? = null
    /**
     * Set by a successful onRegister from its "version" field. Until then it is null, and every
     * check treats null as 0.
     */
    private var streamVersion:Long ?=null
    protected var timing: ControlPhaseTiming? = null
    /**
     * stopStream creates a new latch each time it runs while connected; afterSend counts it down
     * once the stopStream packet has been sent.
     */
    private var stopDownLatch: CountDownLatch? = null
    /**
     * Starts at 1, but onRegister overwrites it with optInt, which gives 0 when the field is
     * missing; the SDP is then taken as plain text.
     */
    private var sdpCompress = 1
    protected var displayParam: DisplayParam? = null
    protected var clientConfigItem: ClientConfigItem? = null
    /**
     * With the fixed string, "3.0.316" gives 3 * 1000000 + 0 * 1000 + 316 = 3000316, and that
     * number goes into the register packet's version. Parts after the third are ignored.
     */
    private fun getSdkVersionToLong(): Long {
        // "major.minor.patch" -> major * 1000000 + minor * 1000 + patch
        val splitArr = "3.0.316".split(".")
        var intVersion:Long =0

        if (splitArr.isNotEmpty()) {
            intVersion += splitArr[0].toLong() * 1000000
        }
        if (splitArr.size > 1) {
            intVersion += splitArr[1].toLong() * 1000
        }
        if (splitArr.size > 2) {
            intVersion += splitArr[2].toLong()
        }
        return intVersion
    }

    /**
     * Sends setPlayParams only when streamVersion is below 1000015 (null counts as 0) and
     * setDisplayMsg has set displayParam. For example, version 1000010 sends it and version
     * 1000015 does not; in both cases the startStream packet also carries the display params.
     */
    private fun sendPlayParamPacket() {
        val version = this.streamVersion ?: 0L
        if (version < 1000015L ) {
            displayParam?.let {
                val packetExt = BaseProtocolPacketExt("setPlayParams")
                packetExt.params = it
                pushPacket(packetExt)
            }
        }
    }

    /**
     * Runs after each packet goes out, so the end times record when the request was sent, not when
     * the reply arrived.
     */
    override fun afterSend(packet: BaseProtocolPacket) {
        when (packet.cmdCode) {
            "onSendSdp" -> {
                timing?.let {
                    it.endTimeSDP = System.currentTimeMillis()
                } ?: return
            }
            "sendCandidate" -> {
                timing?.let {
                    it.endTimeCandidate = System.currentTimeMillis()
                }
                // This whole branch runs for every packet sent with cmdCode sendCandidate. It
                // resets the first-frame state and reports 500003. If sendSyncConfig has stored a
                // config, the config is also pushed again each time.
                this.resetFirstFrameState()
                this.handleCallback(500003, "")
                clientConfigItem?.let {
                    val dataPacket =DataProtocolPacket()
                    dataPacket.data = it
                    pushPacket(dataPacket)
                }
            }
            "stopStream"->{
                // Releases the wait in stopStream. If stopStream has not created a latch, the safe
                // call does nothing.
                stopDownLatch?.countDown()
            }
        }
    }

    override fun beforeSend(packet: BaseProtocolPacket): BaseProtocolPacket? {
        // The timers start before the packet goes: an answer that comes at once finds them to clear.
        when (packet.cmdCode) {
            "register" -> {
                // register arms one timer. startStream arms two, because both an SDP and a
                // candidate are expected back. Each timer fires its error code only if
                // onMessageResp has not removed it first.
                this.createTimeoutTask(TIMEOUT_TASK_REGISTER, REGISTER_TIMEOUT) {
                    this.handleCallback(502004, "")
                }
            }
            "startStream" -> {
                this.createTimeoutTask(TIMEOUT_TASK_SDP, SDP_TIMEOUT) {
                    this.handleCallback(502005, "")
                }

                this.createTimeoutTask(TIMEOUT_TASK_CANDIDATE, CANDIDATE_TIMEOUT) {
                    this.handleCallback(502006, "")
                }
            }
        }
        return packet
    }

    override fun connectFail(code: Int) {
        // The disconnect code is passed through unchanged, with a fixed message.
        handleCallback(code, "remote server disconnect")
    }

    override fun connectTimeout() {
        handleCallback(502003, "retryConnectFail")
    }

    override fun onConnectSuccess() {
        timing?.let {
            it.endTimeWebsocket = System.currentTimeMillis()
        }
        // Reports success as a JSON object whose only field, time, is the current epoch
        // milliseconds.
        handleCallback(500000, "{\"time\":${System.currentTimeMillis()}}")
    }

    override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
        // The superclass handles the frame first, then the text is dispatched by cmdCode.
        super.onMessage(webSocket, text)
        onMessageResp(text)
    }

    /**
     * Empty text is ignored. Text that is not valid JSON is logged and dropped, and an unknown
     * cmdCode is logged with the full message.
     */
    fun onMessageResp(text: String){
        if (text.isNotEmpty()) {
            val json = try {
                JSONObject(text)
            } catch (t: Throwable) {
                Log.e(TAG,"JSON parser error:"+t);
                return
            }

            val cmdCode = json.optString("cmdCode")
            when (cmdCode) {
                "onRegister" -> {
                    // The register timer is removed before errCode is checked, so a failed
                    // register never also fires 502004.
                    this.removeTimeoutTask(TIMEOUT_TASK_REGISTER)
                    timing?.let {
                        it.endTimeRegister = System.currentTimeMillis()
                    }
                    // optInt gives 0 when errCode is missing, so a reply without one is treated as
                    // success.
                    val errCode = json.optInt("errCode")
                    val errorMsg = json.optString("errorMsg")
                    when (errCode) {
                        0 -> {
                            // On success, 500012 is reported first with the whole reply wrapped as
                            // {"data": ...}, then 500002 is reported.
                            handleCallback(500012, JSONObject().run {
                                put("data", json)
                                toString()
                            })
                            handleCallback(500002, "")
                            sdpCompress = json.optInt("sdpCompress")

                            streamVersion=json.optLong("version", 0)
                            // A banStart of 0, or no banStart at all, starts the stream at once.
                            // Any other value waits for a pullLicense message and arms a 10 s
                            // timer that reports 502008.
                            val banStart = json.optInt("banStart")
                            if(banStart==0){
                                sendPlayParamPacket()
                                val packetExt = BaseProtocolPacketExt("startStream")
                                packetExt.params = displayParam
                                pushPacket(packetExt)
                            }
                            else{
                                Log.w(TAG, "waiting for pullLicense.")
                                this.createTimeoutTask(TIMEOUT_TASK_PULL_LICENSE, PULL_LICENSE_TIMEOUT) {
                                    this.handleCallback(502008, "")
                                }
                            }
                            Log.i(TAG, "Stream version:${streamVersion} ")
                            // Elvis binds tighter than >=, so a null version compares as 0.
                            // Version 1000010 opens the data channel, and 1000005 keeps all
                            // traffic on the WebSocket.
                            if (streamVersion?:0L >= 1000006L) {
                                Log.i(TAG, "use DataChannel..")
                                this.openDataChannel()
                            }
                            else{
                                Log.i(TAG, "use websocket..")
                            }
                            // 502010 is reported only when the version is below 1001006 and
                            // sendSyncConfig has stored a config. For example, version 1000015
                            // with a config is reported, and version 1001006 is not.
                            if( streamVersion?:0L < 1001006L && this.clientConfigItem != null){
                                Log.w(TAG,"stream version not support local input method..")
                                this.handleCallback(502010, "")
                            }else{
                                Log.i(TAG,"stream version support local input method..")
                            }
                        }
                        // 10102 is forwarded with the server's own message. Every other nonzero
                        // code becomes 502001, with errCode and errorMsg put in a JSON body.
                        10102 -> {
                            handleCallback(errCode, errorMsg)
                        }
                        else -> {
                            handleCallback(502001, JSONObject().run {
                                put("errCode", errCode)
                                put("errorMsg", errorMsg)
                                toString()
                            })
                        }
                    }
                }
                "sendSdp" -> {
                    // The timer is removed even if the SDP then turns out empty or cannot be
                    // decoded, so 502005 does not fire in those cases.
                    removeTimeoutTask(TIMEOUT_TASK_SDP)
                    val sdp = json.optString("sdp")
                    if (sdp.isNotEmpty()) {
                        // A compressed SDP is Base64 of zlib-deflated bytes: it is decoded,
                        // inflated and read as UTF-8. Only the Base64 step is inside a try; an
                        // exception while inflating propagates out of this method.
                        if (this.sdpCompress == 1) {
                            val zipSdp = try {
                                Base64.decode(sdp, Base64.DEFAULT)
                            } catch (t: Throwable) {
                                Log.e(TAG, "unzip sdp fail!")
                                return
                            }
                            val decodeSdp = InflaterInputStream(ByteArrayInputStream(zipSdp)).use {
                                ByteArrayOutputStream().use { bos ->
                                    it.copyTo(bos)
                                    bos.toByteArray().toString(Charsets.UTF_8)
                                }
                            }
                            // The SDP is logged one line at a time, split on CRLF.
                            decodeSdp.split("\r\n").forEach {
                                Log.i(TAG, it)
                            }
                            createAnswer(decodeSdp)
                        } else {
                            createAnswer(sdp)
                        }
                    } else {
                        Log.e(TAG, "SDP is empty!")
                    }
                }
                "sendCandidate" -> {
                    removeTimeoutTask(TIMEOUT_TASK_CANDIDATE)
                    // optString gives an empty string when the field is missing, and that empty
                    // string is still passed on.
                    val candidate = json.optString("candidate")
                    onWebrtcCandidate(candidate)
                }
                "pullLicense" -> {
                    removeTimeoutTask(TIMEOUT_TASK_PULL_LICENSE)
                    // isStop is set at the start of stopStream, so a license that arrives after a
                    // stop does not start the stream.
                    if (!isStop.get()) {
                        sendPlayParamPacket()
                        val packetExt = BaseProtocolPacketExt("startStream")
                        packetExt.params = displayParam
                        pushPacket(packetExt)
                    } else {
                        Log.w(TAG, "stopStream, ignore pullLicense.")
                    }
                }
                "onPing" -> {
                    // Both onOpen and reconnect measure the token expiry from this timestamp.
                    preOnPingTime = System.currentTimeMillis()
                    execPingTask()
                }
                "onSetPlayParams" -> {
                    val errCode = json.optInt("errCode")
                    val errMsg = json.optString("errorMsg")
                    // On failure only a log is written; no callback code is sent to the caller.
                    if (errCode == 0) {
                        handleCallback(500005, JSONObject().run {
                            put("data", json)
                            toString()
                        })
                    } else {
                        Log.e(TAG, "set display fail!")
                    }
                }
                "onError" -> {
                    val errCode = json.optInt("errCode")
                    val errMsg = json.optString("errorMsg")
                    // The server's code and message are forwarded unchanged, so a 10102 here
                    // reaches the caller the same way as from onRegister.
                    handleCallback(errCode, errMsg)
                }
                "startAV" -> {
                    // A mode of 1 maps to 500006, and any other mode maps to 500008. A missing
                    // mode reads as 0, so it gets the non-1 code; stopAV follows the same rule
                    // with 500007 and 500013.
                    val mode = json.optInt("mode")
                    val j = JSONObject().run {
                        put("data", json)
                    }
                    if(mode==1){
                        handleCallback(500006,j.toString())
                    }
                    else{
                        handleCallback(500008,j.toString())
                    }
                }
                "stopAV" -> {
                    val mode = json.optInt("mode")
                    val j = JSONObject().run {
                        put("data", json)
                    }
                    if(mode==1){
                        handleCallback(500007,j.toString())
                    }
                    else{
                        handleCallback(500013,j.toString())
                    }
                }
                "onSyncConfig" -> {
                    // Only the clientInputMethod type is reported. A message without a data object
                    // is dropped silently.
                    val data = json.optJSONObject("data")
                    if (data != null){
                        val type = data.optString("type")
                        if(type == "clientInputMethod"){
                            handleCallback(502010, data.toString())
                        }
                        else{
                            Log.e(TAG, "unknown onSyncConfig type:" + text)
                        }
                    }
                }
                "systemEvent" -> {
                    val data = json.optJSONObject("data")
                    if (data != null) {
                        val opType = data.optString("opType")
                        val resultCode = data.optInt("resultCode")

                        // Each opType is acted on only when resultCode is 0; any other result
                        // falls into the unknown-opType log. A clipboard event with empty clipData
                        // is dropped without a log.
                        if (opType == "clipboardChanaged" && resultCode == 0) {
                            val clipData = data.optString("clipData")
                            if (clipData.isNotEmpty()) {
                                Log.i(TAG, "Place on system clipboard:$clipData")
                                handleCallback(500018, data.toString())
                            }
                        }
                        else if(opType == "lightsBrightness" && resultCode == 0){
                            val brightness = data.optInt("brightness")
                            Log.i(TAG, "光线变化:${brightness}")
                            // The brightness is posted to the shared WebRtcStatsSummary.brightness
                            // holder instead of going through handleCallback.
                            WebRtcStatsSummary.brightness.postValue(brightness)
                        }
                        else if(opType == "inputFocus" && resultCode == 0){
                            handleCallback(500019, data.toString())
                        }
                        else {
                            Log.e(TAG, "unknown opType:$text")
                        }
                    }
                }
                "endSensors"->{
                    val type = json.optInt("type")
                    // endSensors stops the sensor directly here, while startSensors only reports
                    // to the caller.
                    SensorUtil.stopSensor(type)
                }
                "startSensors"->{
                    val type = json.optInt("type")
                    // Builds a nested object; for example, type 4 gives {"data":{"type":4}}.
                    handleCallback(500009, JSONObject().apply {
                        put("type",type)
                    }.run {
                        JSONObject().apply {
                            put("data",this@run)
                        }.toString()
                    })
                }
                "permissionStatus"->{
                    handleCallback(500010, JSONObject().run {
                        put("data", json)
                        toString()
                    })
                }

                else -> {
                    Log.e(TAG, "unknown cmd:$text")
                }
            }
        }
    }

    override fun onMessage(webSocket: okhttp3.WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        // Binary frames skip the JSON dispatch and are handed over as raw bytes.
        val byteInbuffer = bytes.toByteArray()
        postBinaryFromNative(byteInbuffer)
    }

    override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Log.i(TAG, "after onOpen, start register.")
        if (this.registerPacket != null) {
            if (preOnPingTime != null) {
                // If the last onPing was more than 180,000 ms ago, for example 200,000 ms, it
                // reports 10102. It then clears the timestamp so the next check does not repeat,
                // and skips the register.
                val delta = System.currentTimeMillis() - preOnPingTime!!
                if (delta > TOKEN_EXPIRE_TIME) {
                    Log.i(TAG, "before send register, No onPing for more than 3 minutes....")
                    handleCallback(10102, "")
                    preOnPingTime=null
                    return
                }
            }

            // The sessionId is cleared so that each register, including one after a reconnect,
            // goes out without the old session.
            registerPacket!!.sessionId = null
            pushPacket(registerPacket!!)
        } else {
            Log.e(TAG, "registerPacket is null!")
        }
    }

    override fun onRetryConnectSuccess() {
        handleCallback(500015, "retryConnectSuccess")
    }

    override fun reconnect() {
        // This applies the same 180,000 ms expiry check as onOpen, before any reconnect is
        // attempted.
        if(preOnPingTime!=null){
            val delta = System.currentTimeMillis() - preOnPingTime!!
            if (delta > TOKEN_EXPIRE_TIME) {
                Log.i(TAG, " No onPing for more than 3 minutes....")
                handleCallback(10102, "")
                preOnPingTime=null
                return
            }
        }
        timing?.let {
            it.reconnectionsWebsocket = retryConnectCount
        }
        Log.i(TAG, "reconnect.... pre ping time:$prePingTime")
        this.handleCallback(
            500001,
            "{\"time\":${System.currentTimeMillis()}, \"count\":${this.retryConnectCount}}"
        )
        // It clears the session and reuses the stored serverUrl. startPlay keeps the existing
        // timing object, so the first start time is kept across reconnects.
        this.sessionId = null;

        this.startPlay()
    }

    override fun retryConnectFail() {
        handleCallback(502002, "retryConnectFail")
    }

    fun sendAuthMsg(params : LoginAuthParams) {
        this.serverUrl = "${params.protocol}://${params.gateWay}:${params.port}"

        registerPacket = RegisterPacket().apply {
            userId = params.userId
            insId = params.insId
            token = params.token
            noOpsTime = params.noOpsTime
            version = this@DataSource2.getSdkVersionToLong()
            extraParams = params.extraParams
        }
    }

    fun sendJson(cmd: String, param: String? = null) {
        val ext = BaseProtocolPacketExt(cmd)
        // param is set as a raw string, or null when omitted.
        ext.params = param;
        pushPacket(ext)
    }

    fun sendOnStopAV(mode:Int){
        val packet = OnStopAVPacket()
        packet.mode = mode
        pushPacket(packet)
    }

    fun sendText(type:Int, str: String, paster: Boolean) {
        // Only type 0 is handled: it becomes a clipboard_copy system event, with paster deciding
        // whether to paste. Other types are only logged.
        when (type) {
            0 -> {
                val packet = SystemEventPacket()
                packet.data = SystemEventData().apply {
                    opType = "clipboard_copy"
                    this.text = str
                    this.paste = paster
                }
                pushPacket(packet)
            }
            else -> {
                Log.e(TAG, "not support sendText type:${type}")
            }
        }
    }

    fun sendWebrtcCandidate(sdpMid: String, sdpMLineIndex: Int, candidate: String) {
        val candidatePacket = ICEPacket()
        candidatePacket.candidate =
            Candidate(candidate, sdpMLineIndex, sdpMid)
        pushPacket(candidatePacket)
    }

    fun sendWebrtcSdp(sdp: String) {
        val sdpPacket = SdpPacket()
        sdpPacket.sdp = sdp
        pushPacket(sdpPacket)
    }

    fun sendPermissionStatus(status:Int){
        val packet = PermissionStatusPacket()
        packet.status = status
        pushPacket(packet)
    }



    fun setDisplayMsg(playParams: PlayParams) {
        val param = DisplayParam()
        param.resolutionLevel = playParams.resolutionLevel
        param.playAudio = playParams.playAudio
        // enctype is 10 when playParams.h265 is true, and 2 otherwise.
        param.enctype = if (playParams.h265) 10 else 2
        displayParam = param
    }

    fun sendSyncConfig(clientConfigItem: ClientConfigItem) {
        // The config is only stored here. afterSend pushes it once a candidate has been sent, and
        // onRegister checks it against the stream version.
        this.clientConfigItem = clientConfigItem;
    }

    /**
     * Without a URL from sendAuthMsg it logs and returns without connecting. timing is created
     * only on the first call, so later calls from reconnect do not reset startTimeWebsocket.
     */
    open fun startPlay() {
        Log.i(TAG, "start play url:$serverUrl")
        if (serverUrl.isNullOrEmpty()) {
            Log.e(TAG, "serverUrl is null")
            return
        }

        if (this.timing==null) {
            this.timing = ControlPhaseTiming().apply {
                startTimeWebsocket = System.currentTimeMillis()
            }
        }
        createConnect(this.serverUrl!!)
    }

    fun stopStream() {
        Log.i(TAG, "stopStream $sessionId, change isStop = true")
        // isStop is set before anything is sent, so a pullLicense that arrives during the stop is
        // ignored.
        isStop.set(true)
        if (isConnected.get()) {
            stopDownLatch = CountDownLatch(1)
            pushPacket(BaseProtocolPacket("stopStream"));
            pushPacket(BaseProtocolPacket("closeChannel"))
            try {
                // This blocks the calling thread for up to 5 seconds until afterSend sees
                // stopStream. The connection is destroyed whether the wait succeeds, times out or
                // is interrupted.
                stopDownLatch!!.await(5, TimeUnit.SECONDS)
                Log.i(TAG, "after send stopStream")
            } catch (e: InterruptedException) {
                Log.e(TAG, "stopStream await error:$e")
            }
        }
        this.destroyConnect()
    }

}
