/*
 * Runs one receive-side WebRTC session, with this client always in the answering role. onCreate
 * builds an EGL context, a PeerConnectionFactory with the chosen video decoder and a Java audio
 * device, and then a PeerConnection. Its observer forwards local ICE candidates and ICE states to
 * IWebRtc and binds remote tracks to a SurfaceViewRenderer. createAnswer applies the remote offer,
 * creates and sets an answer, and returns the SDP through onWebRtcCallBack("answerSdp").
 * isStopOrError is a shared latch: once reportError or stop sets it, signaling callbacks and
 * createPeerConnection return early. A HandlerThread polls stats every second for RTT, and
 * renderer stats supply fps, until onDestroy stops polling and disposes everything.
 */
package com.sdk.cphone.play.webrtc.client

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import com.sdk.cphone.videorender.webrtc.drawer.WebRtcGlRectDrawer2
import com.sdk.cphone.ws.packet.BaseProtocolPacket
import com.tencent.mars.xlog.Log as XLog
import java.nio.ByteBuffer
import org.webrtc.AudioTrack
import org.webrtc.BuiltinAudioDecoderFactoryFactory
import org.webrtc.BuiltinAudioEncoderFactoryFactory
import org.webrtc.CPhoneHandlerException
import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.OnFrameRenderStatsListener
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.PlatformSoftwareVideoDecoderFactory
import org.webrtc.RendererCommon
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoDecoder
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoTrack
import org.webrtc.WebRtcStatsSummary
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordStartErrorCode
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordStateCallback
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackStartErrorCode
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackStateCallback
import org.webrtc.custom.ByteVideoCapturer
import org.webrtc.custom.Config
import org.webrtc.custom.WsVideoDataChannel

/**
 * Implements OnFrameRenderStatsListener because setSurface registers this instance on the
 * renderer, which then calls onStat.
 */
