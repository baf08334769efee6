package com.sdk.cphone

import android.content.res.Configuration
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.MotionEvent
import com.google.gson.JsonObject
import com.sdk.cphone.base.utils.CommonUtils
import com.sdk.cphone.coresdk.CPhoneSDK
import com.sdk.cphone.coresdk.MultiCPhoneControlInstanceImpl
import com.sdk.cphone.coresdk.PlayParams
import com.sdk.cphone.coresdk.SDKLogUtil
import com.sdk.cphone.coresdk.enums.ResolutionLevel
import com.sdk.cphone.coresdk.enums.ScanCode
import com.sdk.cphone.coresdk.util.NetLineTool
import com.sdk.cphone.view.SdkView
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSensor
import org.webrtc.PeerConnectionFactory
import org.webrtc.WebRtcStatsSummary

/** The SDK's caller-facing jobs, one test each, against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class CPhoneSdkJobsTest : SdkGatewayTest() {

    private fun JsonObject.int(name: String) = get(name).asInt
    private fun JsonObject.str(name: String) = get(name).asString
    private fun JsonObject.obj(name: String) = getAsJsonObject(name)
    private fun JsonObject.ints(name: String) = getAsJsonArray(name).map { it.asInt }

    @Test
    fun initKeepsTheApplicationAndInitialisesWebRtc() {
        CommonUtils.sApplication = null
        CPhoneSDK.init(app)
        assertSame(app, CommonUtils.sApplication)
        assertTrue(PeerConnectionFactory.isInitialize())
    }

    @Test
    fun aControlInstanceReportsToItsCallbackUntilDestroyed() {
        val control = track(CPhoneSDK.createControlInstance(cb))
        control.login2Cloud(auth)
        control.setPlayParams(PlayParams(2, 1, false))
        control.startPlay()
        waitFor("connected and authorised") { cb.has("connect", 500000) && cb.has("connect", 500002) }
        gateway.push("permissionStatus", "status", 1)
        waitFor("a message from the gateway") { cb.has("function", 500010) }

        CPhoneSDK.destroyControlInstance()
        gateway.push("permissionStatus", "status", 2)
        gateway.pushError(10100, "kicked")
        settle(500)
        assertEquals(1, cb.count("function", 500010))
        assertFalse(cb.has("function", 10100))
    }

    @Test
    fun sdkViewBuilderLogsInSetsPlayParamsAndBindsItsRenderer() {
        val view = SdkView(app)
        val control = track(view.Builder().setPlayerCallback(cb).setAuthParam(auth).setPlayParams(PlayParams(3, 0, true)).build())
        val renderer = view.mWebRtcViewRender!!
        assertTrue(renderer.isInitialized)
        view.setOrientation(Configuration.ORIENTATION_LANDSCAPE)
        assertFalse(renderer.isPortrait)

        control.startPlay()
        waitFor("startStream") { gateway.received("startStream").isNotEmpty() }
        val register = gateway.received("register").single()
        assertEquals(auth.token, register.str("token"))
        assertEquals(auth.userId, register.get("userId").asLong)
        assertEquals(INS_ID, register.get("insId").asLong)
        assertEquals(600, register.int("noOpsTime"))
        assertEquals(3000316, register.int("version"))
        assertEquals("android", register.str("channel"))
        val params = gateway.received("startStream").single().obj("params")
        assertEquals(listOf(3, 0, 10), listOf(params.int("resolutionLevel"), params.int("playAudio"), params.int("enctype")))
    }

    @Test
    fun startPlayConnectsAuthorisesNegotiatesAndShowsTheFirstFrameAndStopPlaySendsStopStream() {
        val (view, control) = startPlayer()
        waitFor("the first frame") { cb.has("connect", 500004) }
        // 500003 follows the SDK's candidate onto the wire, so the first frame may come before it.
        val codes = cb.codes("connect")
        assertEquals(listOf(500000, 500002), codes.take(2))
        assertEquals(listOf(500003, 500004), codes.drop(2).sorted())
        assertTrue(gateway.peer().isConnected)
        assertTrue(view.mWebRtcViewRender!!.framesRendered >= 1)
        assertTrue(gateway.received("onSendSdp").single().str("sdp").startsWith("v=0"))

        // stopPlay returns once stopStream is handed to the WebSocket, which it then cancels: the
        // frame may be discarded before it is written, so its sending is read from the SDK's log.
        control.stopPlay()
        assertTrue(File(SDKLogUtil.getPath(app)!!).readText().contains("Send Data:{\"cmdCode\":\"stopStream\""))
    }

    @Test
    fun setResolutionLevelSendsSetPlayParamsAndTheAnswerReaches500005() {
        val (_, control) = playing()
        control.setResolutionLevel(ResolutionLevel.QUALITY_FLUENCY)
        waitFor("onSetPlayParams") { cb.has("function", 500005) }
        assertEquals(3, gateway.received("setPlayParams").single().obj("params").int("resolutionLevel"))
        assertTrue(cb.text("function", 500005).contains("\"resolutionLevel\":3"))
    }

    @Test
    fun textGoesAsCommitTextTheClipboardAsClipboardCopyAndCloudClipboardComesBack() {
        val (_, control) = playing()
        control.inputText("hello cloud")
        control.pasteToCloud("copied here", false)
        gateway.pushSystemEvent("clipboardChanaged", "clipData", "copied there", "opMode", 1)
        waitFor("both texts and the cloud clipboard") {
            gateway.received("systemEvent").size == 2 && cb.has("function", 500018)
        }
        val (typed, clip) = gateway.received("systemEvent").map { it.obj("data") }
        assertEquals(listOf("commit_text", "hello cloud", "true"), listOf(typed.str("opType"), typed.str("text"), typed.str("paste")))
        assertEquals(listOf("clipboard_copy", "copied here", "false"), listOf(clip.str("opType"), clip.str("text"), clip.str("paste")))
        assertTrue(cb.text("function", 500018).contains("\"clipData\":\"copied there\""))
    }

    @Test
    fun theCloudClipboardComesBackAsTextOnADataChannelTheGatewayOpens() {
        playing()
        val channel = gateway.peer()!!.createDataChannel("gateway")
        waitFor("the gateway's data channel") { channel.isOpen }
        channel.send("""{"cmdCode":"systemEvent","data":{"opType":"clipboardChanaged","resultCode":0,"clipData":"sent on the channel"}}""")
        waitFor("the cloud clipboard") { cb.has("function", 500018) }
        assertTrue(cb.text("function", 500018).contains("\"clipData\":\"sent on the channel\""))
    }

    @Test
    fun aKeyGoesDownThenUpAndATouchInCloudPhoneCoordinates() {
        val (view, control) = playing()
        control.sendKeyEvent(ScanCode.BACK)
        // The system gives the player's surface its size (Robolectric makes no surfaces): 360 x 640
        // over the 720 x 1280 frame, so the view's (180, 320) is the cloud phone's (360, 640).
        val renderer = view.mWebRtcViewRender!!
        renderer.surfaceChanged(renderer.holder, PixelFormat.RGBA_8888, 360, 640)
        renderer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 180f, 320f, 0))
        waitFor("the key and the touch") { gateway.received("keyEvent").size == 2 && gateway.received("touchEvent").isNotEmpty() }

        val keys = gateway.received().filter { it.cmdCode() == "keyEvent" }
        assertEquals(listOf("dc", "dc"), keys.map { it.via() })
        assertEquals(listOf(1 to 4, 0 to 4), keys.map { it.json().int("action") to it.json().int("scanCode") })
        val touch = gateway.received("touchEvent").single()
        assertEquals(1, touch.int("counts"))
        val event = touch.obj("touchEvent")
        assertEquals(listOf(0, 360, 640), listOf(event.int("action"), event.ints("x").single(), event.ints("y").single()))
    }

    @Test
    fun audioOffSendsPlayAudio0AndHoldsBackVolumeKeys() {
        val (_, control) = playing()
        control.setAudioEnabled(false)
        control.sendKeyEvent(ScanCode.ADD_VOLUME)
        control.sendKeyEvent(ScanCode.HOME)
        waitFor("playAudio and the home key") { gateway.received("playAudio").isNotEmpty() && gateway.received("keyEvent").size == 2 }
        assertEquals(0, gateway.received("playAudio").single().int("value"))
        assertEquals(listOf(3, 3), gateway.received("keyEvent").map { it.int("scanCode") })
    }

    @Test
    fun sensorsAndMicrophoneGoUpOnRequestTheCameraIsRefusedAndPicturesGoUp() {
        val sensors = app.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        // The microphone: Robolectric's AudioRecord, paced like a device's (20 ms of silence a read).
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(buffer: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(20)
                return size
            }
        })
        try {
            val (_, control) = playing()
            gateway.push("startSensors", "type", 0)
            gateway.push("startAV", "mode", 1, "channel", 1, "sampleRate", 44100, "sampleWidth", 16)
            waitFor("the sensor and microphone requests") { cb.has("function", 500009) && cb.has("function", 500006) }
            control.startSensorTrans(0, app, cb.text("function", 500009))
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0.5f, 9.75f, -1f)).setTimestamp(1).build())
            control.startAudioTrans(0, cb.text("function", 500006))
            control.startVideoTrans(1, cb, app, """{"data":{"mode":2}}""")
            control.sendPictureToCamera(1, 2, 3, 0, byteArrayOf(9, 9))
            waitFor("sensor data, microphone and picture packets") {
                gateway.received("inputSensors").isNotEmpty() && gateway.received("onStartAV").size == 2 &&
                    gateway.binary().any { it.size > 32 && ByteBuffer.wrap(it).int == 1 } && gateway.binary().any { ByteBuffer.wrap(it).int == 3 }
            }

            assertEquals(listOf(0, 0), gateway.received("onStartSensors").single().let { listOf(it.int("type"), it.int("errCode")) })
            val sample = gateway.received("inputSensors").first()
            assertEquals(0, sample.int("type"))
            assertEquals(listOf(0.5f, 9.75f, -1f), sample.getAsJsonArray("data").map { it.asFloat })
            val (mic, camera) = gateway.received("onStartAV")
            assertEquals(listOf(1, 0), listOf(mic.int("mode"), mic.int("errCode")))
            assertEquals(listOf(2, 1, "reject"), listOf(camera.int("mode"), camera.int("errCode"), camera.str("errMsg")))
            // 32-byte header (type 1 AAC, channels, sample rate, bits), then an ADTS frame.
            val aac = ByteBuffer.wrap(gateway.binary().first { ByteBuffer.wrap(it).int == 1 })
            assertEquals(listOf(1, 1, 44100, 16), List(4) { aac.int })
            assertEquals(0xFF.toByte(), aac.get(32))
            val picture = ByteBuffer.wrap(gateway.binary().first { ByteBuffer.wrap(it).int == 3 })
            assertEquals(listOf(3, 1, 2, 3), List(4) { picture.int })

            gateway.push("stopAV", "mode", 1)
            waitFor("onStopAV") { gateway.received("onStopAV").isNotEmpty() }
            assertEquals(1, gateway.received("onStopAV").single().int("mode"))
        } finally {
            ShadowAudioRecord.clearSource()
        }
    }

    @Test
    fun configIsPushedAfterTheSdpAndPermissionStatusGoesBothWays() {
        val (_, control) = playing(beforeStart = { it.syncConfig(1) })
        control.sendPermissionStatus(2)
        gateway.push("permissionStatus", "status", 1)
        waitFor("the permission status both ways") { gateway.received("permissionStatus").isNotEmpty() && cb.has("function", 500010) }

        val cmds = gateway.received().map { it.cmdCode() }
        assertTrue(cmds.toString(), cmds.indexOf("syncConfig") > cmds.indexOf("onSendSdp"))
        assertEquals(1, gateway.received("syncConfig").first().obj("data").int("clientInputMethod"))
        assertEquals(2, gateway.received("permissionStatus").single().int("status"))
        assertTrue(cb.text("function", 500010).contains("\"status\":1"))
        assertFalse(cb.has("error", 502010))
    }

    @Test
    fun aGroupControlSendsEachCallThroughEveryControl() {
        val controls = (0..1).map { i ->
            track(CPhoneSDK.createControlInstance(cb)).apply {
                login2Cloud(auth.copy(insId = INS_ID + i))
                setPlayParams(PlayParams(2, 1, false))
                startPlay()
                waitFor("control $i authorised") { cb.count("connect", 500002) == i + 1 }
            }
        }
        MultiCPhoneControlInstanceImpl(controls).inputText("to every phone")
        waitFor("the text twice") { gateway.received("systemEvent").size == 2 }

        val sessionIds = { cmd: String -> gateway.received(cmd).map { it.str("sessionId") }.toSet() }
        assertEquals(2, sessionIds("register").size)
        assertEquals(sessionIds("register"), sessionIds("systemEvent"))
        assertTrue(gateway.received("systemEvent").all { it.obj("data").str("text") == "to every phone" })
    }

    @Test
    fun kicksAndErrorsFromTheGatewayReachTheCallbackWithTheirCodes() {
        playing()
        gateway.pushError(10105, "token not valid")
        gateway.pushError(10100, "kicked off")
        waitFor("the error and the kick") { cb.has("error", 10105) && cb.has("function", 10100) }
        assertEquals("kicked off", cb.text("function", 10100))

        // The kick is followed by the final close (1013): no retry, and its 502009 held back.
        gateway.closeSocket(1013, "kicked")
        settle(300)
        advance(2000)
        settle(300)
        assertEquals(1, gateway.sessions())
        assertFalse(cb.events.toString(), cb.has("error", 502009) || cb.has("connect", 500001))
    }

    @Test
    fun logCaptureWritesTheSdkLinesWhereGetPathFindsThemAndCleanDeletesThem() {
        startPlayer()
        waitFor("authorised") { cb.has("connect", 500002) }
        val path = SDKLogUtil.getPath(app)!!
        assertTrue(path, path.startsWith(File(app.filesDir, "slogs").path))
        val log = File(path).readText()
        assertTrue(log.contains("start play url:ws://${gateway.host()}:${gateway.port()}"))
        assertTrue(log.contains("\"cmdCode\":\"register\""))

        SDKLogUtil.clean(path)
        waitFor("the log file deleted") { !File(path).exists() }
    }

    @Test
    fun theLineProbeMeasuresTheGatewaysRoundTrip() {
        gateway.probeDelay(200)
        val probe = NetLineTool("ws://${gateway.host()}:${gateway.port()}", "line-k14")
        probe.check()
        try {
            waitFor("the probe's answer") { WebRtcStatsSummary.lineRtt.value?.get("line-k14") != null }
        } finally {
            probe.close()
        }
        assertTrue(gateway.probes() >= 1)
        assertTrue(WebRtcStatsSummary.lineRtt.value!!["line-k14"]!! >= 100)
    }
}
