/*
 * Implements the cloud-phone control instance on top of one WebRTC data source. Public calls
 * become packets, key events, sensor samples and media frames pushed through that source. Numeric
 * business codes coming back from it are posted to the main thread and dispatched to a weakly held
 * callback as connect, function or error events. Local capture (the microphone encoder, the camera
 * helper and the registered sensor listeners) starts only when a transfer request carries reason
 * 0. It is torn down either by specific incoming codes or by stopPlay, which also clears the data
 * source, so calls that reach it through safe calls then do nothing. Outgoing audio, video and
 * picture payloads share one 32-byte big-endian header followed by the raw data.
 */
package com.sdk.cphone.coresdk

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.sdk.cphone.coresdk.enums.DataMediaType
import com.sdk.cphone.coresdk.enums.ResolutionLevel
import com.sdk.cphone.coresdk.enums.ScanCode
import com.sdk.cphone.coresdk.enums.TextSendType
import com.sdk.cphone.coresdk.enums.YuvType
import com.sdk.cphone.media.audio.AudioRecordEncoder
import com.sdk.cphone.media.camerax.CameraHelper
import com.sdk.cphone.media.vo.AvRecordParam
import com.sdk.cphone.play.DataSourceWebrtc
import com.sdk.cphone.ws.packet.ResolutionPacket
import com.sdk.cphone.ws.packet.SystemEventPacket
import com.sdk.cphone.ws.vo.ClarityLevel
import com.sdk.cphone.ws.vo.ClientConfigItem
import com.sdk.cphone.ws.vo.SystemEventData
import com.tencent.mars.xlog.Log
import java.io.Closeable
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * callBackRef is held weakly and may be null; in either case handleCallback drops every code,
 * including the ones that shut down the microphone, the camera or a sensor.
 */
internal class CPhoneControlInstanceImpl(private val callBackRef: WeakReference<CPhoneControlCallBack>?) : CPhoneControlInstance {

    companion object {
        private const val TAG: String = "CPhoneControlInstance"
        /**
         * The transfer methods treat this reason value as consent. Any other value, including
         * null, is only reported to the data source and starts no capture.
         */
        private const val REASON_AGREE = 0

    }

    /**
     * Serialises startPlay, stopPlay and startVideoTrans against each other; the other methods do
     * not take it.
     */
    private val lock = ReentrantLock()

    private var playParams: PlayParams? = null
    /**
     * Main-thread handler; handleCallback posts through it, so callback methods and the teardown
     * they trigger run on the main thread in arrival order.
     */
    private val handle = Handler(Looper.getMainLooper())
    private var cameraHelper: CameraHelper? = null
    private var audioRecordEncoder: AudioRecordEncoder? = null
    /**
     * Closed by stopPlay; the only entry added here is the StreamChannel created in
     * onBinaryCallBack.
     */
    private val closeResource: MutableList<Closeable> = mutableListOf()
    /**
     * Created on the first binary payload longer than 16 bytes.
     */
    private lateinit var streamChannel: StreamChannel
    /**
     * Created eagerly with this instance as its owner; stopPlay sets it to null and nothing here
     * recreates it.
     */
    var dataSource: DataSourceWebrtc? = DataSourceWebrtc(this)