class WebRtcClient(iWebRtc: IWebRtc?) :
    OnFrameRenderStatsListener {
    /**
     * Created in onCreate and disposed in stop. createPeerConnection and addCustomVideoSource do
     * nothing useful while it is null.
     */
    private var peerConnectionFactory: PeerConnectionFactory? = null
    /**
     * Null before onCreate and after stop. createAnswer, addIceCandidate and the stats loop check
     * it before use.
     */
    var peerConnection: PeerConnection? = null
    /**
     * Holds the most recent remote tracks so that setPauseAv and setPauseAudio can toggle them
     * after they arrive.
     */
    private var mVideoTrack: VideoTrack? = null
    private var mAudioTrack: AudioTrack? = null
    /**
     * Cleared in onDestroy. Every use is a safe call, so native callbacks that arrive late do
     * nothing.
     */
    var iWebRtc: IWebRtc? = null
    /**
     * Attached only to channels that the remote side opens (onDataChannel), not to the channel
     * createDataChannel makes.
     */
    var dataChannelObserver: DataChannel.Observer? = null

    /**
     * Set by setSurface and may still be null when tracks arrive. The sink in onAddTrack reads it
     * on every frame.
     */
    private var surfaceViewRendererRemote: SurfaceViewRenderer? = null
    private var context: Context? = null
    /**
     * One EGL context is shared by the encoder and decoder factories, the SurfaceTextureHelper and
     * the renderer. It must exist before any of them is built.
     */
    private var eglBase: EglBase? = null

    private var eglBaseContext: EglBase.Context? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var dataChannel: DataChannel? = null
    /**
     * The pause flags are remembered so that tracks arriving later start in the state that was
     * already requested.
     */
    private var mPauseAudio = false
    private var mPauseVideo = false
    private var iceReconnectCount = 0
    private val iceReconnectMaxCount = 3 //最大重连次数
    private var iceReconnectTime: Long = 0

    /**
     * One-way latch for the session. reportError and stop set it, and only onCreate clears it.
     */
    internal var isStopOrError = false
    companion object {
        private const val TAG = "WebRtcClient"
        /**
         * Global switch for per-frame timing logs and full stats dumps. It affects every instance.
         */
        var statLog = false
        /**
         * Must run once per process, before any onCreate builds a factory. The field-trial string
         * is passed to WebRTC unchanged.
         */
        fun init(context: Context?) {
            // Initialize PeerConnectionFactory globals.
            val initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(context)
                    .setFieldTrials(
                        "WebRTC-IncreasedReceivebuffers/Enabled/6291456"
                    )
                    .setEnableInternalTracer(true)
                    .createInitializationOptions()
            PeerConnectionFactory.initialize(initializationOptions)
        }
    }
    init {
        this.iWebRtc = iWebRtc
    }

    /**
     * The stats thread starts when the object is constructed. After stopRtcStatTask quits its
     * looper, Android drops later posts to handler, so polling cannot restart on this instance.
     */
    private var handlerThread: HandlerThread = HandlerThread("statThread").apply { start() }
    private var handler: Handler = Handler(handlerThread.looper)

    /**
     * Order matters here. context is stored before createPeerConnectionFactory because
     * createJavaAudioDevice reads it. eglBase is created before the factories that take its
     * context. A failure to create the connection goes through reportError and is not rethrown,
     * which leaves the latch set.
     */
    fun onCreate(context: Context, clientCallback: VideoDecoder.ClientCallback?) {
        isStopOrError = false
        this.context = context

        eglBase = EglBase.create()
        eglBaseContext = eglBase?.eglBaseContext
        peerConnectionFactory = createPeerConnectionFactory(clientCallback)
        // Used only by addCustomVideoSource as the capture surface. It runs on its own thread,
        // named "CaptureThread".
        surfaceTextureHelper =
            SurfaceTextureHelper.create("CaptureThread", eglBaseContext)

        try {
            createPeerConnection()
        } catch (e: Exception) {
            reportError(e, "Failed to create peer connection")
            Log.d(TAG, "Failed to create peer connection")
        }
    }

    /**
     * Config.useHardwareDecoder chooses the decoder, and clientCallback reaches only the hardware
     * path. The software factory never uses it.
     */
    private fun createPeerConnectionFactory(clientCallback: VideoDecoder.ClientCallback?): PeerConnectionFactory {
        val defaultVideoEncoderFactory = DefaultVideoEncoderFactory(eglBaseContext, true, true)

        val decodeFactory: VideoDecoderFactory
        if (Config.useHardwareDecoder) {
            XLog.i(TAG, "[decoder] use DefaultVideoDecoderFactory..")
            decodeFactory = DefaultVideoDecoderFactory(
                eglBaseContext,
                clientCallback
            )
        } else {
            XLog.i(TAG, "[decoder] use PlatformSoftwareVideoDecoderFactory..")
            decodeFactory = PlatformSoftwareVideoDecoderFactory(eglBaseContext)
        }
        // These options apply to every connection this factory creates.
        val options = PeerConnectionFactory.Options()
        options.disableEncryption = true
        //关闭 libWebrtc 内部的网络切换功能
        options.disableNetworkMonitor = true
        options.networkIgnoreMask = 1
        val adm = createJavaAudioDevice()
        val builder = PeerConnectionFactory.builder()
            .setVideoEncoderFactory(defaultVideoEncoderFactory)
            .setOptions(options)
            .setAudioDeviceModule(adm)
            .setAudioEncoderFactoryFactory(BuiltinAudioEncoderFactoryFactory())
            .setAudioDecoderFactoryFactory(BuiltinAudioDecoderFactoryFactory())
            .setVideoDecoderFactory(decodeFactory)

        // The native factory keeps its own reference to the audio module. Releasing the Java
        // handle on the next line does not stop audio for connections made from this factory.
        val factory = builder.createPeerConnectionFactory()
        adm.release()
        return factory
    }

    /**
     * Stats polling is stopped first, so the 1 s runnable stops calling getStats before stop()
     * disposes the connection. The renderer is released after the native objects. The elapsed
     * milliseconds are logged.
     */
    fun onDestroy() {
        val ds = System.currentTimeMillis()
        stopRtcStatTask()
        stop()

        surfaceViewRendererRemote?.release()
        surfaceViewRendererRemote = null

        mAudioTrack = null
        mVideoTrack = null
        eglBaseContext = null
        context = null
        iWebRtc = null
        XLog.i(TAG, "onDestroy finish:${System.currentTimeMillis() - ds}")
    }

    // 构建一个音频处理模块
    private fun createJavaAudioDevice(): AudioDeviceModule {
        // Every callback here only logs. No audio error reaches reportError or sets the latch. The
        // builder reads context, so this must run after onCreate has stored it.
        return JavaAudioDeviceModule.builder(context)
            .setAudioRecordErrorCallback(object : AudioRecordErrorCallback {
                override fun onWebRtcAudioRecordInitError(errorMessage: String) {
                    Log.e(TAG, "onWebRtcAudioRecordInitError: $errorMessage")
                }

                override fun onWebRtcAudioRecordStartError(
                    errorCode: AudioRecordStartErrorCode,
                    errorMessage: String
                ) {
                    Log.e(TAG, "onWebRtcAudioRecordStartError: $errorCode. $errorMessage")
                }

                override fun onWebRtcAudioRecordError(errorMessage: String) {
                    Log.e(TAG, "onWebRtcAudioRecordError: $errorMessage")
                }
            })
            .setAudioTrackErrorCallback(object : AudioTrackErrorCallback {
                override fun onWebRtcAudioTrackInitError(errorMessage: String) {
                    Log.e(TAG, "onWebRtcAudioTrackInitError: $errorMessage")
                }

                override fun onWebRtcAudioTrackStartError(
                    errorCode: AudioTrackStartErrorCode,
                    errorMessage: String
                ) {
                    Log.e(TAG, "onWebRtcAudioTrackStartError: $errorCode. $errorMessage")
                }

                override fun onWebRtcAudioTrackError(errorMessage: String) {
                    Log.e(TAG, "onWebRtcAudioTrackError: $errorMessage")
                }
            })
            .setAudioRecordStateCallback(object : AudioRecordStateCallback {
                override fun onWebRtcAudioRecordStart() {
                    Log.i(TAG, "Audio recording starts")
                }

                override fun onWebRtcAudioRecordStop() {
                    Log.i(TAG, "Audio recording stops")
                }
            })
            .setAudioTrackStateCallback(object : AudioTrackStateCallback {
                override fun onWebRtcAudioTrackStart() {
                    Log.i(TAG, "Audio playout starts")
                }

                override fun onWebRtcAudioTrackStop() {
                    Log.i(TAG, "Audio playout stops")
                }
            }).createAudioDeviceModule()
    }

    //peerconnnect
    private fun createPeerConnection() {
        XLog.i(TAG, "createPeerConnection..")
        // Returns without building anything after stop or an error. In that case the stats loop is
        // never started either.
        if (peerConnectionFactory == null || isStopOrError) {
            XLog.e(
                TAG,
                "PeerConnection factory is not created,isStopOrError:$isStopOrError"
            )
            return
        }

        // The ICE server list is empty and TCP candidates are disabled below, so only local UDP
        // host candidates are gathered on this side.
        val iceServers = ArrayList<PeerConnection.IceServer>()
        val config = PeerConnection.RTCConfiguration(iceServers)
        config.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
        config.enableCpuOveruseDetection = true
        config.suspendBelowMinBitrate = true
        config.audioJitterBufferFastAccelerate = true
        config.audioJitterBufferMaxPackets = 20
        config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        config.enableDtlsSrtp = true
        // The observer's callbacks arrive on a WebRTC internal thread, not on the thread that
        // called onCreate or createAnswer.
        peerConnection = peerConnectionFactory?.createPeerConnection(config, object : PeerConnection.Observer {

            // Each non-null local candidate is sent twice: once serialized by
            // WebRtcUtils.getCandidate under "answerCandidate", and once as the raw object through
            // onIceCandidate. Exceptions go to sWebrtcException and do not set the latch.
            override fun onIceCandidate(candidate: IceCandidate?) {
                try {
                    Log.d(TAG, "onIceCandidate")
                    if (candidate != null) {
                        // 上传候选者
                        if (null != iWebRtc) {
                            iWebRtc?.onWebRtcCallBack(
                                "answerCandidate",
                                WebRtcUtils.getCandidate(candidate)
                            )
                        }
                        if (iWebRtc != null) {
                            iWebRtc?.onIceCandidate(candidate)
                        }
                    }
                } catch (e: Exception) {
                    if (CPhoneHandlerException.sWebrtcException != null) {
                        CPhoneHandlerException.sWebrtcException.jniCallJavaException(
                            e,
                            "WebRtcClient.createPeerConnection.onIceCandidate"
                        )
                    }
                }
            }

            // The sink is detached from the previous video track before a new one replaces it, so
            // the renderer is fed by only one stream-bound track. Only the first video track and
            // the first audio track of the stream are used.
            override fun onAddStream(stream: MediaStream) {
                try {
                    Log.d(TAG, "onAddStream")
                    if (mVideoTrack != null) {
                        mVideoTrack?.removeSink(surfaceViewRendererRemote)
                    }
                    if (stream.videoTracks.isNotEmpty()) {
                        XLog.i(TAG, "videoTracks.size=" + stream.videoTracks.size)
                        mVideoTrack = stream.videoTracks.get(0)
                        mVideoTrack?.addSink(surfaceViewRendererRemote)
                        mVideoTrack?.setEnabled(!mPauseVideo)

                        XLog.i(TAG, "视频状态:${mVideoTrack?.enabled()}")
                    }

                    if (stream.audioTracks.isNotEmpty()) {
                        XLog.i(TAG, "audioTracks.size=" + stream.audioTracks.size)
                        mAudioTrack = stream.audioTracks.get(0)
                        mAudioTrack?.setEnabled(!mPauseAudio)
                        XLog.i(TAG, " :${mAudioTrack?.enabled()}")
                    }
                } catch (e: Exception) {
                    if (CPhoneHandlerException.sWebrtcException != null) {
                        CPhoneHandlerException.sWebrtcException.jniCallJavaException(
                            e,
                            "WebRtcClient.createPeerConnection.onAddStream"
                        )
                    }
                }
            }

            override fun onTrack(transceiver: RtpTransceiver?) {
                super.onTrack(transceiver)
            }

            // Belongs to this observer and is read only when statLog is true. It starts at 0, so
            // on the first frame tsDiff equals the whole current wall-clock value in milliseconds.
            var preTime=0L
            // The video sink is a lambda that reads surfaceViewRendererRemote on every frame.
            // Frames that arrive before setSurface are dropped, and a renderer set later starts
            // receiving frames without the track being rebound.
            override fun onAddTrack(
                receiver: RtpReceiver,
                mediaStreams: Array<MediaStream>
            ) {
                Log.d(TAG, "onAddTrack ")
                val track = receiver.track()
                if (track is VideoTrack) {
                    mVideoTrack = track
                    Log.d(TAG, "onAddVideoTrack")
                    mVideoTrack?.setEnabled(!mPauseVideo)
                    XLog.i(TAG, "视频状态:${!mPauseVideo}, 视频数据：$track")
                    track.addSink { frame ->
                        if (statLog) {
                            val ts = System.currentTimeMillis()
                            val tsDiff = ts - preTime
                            XLog.i(TAG, "视频帧, timestampNs:${frame.timestampNs}, 当前时间:$ts, 与上个帧时间差:$tsDiff")
                            preTime = System.currentTimeMillis()
                        }
                        surfaceViewRendererRemote?.onFrame(frame)
                    }
                }

                // Audio tracks get no sink because playout goes through the audio device module. A
                // one-time stats snapshot is logged when audio arrives.
                if (track is AudioTrack) {
                    mAudioTrack = track
                    mAudioTrack?.setEnabled(!mPauseAudio)
                    XLog.i(TAG, "音频状态:${!mPauseAudio}, 音频数据：$track")
                    peerConnection?.getStats { rtpStats ->
                        XLog.i(TAG, rtpStats.toString())
                    }
                }
            }

            override fun onRenegotiationNeeded() {
                Log.d(TAG, "onRenegotiationNeeded")
            }

            override fun onIceConnectionReceivingChange(receiving: Boolean) {
                Log.d(TAG, "onIceConnectionReceivingChange $receiving")
            }

            override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) {
                Log.d(TAG, "onIceGatheringChange $newState")
            }

            override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
                super.onSelectedCandidatePairChanged(event)
            }

            // Trace for FAILED: reportError sets the latch, and "iceConnectFailed" is still
            // delivered, because the latch is checked only on entry. CLOSED maps the same way, and
            // CONNECTED maps to "iceConnectConnected". DISCONNECTED and the remaining states
            // produce no hint, so the callback is skipped.
            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
                try {
                    XLog.i(TAG, "onIceConnectionChange $newState, isStoped: $isStopOrError")
                    if (isStopOrError) return
                    var hint: String? = null
                    if (PeerConnection.IceConnectionState.FAILED == newState || PeerConnection.IceConnectionState.CLOSED == newState) {
                        reportError(null, "ICE connection failed.")
                        hint = "iceConnectFailed"
                    } else if (PeerConnection.IceConnectionState.CONNECTED == newState) {
                        hint = "iceConnectConnected"
                    } else if (PeerConnection.IceConnectionState.DISCONNECTED == newState) {
                        XLog.e(TAG, "WebRTC ICE disconnect...")
                    }

                    // A null hint counts as empty, so states that set no hint send nothing.
                    if (!TextUtils.isEmpty(hint)) {
                        if (iWebRtc != null) {
                            iWebRtc?.onWebRtcCallBack("iceConnectState", hint)
                        }
                    }

                } catch (e: Exception){
                    if (CPhoneHandlerException.sWebrtcException != null) {
                        CPhoneHandlerException.sWebrtcException.jniCallJavaException(
                            e,
                            "WebRtcClient.createPeerConnection.onIceConnectionChange"
                        )
                    }
                }
            }

            // Passes the removed candidates straight to peerConnection.removeIceCandidates.
            override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
                try {
                    Log.d(TAG, "onIceCandidatesRemoved")
                    peerConnection?.removeIceCandidates(candidates)
                } catch (e: Exception) {
                    if (CPhoneHandlerException.sWebrtcException != null) {
                        CPhoneHandlerException.sWebrtcException.jniCallJavaException(
                            e,
                            "WebRtcClient.createPeerConnection.onIceCandidatesRemoved"
                        )
                    }
                }
            }

            override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
                super.onStandardizedIceConnectionChange(newState)
            }

            // Every transition to CONNECTED calls createDataChannel, which replaces any earlier
            // channel. FAILED reports once through the latch.
            override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
                Log.i(TAG, "onConnectionChange $newState")
                if (newState == PeerConnection.PeerConnectionState.FAILED) {
                    reportError(null, "DTLS connection failed.")
                } else if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                    createDataChannel()
                }
            }

            override fun onSignalingChange(newState: PeerConnection.SignalingState) {
                XLog.i(TAG, "onSignalingChange $newState")
            }

            // The remote channel only gets the observer and is not stored, so pushPacket never
            // sends on it.
            override fun onDataChannel(dataChannel: DataChannel) {
                Log.d(TAG, "onDataChannel")
                if (dataChannelObserver != null) {
                    dataChannel.registerObserver(dataChannelObserver)
                }
            }

            // An empty video track list throws IndexOutOfBoundsException here. The catch below
            // reports it to sWebrtcException.
            override fun onRemoveStream(stream: MediaStream) {
                try {
                    Log.d(TAG, "onRemoveStream")
                    stream.videoTracks.get(0).removeSink(surfaceViewRendererRemote)
                } catch (e: Exception) {
                    if (CPhoneHandlerException.sWebrtcException != null) {
                        CPhoneHandlerException.sWebrtcException.jniCallJavaException(
                            e,
                            "WebRtcClient.createPeerConnection.onRemoveStream"
                        )
                    }
                }
            }
        })
        // The first stats pass runs on the caller's thread. After that, printPeerConnectionStats
        // reschedules itself on statThread every 1000 ms.
        printPeerConnectionStats()
    }

    /**
     * Disposes any earlier channel before creating a new one, so the client holds at most one
     * local channel. maxRetransmits = 3 makes delivery partially reliable: a message is retried up
     * to three times and then dropped.
     */
    private fun createDataChannel() {
        Log.i(TAG, "createDataChannel")
        // create data channel
        val dcInit = DataChannel.Init()
        dcInit.maxRetransmits = 3
        dataChannel?.unregisterObserver()
        dataChannel?.dispose()
        dataChannel = peerConnection?.createDataChannel("dataChannel", dcInit)

        Log.i(
            TAG,
            "peerConnect State: " + peerConnection?.connectionState() + ", dataChannel.state() :" + dataChannel?.state() + ",id:" + dataChannel?.id()
        )
    }

    /**
     * Reports only the first error. For example, ICE FAILED followed by DTLS FAILED calls
     * jniCallJavaException once, with "ICE connection failed.", and the second call is a no-op.
     */
    internal fun reportError(e: java.lang.Exception?, msg: String?) {
        if (!isStopOrError) {
            isStopOrError = true
            if (CPhoneHandlerException.sWebrtcException != null) {
                CPhoneHandlerException.sWebrtcException.jniCallJavaException(e, msg)
            }
        }
    }

    /**
     * The data channel goes before the connection, the connection before its factory, and eglBase
     * last, because the helper and decoders use its context. The latch is set early so that
     * callbacks still in flight return early.
     */
    private fun stop() {
        dataChannel?.unregisterObserver()
        dataChannel?.dispose()
        dataChannel = null
        isStopOrError = true
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null

        peerConnection?.dispose()
        peerConnection = null
        peerConnectionFactory?.dispose()
        peerConnectionFactory = null
        eglBase?.release()
        eglBase = null
        iceReconnectTime = 0L
        iceReconnectCount = 0
        Log.d(TAG, "WebRtcClient stop.............")
    }

    /**
     * Serializes the packet with toJSON, encodes it as UTF-8 and sends it as a text message, since
     * binary is false. A null channel, or any state other than OPEN, drops the packet; nothing is
     * queued for later.
     */
    fun pushPacket(packet: BaseProtocolPacket) {
        if (dataChannel != null) {
            if (dataChannel?.state() == DataChannel.State.OPEN) {
                val rawData: String = packet.toJSON()
                XLog.i(TAG, "DataChannel send :$rawData")
                val bytes = rawData.toByteArray()
                val data = DataChannel.Buffer(ByteBuffer.wrap(bytes), false)
                dataChannel?.send(data)
            } else {
                XLog.w(TAG, "DataChannel state is :${dataChannel?.state()}")
            }
        }
    }

    /**
     * Builds a local video track fed by ByteVideoCapturer from the WsVideoDataChannel and shows it
     * on the same renderer. The track is not added to peerConnection. It needs onCreate to have
     * run first, because context!! throws otherwise.
     */
    fun addCustomVideoSource(width:Int, height:Int, frameRate:Int, channel: WsVideoDataChannel) {
        val videoSource = peerConnectionFactory?.createVideoSource(false)
        //设置回传数据
        val byteVideoCapturer = ByteVideoCapturer(channel)
        byteVideoCapturer.initialize(surfaceTextureHelper, context!!, videoSource?.getCapturerObserver())
        byteVideoCapturer.startCapture(width, height, frameRate)

        val localVideoTrack = peerConnectionFactory?.createVideoTrack("VIDEO_TRACK_ID", videoSource)
        localVideoTrack?.setEnabled(true)
        localVideoTrack?.addSink(surfaceViewRendererRemote)
        XLog.i(TAG, "addCustomVideoSource...")
    }

    /**
     * The chain runs setRemoteDescription(OFFER) → onSetSuccess → createAnswer → onCreateSuccess →
     * setLocalDescription → onSetSuccess → "answerSdp". Each async step checks the latch again,
     * since onDestroy may run between them. A failure to set the remote description, or to create
     * or set the answer, calls reportError. Failures inside setLocalDescription are only logged.
     */
    fun createAnswer(msg: String?) {
        if (peerConnection == null) {
            XLog.i(TAG, "调试peerConnection:$peerConnection")
        }
        if (peerConnection != null && !isStopOrError) {
            peerConnection?.setRemoteDescription(object : SdpObserver {
                override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                    Log.d(TAG, "createAnswer setRemoteDescription onCreateSuccess")
                }

                override fun onSetSuccess() {
                    try {

                        // onDestroy may have nulled the connection while setRemoteDescription was
                        // pending.
                        if (peerConnection == null || isStopOrError) {
                            XLog.w(
                                TAG,
                                "peerConnection is null or isStopOrError:$isStopOrError"
                            )
                            return
                        }
                        XLog.i(TAG, "createAnswer setRemoteDescription onSetSuccess")
                        // Both receive flags are mandatory, so the answer accepts audio and video
                        // from the offer.
                        val mediaConstraints = MediaConstraints()
                        mediaConstraints.mandatory.add(
                            MediaConstraints.KeyValuePair(
                                "OfferToReceiveAudio",
                                "true"
                            )
                        )
                        mediaConstraints.mandatory.add(
                            MediaConstraints.KeyValuePair(
                                "OfferToReceiveVideo",
                                "true"
                            )
                        )
                        peerConnection?.createAnswer(object : SdpObserver {
                            override fun onCreateSuccess(sdp: SessionDescription?) {
                                if (sdp == null) {
                                    XLog.e(TAG, "createAnswer: sdp is null!")
                                    return
                                }
                                try {
                                    // The description is re-wrapped without changes. The SDP set
                                    // locally and the SDP sent to the peer are the same string.
                                    var modifySdp = sdp.description
                                    val new_sdp = SessionDescription(
                                        sdp.type, modifySdp
                                    )
                                    XLog.i(TAG, "create new sdp:" + new_sdp.description)
                                    peerConnection?.setLocalDescription(object : SdpObserver {
                                        override fun onCreateSuccess(sdp: SessionDescription?) {
                                            XLog.i(TAG, "createAnswer setLocalDescription onCreateSuccess")
                                        }

                                        override fun onSetSuccess() {
                                            try {
                                                // This check is repeated because the connection can
                                                // be torn down after the answer was created but
                                                // before it was applied.
                                                if (peerConnection == null || isStopOrError) {
                                                    XLog.i(
                                                        TAG,
                                                        "peerConnection is null or isStopOrError:$isStopOrError"
                                                    )
                                                    return
                                                }
                                                XLog.i(TAG, "createAnswer setLocalDescription onSetSuccess")

                                                // The peer receives the answer only after it has
                                                // been applied locally.
                                                if (iWebRtc != null) {
                                                    iWebRtc?.onWebRtcCallBack(
                                                        "answerSdp",
                                                        new_sdp.description
                                                    )
                                                }
                                            } catch (e: Exception) {
                                                if (CPhoneHandlerException.sWebrtcException != null) {
                                                    CPhoneHandlerException.sWebrtcException.jniCallJavaException(
                                                        e,
                                                        "WebRtcClient.peerConnection.setLocalDescription.onSetSuccess"
                                                    )
                                                }
                                            }
                                        }

                                        override fun onCreateFailure(s: String?) {
                                            XLog.e(TAG, "createAnswer setLocalDescription onCreateFailure $s")
                                        }

                                        override fun onSetFailure(s: String?) {
                                            XLog.e(TAG, "createAnswer onSetFailure111 setLocalDescription onSetFailure $s")
                                        }
                                    }, new_sdp)
                                } catch (e: Exception) {
                                    if (CPhoneHandlerException.sWebrtcException != null) {
                                        CPhoneHandlerException.sWebrtcException.jniCallJavaException(
                                            e,
                                            "WebRtcClient.peerConnection.createAnswer.onCreateSuccess"
                                        )
                                    }
                                }
                            }

                            override fun onSetSuccess() {
                                XLog.i(TAG, "createAnswer onSetSuccess")
                            }

                            override fun onCreateFailure(s: String?) {
                                XLog.e(TAG, "createAnswer onCreateFailure $s")
                                reportError(null, "createSDP error: $s")
                            }

                            override fun onSetFailure(s: String?) {
                                XLog.e(TAG, "createAnswer onSetFailure111 $s")
                                reportError(null, "setSDP error: $s")
                            }
                        }, mediaConstraints)
                    } catch (e: Exception) {
                        if (CPhoneHandlerException.sWebrtcException != null) {
                            CPhoneHandlerException.sWebrtcException.jniCallJavaException(
                                e,
                                "WebRtcClient.peerConnection.setRemoteDescription.onSetSuccess"
                            )
                        }
                    }
                }

                override fun onCreateFailure(s: String?) {
                    XLog.e(
                        TAG,
                        "createAnswer setRemoteDescription onCreateFailure error: $s"
                    )
                }

                override fun onSetFailure(s: String?) {
                    XLog.e(
                        TAG,
                        "createAnswer setRemoteDescription onSetFailure error: $s"
                    )
                    reportError(null, "setSDP error: $s")
                }
            }, SessionDescription(SessionDescription.Type.OFFER, msg))
        } else {
            XLog.i(
                TAG,
                "peerConnection is null or isStopOrError:$isStopOrError"
            )
        }
    }

    /**
     * The candidate is ignored when it is null, when onCreate has not run, or after stop or an
     * error. Nothing is buffered for later.
     */
    fun addIceCandidate(candidate: IceCandidate?) {
        if (peerConnection != null && candidate != null && !isStopOrError) {
            Log.d(TAG, "addIceCandidate")
            peerConnection?.addIceCandidate(candidate)
        }
    }

    /**
     * The flags are stored even if no track exists yet. onAddStream and onAddTrack apply them when
     * tracks arrive.
     */
    fun setPauseAv(pauseAudio: Boolean, pauseVideo: Boolean) {
        setPauseAudio(pauseAudio)
        this.mPauseVideo = pauseVideo
        if (mVideoTrack != null) {
            mVideoTrack?.setEnabled(!pauseVideo)
        }
    }

    fun setPauseAudio(pauseAudio: Boolean) {
        mPauseAudio = pauseAudio
        if (mAudioTrack != null) {
            mAudioTrack?.setEnabled(!pauseAudio)
        }
    }

    /**
     * Needs eglBaseContext from onCreate. Initializing a renderer that is already initialized
     * throws IllegalStateException, which is caught, so the scaling, keep-screen-on and stats
     * listener are still applied when the same view is passed again.
     */
    fun setSurface(surface: SurfaceViewRenderer) {
        try {
            surface.init(eglBaseContext, null, EglBase.CONFIG_PLAIN, WebRtcGlRectDrawer2())
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        surface.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        surface.setKeepScreenOn(true)
        surfaceViewRendererRemote = surface
        surface.setOnFrameRenderStatsListener(this)
    }

    /**
     * Both getters return null when there is no connection, including after stop.
     */
    val iceConnectionStats: PeerConnection.IceConnectionState?
        get() = peerConnection?.iceConnectionState()

    val peerConnectionStats: PeerConnection.PeerConnectionState?
        get() = peerConnection?.connectionState()

    /**
     * Reuses the existing connection with a new offer and creates no new PeerConnection. Does
     * nothing once the latch is set.
     */
    fun reconnect(sdp: String) {
        Log.i(TAG, "RTP Reconnect...")
        createAnswer(sdp)
    }

    /**
     * Only fps is published, through postValue. The frame counts and timings are discarded, and a
     * null fps skips the update.
     */
    override fun onStat(
        duration: Long,
        framesReceived: Int,
        framesDropped: Int,
        framesRendered: Int,
        fps: String?,
        avgRenderTime: String?,
        avgSwapTime: String?
    ) {
        if (fps == null) return
        WebRtcStatsSummary.fps.postValue(fps)
    }

    ///////////////webrtc状态///////////////////
    private val runnable = Runnable { printPeerConnectionStats() }

    /**
     * Splits text into 4000-character chunks, because Logcat truncates long entries. A
     * 9000-character string logs as 4000, 4000, then 1000 characters through recursion.
     */
    private fun logLongString(tag: String?, longString: String) {
        if (longString.length > 4000) {
            val part1 = longString.substring(0, 4000)
            // 打印第一部分并使用递归调用输出剩余部分
            Log.d(tag, part1)
            logLongString(tag, longString.substring(4000))
        } else {
            // 打印剩余较短部分
            Log.d(tag, longString)
        }
    }


    /**
     * Splits on newlines, drops trailing empty lines and joins the rest with "\n". "a\nb\n\n"
     * becomes "a\nb\n". An empty input leaves an empty builder, so nothing is logged.
     */
    private fun printCompleteString(json: String) {
        val regex = Regex("\n")

        // 使用正则表达式分割 JSON 字符串，并移除末尾空行
        val lines: Array<String> = regex.split(json, 0).dropLastWhile { it.isEmpty() }.toTypedArray()

        // 逐行输出
        val output = StringBuilder()
        for (str in lines) {
            output.append(str).append("\n")
        }

        if (output.length > 0) {
            logLongString("WebRtcStats", output.toString())
        }
    }

    /**
     * getStats runs asynchronously, and its callback publishes RTT. The reschedule at the end runs
     * unconditionally, even with a null connection, so the loop continues after stop until
     * stopRtcStatTask cancels it.
     */
    private fun printPeerConnectionStats(){
        if (peerConnection != null) {
            peerConnection?.getStats { report ->

                if (statLog) {
                    printCompleteString(report?.toString() ?: "")
                }

                if (report != null) {
                    if (report.statsMap != null) {
                        if (report.statsMap?.values != null) {
                            for (rtcStats in report.statsMap?.values!!) {
                                if (rtcStats == null) continue
                                if (rtcStats.members == null) continue
                                if (rtcStats.members?.isEmpty() == true) continue
                                // Every candidate pair that has an RTT posts a value, so when
                                // several pairs report, the last one in map order is the value
                                // that remains.
                                if ("candidate-pair" == rtcStats.type) {
                                    val currentRoundTripTime =
                                        rtcStats.members?.get("currentRoundTripTime")
                                    if (currentRoundTripTime != null) {
                                        // currentRoundTripTime is in seconds and is converted to
                                        // whole milliseconds: 0.0456 × 1000 = 45.6, which
                                        // truncates to 45.
                                        WebRtcStatsSummary.rtt.postValue(
                                            (((currentRoundTripTime as Double?)!! * 1000).toInt())
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 每隔1秒重新获取统计数据
        handler.postDelayed(runnable, 1000)
    }

    /**
     * Cancels the queued runnable before quitting, so no stats pass starts during teardown. join
     * waits at most 1000 ms, after which teardown continues even if the thread is still running.
     */
    private fun stopRtcStatTask() {
        val ts = System.currentTimeMillis()
        // 移除所有待处理的消息
        handler.removeCallbacksAndMessages(null)
        // 停止线程
        handlerThread.quitSafely() // 请求线程安全地退出
        try {
            // 等待线程完成
            handlerThread.join(1000) // 1秒超时
        } catch (e: InterruptedException) {
            // 异常处理，这里简单打印日志
            Log.e(TAG, "InterruptedException ignore.")
        }
        Log.i(TAG, "statThread destroy,time consuming:${System.currentTimeMillis() - ts}ms")
    }

}
