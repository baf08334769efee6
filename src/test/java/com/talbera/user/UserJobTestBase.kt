package com.talbera.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.talbera.basic.AppHostUtil
import com.talbera.basic.data.db.room.database.ClientDatabase
import com.talbera.basic.global.Constants
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.user.activity.LoginActivity
import com.talbera.user.databinding.UserActivityLoginBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.host.Finger
import stub.server.StubServer
import java.io.PrintStream
import java.util.Collections

/**
 * The set-up of the login and account job tests: the app as its start (CloudPhone, from the
 * manifest) left it, the API server stand-in behind the DIY host, and the user's hand: taps as
 * touches, typing, waiting for the server's answer.
 */
@RunWith(RobolectricTestRunner::class)
abstract class UserJobTestBase {

    protected val app = RuntimeEnvironment.getApplication()
    protected lateinit var server: StubServer
    private val stdout = System.out
    private val serverLog = Collections.synchronizedList(ArrayList<String>())

    @Before
    fun startApp() {
        // The server's log (its standard output) says which requests reached it.
        System.setOut(object : PrintStream(stdout, true) {
            override fun println(x: String?) {
                if (x != null && x.startsWith("[stub-server]")) serverLog.add(x)
                super.println(x)
            }
        })
        server = StubServer.start(0)
        AppHostUtil.setManualHost(Constants.SWITCH_HOST_ADDRESS_DIY, server.url())
    }

    @After
    fun stopApp() {
        server.stop()
        System.setOut(stdout)
        forgetProcessState(app)
    }

    /** How many requests for the API path (e.g. "/auth/login") reached the server. */
    protected fun requestsTo(path: String) =
        synchronized(serverLog) { serverLog.count { it.startsWith("[stub-server] POST /saas-api/cloud-client$path ") } }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A finger's tap on the view where it is on screen (scrolled to first, as a user would), delivered
     * to the top window: a view under a dialog, or not on screen, can't be tapped.
     */
    protected fun tap(view: View) {
        Finger.awaitTop(view)
        Finger.reveal(view)
        Finger.tap(view)
        idle()
    }

    protected fun type(field: EditText, text: String) {
        Finger.reveal(field)
        Finger.type(field, text)
        idle()
    }

    /** Requests run off the main thread and answer on it: runs the main looper until [done]. */
    protected fun waitFor(what: String, done: () -> Boolean) {
        repeat(1000) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lets a request that was (wrongly) sent arrive, when the test checks that none was. */
    protected fun settle() = repeat(30) { idle(); Thread.sleep(10) }

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    protected fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The login screen as the app opens it: the route of GlobalJumpUtil.launchLogin2. */
    protected fun openLogin(): LoginActivity {
        GlobalJumpUtil.launchLogin2(app, "me")
        var intent: Intent? = null
        waitFor("the login route") { nextStarted().also { intent = it } != null }
        assertEquals(LoginActivity::class.java.name, intent!!.component?.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    protected val LoginActivity.views: UserActivityLoginBinding
        get() = LoginActivity::class.java.getDeclaredField("viewBinding")
            .apply { isAccessible = true }.get(this) as UserActivityLoginBinding

    /** Opens the login screen, types the account and password, ticks the agreement and taps sign-in. */
    protected fun passwordLogin(account: String, password: String, agree: Boolean = true): LoginActivity {
        val login = openLogin()
        val b = login.views
        if (!b.layoutLoginPassword.llLoginPassword.isShown) tap(b.layoutLoginMobile.tvPasswordLogin)
        type(b.layoutLoginPassword.actUsername, account)
        type(b.layoutLoginPassword.etPassword, password)
        if (agree) tap(b.flCheckBox)
        tap(b.layoutLoginPassword.tvLoginOfPassword)
        return login
    }

    /** Signs in with a password; the screen it then opens, if any. */
    protected fun signInWithPassword(account: String, password: String): Intent? {
        passwordLogin(account, password)
        return awaitNextScreenOrToast()
    }

    protected fun awaitNextScreenOrToast(): Intent? {
        var next: Intent? = null
        waitFor("a screen or a message") {
            next = nextStarted()
            next != null || toast() != null
        }
        return next
    }

    /** Taps the code boxes and types the code (VerificationEditView's own edit text takes the typing). */
    protected fun typeCode(boxes: View, code: String) {
        fun find(v: View): EditText? = v as? EditText
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        tap(boxes)
        find(boxes)!!.setText(code)
        idle()
    }
}

/**
 * What outlives a test in the process: TheRouter keeps the services it handed out (the next test's
 * providers must answer), the database stays open on this test's application, and the event bus
 * keeps this test's screens as observers (a key with an active one is not handed out again).
 */
internal fun forgetProcessState(app: android.app.Application) {
    val bin = Class.forName("com.therouter.inject.RouterInjectKt").getDeclaredField("mRecyclerBin")
        .apply { isAccessible = true }.get(null)
    fun field(name: String) = bin.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(bin)
    (field("mCacher") as android.util.LruCache<*, *>).evictAll()
    (field("m2ndCacher") as MutableMap<*, *>).clear()
    (field("singletonMap") as MutableMap<*, *>).clear()
    ClientDatabase.getInstance(app).close()
    ClientDatabase.clearInstance()
    val bus = com.talbera.bizlibrary.utils.LiveDataBus.get()
    (bus.javaClass.getDeclaredField("bus").apply { isAccessible = true }.get(bus) as MutableMap<*, *>).clear()
}
