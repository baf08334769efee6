package com.sdk.cphone

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sdk.cphone.coresdk.CPhoneControl
import com.sdk.cphone.coresdk.CPhoneControlCallBack
import com.sdk.cphone.coresdk.CPhoneControlInstance
import com.sdk.cphone.coresdk.CPhoneSDK
import com.sdk.cphone.coresdk.LoginAuthParams
import com.sdk.cphone.coresdk.PlayParams
import com.sdk.cphone.view.SdkView
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import stub.server.gateway.Gateway

/** The SDK's callbacks as they arrive: kind "connect", "error" or "function", the code and its text. */
class Recorder : CPhoneControlCallBack {
    data class Event(val kind: String, val code: Int, val text: String)

    val events = CopyOnWriteArrayList<Event>()
    private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    override val lifecycle: Lifecycle get() = registry

    override fun onConnect(code: Int, message: String) { events += Event("connect", code, message) }
    override fun onError(errorCode: Int, message: String) { events += Event("error", errorCode, message) }
    override fun onFunction(code: Int, obj: String) { events += Event("function", code, obj) }

    fun count(kind: String, code: Int) = events.count { it.kind == kind && it.code == code }
    fun has(kind: String, code: Int) = count(kind, code) > 0
    fun text(kind: String, code: Int) = events.last { it.kind == kind && it.code == code }.text
    fun codes(kind: String) = events.filter { it.kind == kind }.map { it.code }
}

/**
 * The SDK against its stand-ins: the API server (stub.server.StubServer), which issues the token the
 * player signs in with, and the streaming gateway (stub.server.gateway.Gateway), which checks it. The
 * SDK's callbacks come on the main looper and its timers run on Robolectric's clock: [waitFor] idles
 * the one, [advance] moves the other. The callback is held strongly here (the SDK holds it weakly).
 */
abstract class SdkGatewayTest {
    companion object {
        const val PHONE = "13800000001"
        const val INS_ID = 7L
    }

    protected lateinit var app: Application
    protected lateinit var backend: StubServer
    protected lateinit var gateway: Gateway
    protected lateinit var auth: LoginAuthParams
    protected val cb = Recorder()
    private val controls = mutableListOf<CPhoneControl>()

    @Before
    fun startStandIns() {
        app = RuntimeEnvironment.getApplication()
        CPhoneSDK.init(app)
        backend = StubServer.start(0)
        gateway = Gateway.start(backend)
        auth = signIn(PHONE)
    }

    @After
    fun stopStandIns() {
        controls.forEach { it.stopPlay() }
        gateway.close()
        backend.stop()
    }

    /** Signs in to the API server stand-in with an SMS code; the token and user id play at the gateway. */
    protected fun signIn(phone: String): LoginAuthParams {
        backend.setRule("checkSignature", 0)
        post("/auth/send-verification-code", "account" to phone, "accountType" to "mobile", "scene" to "1", "captcha" to "")
        val data = post("/auth/login", "loginType" to "SMS_CODE", "account" to phone,
            "authContent" to backend.codeFor(phone, "1"), "captcha" to "").getAsJsonObject("data")
        return LoginAuthParams("ws", gateway.host(), gateway.port(), data["userId"].asLong, data["token"].asString, INS_ID, 600)
    }

    private fun post(path: String, vararg fields: Pair<String, String>): JsonObject {
        fun enc(s: String) = URLEncoder.encode(s, Charsets.UTF_8)
        val request = HttpRequest.newBuilder(URI.create(backend.url() + "/saas-api/cloud-client" + path + "?cuid=sdk-test"))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(fields.joinToString("&") { enc(it.first) + "=" + enc(it.second) }))
            .build()
        val answer = JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).asJsonObject
        assertEquals(answer.toString(), 0, answer["code"].asInt)
        return answer
    }

    /** Stopped after the test. */
    protected fun <T : CPhoneControl> track(control: T): T = control.also { controls += it }

    /** A player as the app builds one (SdkView's builder: login2Cloud, setPlayParams, bindSurface), then startPlay. */
    protected fun startPlayer(
        callback: CPhoneControlCallBack = cb,
        params: PlayParams = PlayParams(2, 1, false),
        beforeStart: (CPhoneControlInstance) -> Unit = {},
    ): Pair<SdkView, CPhoneControlInstance> {
        val view = SdkView(app)
        val control = track(view.Builder().setPlayerCallback(callback).setAuthParam(auth).setPlayParams(params).build())
        beforeStart(control)
        control.startPlay()
        return view to control
    }

    /** [startPlayer] until the first frame is shown and the SDK's data channel is open. */
    protected fun playing(beforeStart: (CPhoneControlInstance) -> Unit = {}): Pair<SdkView, CPhoneControlInstance> {
        val player = startPlayer(beforeStart = beforeStart)
        waitFor("the first frame and the data channel") { cb.has("connect", 500004) && gateway.dataChannelOpen() }
        return player
    }

    /** Idles the main looper (moving Robolectric's clock [fakeStepMs] each round) until the condition holds. */
    protected fun waitFor(what: String, timeoutMs: Long = 5000, fakeStepMs: Long = 0, condition: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (true) {
            if (fakeStepMs > 0) advance(fakeStepMs) else shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.nanoTime() > end) {
                fail("Timed out waiting for $what\ncallbacks: ${cb.events}\ngateway got: ${gateway.received().map { "${it.session()}/${it.via()}:${it.cmdCode()}" }}")
            }
            Thread.sleep(10)
        }
    }

    /** Lets what is under way settle for a while of real time, idling the main looper. */
    protected fun settle(ms: Long) {
        val end = System.nanoTime() + ms * 1_000_000
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Moves Robolectric's clock on: SystemClock, which the SDK's timers (HandlerThreads) run on, and
     * System.currentTimeMillis in the SDK's DataSource classes (instrumented for this, see
     * src/test/resources/robolectric.properties).
     */
    protected fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The messages with this cmdCode that the gateway got in one session. */
    protected fun sent(cmdCode: String, session: Int) =
        gateway.received().filter { it.session() == session && it.cmdCode() == cmdCode }.map { it.json() }
}