    /**
     * Branches are tried top to bottom. The exact codes 500007, 500013 and 500014 do local
     * teardown and are never forwarded. The remaining codes in 500000..500004 go to onConnect, and
     * those in 500005..500018 go to onFunction.
     */
    override fun handleCallback(code: Int, obj: String) {
        callBackRef?.get()?.let { callBack ->
            handle.post {
                Log.i(TAG, "业务码:$code, 参数:$obj")
                when (code) {
                    // Stops and drops the microphone encoder, then notifies the remote side with
                    // sendOnStopAV(1), the same media id that startAudioTrans reports through
                    // onStartAV(1, ...).
                    500007 -> {
                        Log.i(TAG, "${code}关闭麦克风..")
                        if (audioRecordEncoder == null) {
                            Log.i(TAG, "当前麦克风未开启,无需关闭")
                        }
                        audioRecordEncoder?.stop()
                        audioRecordEncoder = null
                        dataSource?.sendOnStopAV(1)
                    }

                    500013 -> {
                        Log.i(TAG, "${code}关闭相机..")
                        if (cameraHelper == null) {
                            Log.i(TAG, "当前相机未开启,无需关闭")
                        }
                        // Unlike the microphone branch, this sends no stop notice to the data
                        // source.
                        cameraHelper?.stopCamera()
                        cameraHelper = null
                    }

                    500014 -> {
                        // The payload must be JSON with data.type; a malformed string throws
                        // inside the posted block on the main thread.
                        stopSensor(obj)
                    }

                    in 500000 until 500005 -> {
                        callBack.onConnect(code, obj)
                    }

                    in 500005 until 500019 -> {
                        callBack.onFunction(code, obj)
                    }

                    10100 -> {
                        // Records the time so that a 502009 arriving within the next 3 seconds is
                        // suppressed; 10104 and 10107 do the same.
                        preOnErrorTime = System.currentTimeMillis()
                        callBack.onFunction(code, obj)
                    }

                    10101 -> {
                        callBack.onFunction(code, obj)
                    }

                    502001 -> {
                        // Reports the errCode and errorMsg read from the JSON payload instead of
                        // 502001; the inner code shadows the outer one.
                        val jsonObj = JSONObject(obj)
                        val code = jsonObj.getInt("errCode")
                        val errorMsg = jsonObj.getString("errorMsg")
                        callBack.onError(code, errorMsg)
                    }

                    in 502002 until 502009 -> {
                        // The range excludes its upper bound, so 502009 falls through to its own
                        // branch below.
                        callBack.onError(code, obj)
                    }

                    10102 -> {
                        callBack.onFunction(code, obj)
                    }

                    10104 -> {
                        preOnErrorTime = System.currentTimeMillis()
                        callBack.onError(code, obj)
                    }

                    10105 -> {
                        callBack.onError(code, obj)
                    }

                    10106 -> {
                        callBack.onError(code, obj)
                    }

                    502010 -> {
                        callBack.onError(code, obj)
                    }

                    // Example: 10104 at 1000 ms, then 502009 at 3500 ms, gives a gap of 2500,
                    // which is not over 3000, so only a log line is written. At 4500 ms the gap
                    // would be 3500 and the error would be reported.
                    502009 -> {
                        // A kick-off code was just delivered; suppress the follow-up disconnect code
                        if (abs(System.currentTimeMillis() - preOnErrorTime) > 3 * 1000) {
                            callBack.onError(code, obj)
                        } else {
                            Log.i(TAG, "已下发踢人业务码,忽略远程链接断开业务码:$code")
                        }
                    }

                    else -> {
                        // Codes not matched above: 10103 is reported as an error, 10107 as a
                        // function event that also opens the suppression window, and anything else
                        // goes to onFunction.
                        when (code) {
                            10103 -> {
                                callBack.onError(code, obj)
                            }

                            10107 -> {
                                preOnErrorTime = System.currentTimeMillis()
                                callBack.onFunction(code, obj)
                            }

                            else -> {
                                callBack.onFunction(code, obj)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stays 0 until 10100, 10104 or 10107 arrives, so with a current clock the 3-second check
     * passes and an early 502009 is reported.
     */
    private var preOnErrorTime: Long = 0
    override fun startPlay() {
        android.util.Log.i(TAG, "startPlay...")
        lock.withLock {
            dataSource?.startPlay()
        }
    }

    override fun stopPlay() {
        // Teardown order: the stream channel and other resources, all sensors, the microphone, the
        // camera, the play params, then the WebRTC client. An exception from any step is logged
        // and skips the steps after it. closeResource is not cleared.
        lock.withLock {
            try {
                android.util.Log.i(TAG, "stopPlay....")
                for (item in closeResource) {
                    item.close()
                }
                SensorUtil.stopAll()
                audioRecordEncoder?.stop()
                audioRecordEncoder = null
                cameraHelper?.stopCamera()
                cameraHelper = null
                playParams = null
                dataSource?.stopWebrtcClient()
                dataSource = null
                android.util.Log.i(TAG, "stopPlay 完成")
            } catch (ex: Exception) {
                android.util.Log.e(TAG, "stopPlay error:$ex")
            }
        }
    }

    override fun login2Cloud(params: LoginAuthParams) {
        // Unlike the other methods, this dereferences dataSource with !!, so it must be called
        // before stopPlay.
        dataSource!!.sendAuthMsg(params)
    }

    override fun setPlayParams(params: PlayParams) {
        // Kept so setResolutionLevel can update the same object later.
        this.playParams = params
        dataSource?.setDisplayMsg(params)
    }

    override fun bindSurface(surfaceView: SurfaceView) {
        dataSource?.surface = surfaceView
        dataSource?.preControl()
    }

    /**
     * Requires setPlayParams to have run first. The new level is written into the shared params
     * object and also sent as a ResolutionPacket.
     */
    override fun setResolutionLevel(level: ResolutionLevel) {
        if (playParams == null) {
            Log.i(TAG, "播放参数错误, 更改分辨率级别失败")
            return
        }
        Log.i(TAG, "更改分辨率级别: ${level.level}")

        playParams!!.resolutionLevel = level.level

        dataSource?.pushPacket(ResolutionPacket().apply {
            params = ClarityLevel(
                _level = level.level
            )
        })
    }

    override fun setAudioEnabled(enable: Boolean) {
        dataSource?.setAudioEnabled(enable)
    }

    /**
     * Sends the key twice, with first argument 1 and then 0, so one call produces both events for
     * the key.
     */
    override fun sendKeyEvent(scanCode: ScanCode) {
        Log.i(TAG, "发送按键 ${scanCode.key}")
        dataSource?.sendKeyEvent(1, scanCode.key)
        dataSource?.sendKeyEvent(0, scanCode.key)
    }

    override fun sendPermissionStatus(status: Int) {
        dataSource?.sendPermissionStatus(status)
    }

    override fun addUserEventCallback(event: UserEventCallBack) {
        dataSource?.addUserEventCallback(event)
    }

    /**
     * configValue is sent as the clientInputMethod field of a fresh ClientConfigItem.
     */
    override fun syncConfig(configValue: Int) {
        val clientConfigItem = ClientConfigItem()
        clientConfigItem.clientInputMethod = configValue
        dataSource?.sendSyncConfig(clientConfigItem)
    }

    /**
     * Parses the data object, which must be present or the call throws. Absent fields default to 0
     * for the audio and size fields, to 1 for cameraType, to 2 for mode and to 30 for fps.
     * Example: {"data":{"width":640}} yields width 640, height 0, cameraType 1 and fps 30.
     */
    private fun getAvRecordParam(params: String): AvRecordParam {
        val jsonObject = JSONObject(params).getJSONObject("data")
        return AvRecordParam(
            channel = if (jsonObject.has("channel")) jsonObject.getInt("channel") else 0,
            sampleRate = if (jsonObject.has("sampleRate")) jsonObject.getInt("sampleRate") else 0,
            sampleWidth = if (jsonObject.has("sampleWidth")) {
                jsonObject.getInt("sampleWidth")
            } else 0,
            width = if (jsonObject.has("width")) jsonObject.getInt("width") else 0,
            height = if (jsonObject.has("height")) jsonObject.getInt("height") else 0,
            cameraType = if (jsonObject.has("cameraType")) {
                jsonObject.getInt("cameraType")
            } else {
                1
            },
            mode = if (jsonObject.has("mode")) jsonObject.getInt("mode") else 2,
            fps = if (jsonObject.has("fps")) jsonObject.getInt("fps") else 30
        )
    }

    /**
     * Stops only the sensor type named in data.type; other open sensors keep streaming.
     */
    private fun stopSensor(params: String) {
        android.util.Log.i(TAG, "关闭传感器:$params")
        val type = JSONObject(params).getJSONObject("data").getInt("type")
        SensorUtil.stopSensor(type)
    }

    override fun startSensorTrans(reason: Int?, context: Context, params: String) {

        android.util.Log.i(TAG, "获取传感器:$params,reason:$reason")
        val type = JSONObject(params).getJSONObject("data").getInt("type")
        // The request is always reported with its reason first; only reason 0 goes on to register
        // a listener.
        dataSource?.onStartSensor(type, reason)

        if (reason == REASON_AGREE) {
            val systemService = ContextCompat.getSystemService(
                context,
                SensorManager::class.java
            )
            // The manager is shared with SensorUtil, which also holds the open listeners.
            SensorUtil.sensorManager = systemService
            // The !! throws if the context yields no SensorManager.
            val sensorType = SensorUtil.getSensorType(systemService!!, type)
            if (sensorType != null) {
                // A sensor that already has a listener is skipped, so a repeated request never
                // registers a second one.
                if (!SensorUtil.openSensor.containsKey(sensorType)) {
                    android.util.Log.i(TAG, "开启传感器[${sensorType.type}]监听")
                    val sensorEventListener = object : SensorEventListener {
                        override fun onSensorChanged(event: SensorEvent?) {
                            event?.let {
                                // x, y and z come from the first three event values; a missing
                                // axis is sent as -1.
                                val x = it.values.getOrNull(0) ?: -1f
                                val y = it.values.getOrNull(1) ?: -1f
                                val z = it.values.getOrNull(2) ?: -1f
                                // The timestamp is epoch milliseconds times 1000, the same
                                // microsecond form used in the media headers.
                                dataSource?.sendSensor(
                                    type,
                                    x,
                                    y,
                                    z,
                                    System.currentTimeMillis() * 1000
                                )
                            }
                        }

                        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                            android.util.Log.d("SensorListener", "Sensor accuracy changed: $accuracy")
                        }
                    }
                    systemService.registerListener(sensorEventListener, sensorType, SensorManager.SENSOR_DELAY_NORMAL)
                    // Stored under the sensor so SensorUtil can find the listener again.
                    SensorUtil.openSensor[sensorType] = sensorEventListener
                }
            } else {
                android.util.Log.w(TAG, "找不到传感器:$type")
            }
        }
    }

    /**
     * Reports media 1 with the reason. On reason 0 it builds the encoder once and starts it; an
     * encoder left from an earlier request is reused with its original parameters and started
     * again.
     */
    override fun startAudioTrans(reason: Int?, params: String) {

        android.util.Log.i(TAG, "录音参数:$params")
        dataSource?.onStartAV(1, reason)
        if (reason == REASON_AGREE) {
            if (audioRecordEncoder == null) {

                val avRecordParam = getAvRecordParam(params)
                audioRecordEncoder = AudioRecordEncoder(
                    avRecordParam,
                    onData = { channelCount, sampleRate, sampleSize, data ->

                        val header = ByteBuffer.allocate(32).order(ByteOrder.BIG_ENDIAN).apply {
                            // Header layout: four ints (type, channels, sample rate, sample bits)
                            // make 16 bytes, one long timestamp adds 8, and two zero ints add 8,
                            // for 32 in total. The encoded frame follows directly.
                            putInt(DataMediaType.AAC.code) // type
                            putInt(channelCount) // channel
                            putInt(sampleRate) // sample rate
                            putInt(sampleSize) // sample bit
                            putLong(System.currentTimeMillis() * 1000)
                            putInt(0)
                            putInt(0)
                        }.array()

                        val result = ByteArray(header.size + data.size)
                        System.arraycopy(header, 0, result, 0, header.size)
                        System.arraycopy(data, 0, result, header.size, data.size)
                        dataSource?.pushPacket(
                            result
                        )
                    }
                )
            }
            audioRecordEncoder?.start()
        }
    }


    override fun startVideoTrans(
        reason: Int?,
        lifecycleOwner: LifecycleOwner,
        context: Context,
        params: String
    ) {
        Log.i(TAG, "startVideoTrans :$params ")
        // Held for the whole setup, so concurrent requests cannot build two camera helpers.
        lock.withLock {
            dataSource?.onStartAV(2, reason)
            if (reason == REASON_AGREE) {
                // An open camera is stopped and replaced, so a new width, height, fps or facing
                // always takes effect.
                if (cameraHelper != null) {
                    Log.i(TAG, "相机目前处于开启状态, 先关闭相机..")
                    cameraHelper?.stopCamera()
                    cameraHelper = null
                }
                val avRecordParam = getAvRecordParam(params)
                // Limited to one worker, so at most one frame is packed and pushed at a time.
                val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())
                // Zero or missing sizes fall back to 1280x720. cameraType 1, which is also the
                // parser default, sets isFacingBack false; any other value selects the back
                // camera.
                cameraHelper = CameraHelper(
                    width = avRecordParam.width?.takeIf { it > 0 } ?: 1280,
                    height = avRecordParam.height?.takeIf { it > 0 } ?: 720,
                    fps = avRecordParam.fps ?: 30,
                    isFacingBack = avRecordParam.cameraType != 1,
                    lifecycleOwner = lifecycleOwner,
                    callBack = { width, height, data ->

                        scope.launch {
                            var sizeLength = 0
                            // Same 32-byte layout as audio, but the int slots hold the YUV format,
                            // width and height, and the sixth int is sizeLength, which stays 0.
                            // The raw frame buffer from CameraHelper follows the header.
                            val header = ByteBuffer.allocate(32).order(ByteOrder.BIG_ENDIAN).apply {
                                putInt(DataMediaType.H264.code) // type
                                putInt(YuvType.NV21.code) // yuv format
                                putInt(width) // width
                                putInt(height) // height
                                putLong(System.currentTimeMillis() * 1000)
                                putInt(sizeLength)
                                putInt(0)
                            }.array()
                            val result = ByteArray(header.size + data.size)
                            System.arraycopy(header, 0, result, 0, header.size)
                            System.arraycopy(data, 0, result, header.size, data.size)
                            dataSource?.pushPacket(result)
                        }
                    }
                )
                cameraHelper?.startCamera(context)
            }
        }
    }


    override fun sendPictureToCamera(type: Int, width: Int, height: Int, duration: Int, data: ByteArray) {
        Log.i(TAG, "sendPictureToCamera: type:$type, width:$width, height:$height, duration:$duration,dataSize:${data.size}")
        // Picture header: media type, picture type, width, height, timestamp, duration, then a
        // zero int. The data is appended unchanged.
        val header = ByteBuffer.allocate(32).order(ByteOrder.BIG_ENDIAN).apply {
            putInt(DataMediaType.PICTURE.code) // media type
            putInt(type) // picture type
            putInt(width) // width
            putInt(height) // height
            putLong(System.currentTimeMillis() * 1000)
            putInt(duration) // duration
            putInt(0)
        }.array()
        val result = ByteArray(header.size + data.size)
        System.arraycopy(header, 0, result, 0, header.size)
        System.arraycopy(data, 0, result, header.size, data.size)
        dataSource?.pushPacket(result)
    }

    override fun onBinaryCallBack(data: ByteArray) {
        // Payloads of 16 bytes or fewer are logged and dropped. The first accepted payload creates
        // the StreamChannel and registers it for closing in stopPlay; later payloads reuse it.
        if (data.size > 16) {
            if (!::streamChannel.isInitialized) {
                dataSource?.let {
                    streamChannel = StreamChannel(it)
                    closeResource.add(streamChannel)
                }
            }
            streamChannel.handlerStream(data)
        } else {
            Log.w(TAG, "数据长度错误${data.size}")
        }
    }

    override fun pasteToCloud(text: String, paster: Boolean) {
        Log.i(TAG, "发送文本到云端 $text")
        // The CLIPBOARD ordinal is sent as the type, so reordering TextSendType changes the value
        // on the wire.
        dataSource?.sendText(TextSendType.CLIPBOARD.ordinal, text, paster)
    }

    override fun removeUserEventCallback(event: UserEventCallBack) {
        dataSource?.removeUserEventCallback()
    }

    override fun inputText(text: String) {
        // Sends the text as a commit_text system event with paste set, rather than through
        // sendText as pasteToCloud does.
        val packet = SystemEventPacket()

        val data = SystemEventData().apply {
            opType = "commit_text"
            this.text = text
            paste = true
        }
        packet.data = data
        dataSource?.pushPacket(packet)
    }

    override fun shake(context: Context) {
        android.util.Log.i(TAG, "开始发送摇一摇数据..")
        // This scope is not tied to any lifecycle. If stopPlay clears dataSource while it runs,
        // the remaining samples are skipped.
        CoroutineScope(Dispatchers.IO).launch {
            val testData = arrayOf(
                doubleArrayOf(0.5, -0.8, 4.1),
                doubleArrayOf(1.2, 7.1, 7.0),
                doubleArrayOf(1.5, 6.7, 6.2),
                doubleArrayOf(1.3, 6.7, 5.7),
                doubleArrayOf(1.1, 7.5, 7.2),
                doubleArrayOf(0.5, 6.8, 6.9),
                doubleArrayOf(0.0, 6.9, 7.2),
                doubleArrayOf(0.5, -0.8, 4.1),
                doubleArrayOf(1.2, 7.1, 7.0),
                doubleArrayOf(1.5, 6.7, 6.2),
                doubleArrayOf(1.3, 6.7, 5.7),
                doubleArrayOf(1.1, 7.5, 7.2),
                doubleArrayOf(0.5, 6.8, 6.9),
                doubleArrayOf(0.0, 6.9, 7.2),
                doubleArrayOf(0.5, -0.8, 4.1),
                doubleArrayOf(1.2, 7.1, 7.0),
                doubleArrayOf(1.5, 6.7, 6.2),
                doubleArrayOf(1.3, 6.7, 5.7),
                doubleArrayOf(1.1, 7.5, 7.2),
                doubleArrayOf(0.5, 6.8, 6.9),
                doubleArrayOf(0.0, 6.9, 7.2),
            )
            // Sends 21 samples, one every 250 ms, about 5.25 s in total, as sensor type 0. Each
            // value is truncated toward zero before sending, so 6.7 becomes 6.0 and -0.8 becomes
            // 0.0.
            for (i in testData.indices) {
                dataSource?.sendSensor(
                    0,
                    testData[i][0].toInt().toFloat(),
                    testData[i][1].toInt().toFloat(),
                    testData[i][2].toInt().toFloat(),
                    System.currentTimeMillis() * 1000
                )
                delay(250)
            }
            android.util.Log.i(TAG, "发送摇一摇数据完成..")
        }
    }


}
