package com.talbera.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talbera.basic.AppHostUtil
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.db.room.database.ClientDatabase
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.global.Constants
import com.talbera.basic.global.GlobalData
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.libutil.commonutil.ClickUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stub.host.Finger
import stub.server.StubServer
import java.net.URL
import java.time.Duration

/**
 * Shared set-up of the account job tests: the app as its start left it (see UserJobTestBase) against
 * the API server stand-in, sign-in through the app's login data path, screens opened through
 * their routes, taps and waits. Taps and typing go through the top window at the view's place on screen
 * (Finger), as a user's do.
 */
open class AccountJobsRig : ExternalResource() {

    val app get() = RuntimeEnvironment.getApplication()
    lateinit var server: StubServer

    override fun before() {
        GlobalData.userInfo = null
        ClientDatabase.clearInstance() // an earlier test's, on its own application
        server = StubServer.start(0)
        AppHostUtil.setManualHost(Constants.SWITCH_HOST_ADDRESS_DIY, server.url())
        UserInfoOperationUtil.clearUserInfo()
    }

    override fun after() {
        server.stop()
        forgetProcessState(app)
    }

    // ---- signing in as the app does after a login

    fun signIn(account: String, password: String): LoginBean =
        save(runBlocking { LoginDataSource().signIn("ACCOUNT_PASSWORD", account, EncryptUtil.instance().publicEncrypt(password), "") })

    /** Email-code sign-in (scene "1"), for an account without a password. */
    fun signInWithMailCode(email: String): LoginBean {
        assertTrue(runBlocking { CaptchaDataSource().sendCaptcha(email, "mail", "1", "") }.isSuccess())
        return save(runBlocking { LoginDataSource().signIn("MAIL_CODE", email, server.codeFor(email, "1")!!, "") })
    }

    private fun save(result: ApiBaseResult<LoginBean>): LoginBean {
        assertEquals(result.msg, 0, result.code)
        return result.data!!.also { UserInfoOperationUtil.saveUserInfo(it) }
    }

    /** The stand-in's record of the account (phone or email), or null when it has none. */
    fun serverAccount(account: String): JsonObject? {
        val body = URL(server.url() + "/__admin/accounts").readText()
        return JsonParser.parseString(body).asJsonObject.getAsJsonArray("data").map { it.asJsonObject }
            .firstOrNull { it["phone"].asString == account || it["email"].asString == account }
    }

    /**
     * The phone's shared storage volume, with "all files access" granted to the app for its uid
     * (Android 11 and later ask for it in the system settings).
     */
    fun grantAllFilesAccess() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated")
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java))
            .setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, android.app.AppOpsManager.MODE_ALLOWED)
    }

    // ---- screens

    /** Opens the screen [launch] starts (by its route) from a plain host activity. */
    inline fun <reified A : Activity> open(launch: (FragmentActivity) -> Unit): A {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        launch(host)
        return follow(host)
    }

    /** Builds the screen [from] started last, checking it is an [A]. */
    inline fun <reified A : Activity> follow(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).also { lastScreen = it }.setup().get()
    }

    var lastScreen: ActivityController<out Activity>? = null

    /** Turns the screen [follow] built last sideways, as the device would, and returns the new one. */
    fun turnLastScreen(): Activity {
        lastScreen!!.recreate()
        idle()
        return lastScreen!!.get()
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    inline fun <reified B> binding(activity: Activity, field: String = "viewBinding"): B =
        activity.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(activity) as B

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap that the fast-click filters let through (their last clicks may be a former test's). */
    fun tap(view: View) {
        UIUtils.isFastDoubleClickCustomTime(0)
        ClickUtil.isFastDoubleClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        Finger.awaitTop(view)
        Finger.reveal(view)
        Finger.tap(view)
        idle()
    }

    /** Types into a field (tapped first). */
    fun type(field: EditText, text: CharSequence?) {
        tap(field)
        field.setText(text)
        idle()
    }

    /** Types a code into a VerificationEditView (its hidden edit text, after a tap on the boxes). */
    fun typeCode(view: ViewGroup, code: String) {
        fun edit(v: View): EditText? =
            v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        tap(view)
        edit(view)!!.setText(code)
        idle()
    }

    /** Requests run off the main thread and answer on it: runs the main looper until [done]. */
    fun waitFor(done: () -> Boolean) {
        for (i in 0 until 1000) {
            if (done()) return
            idle()
            Thread.sleep(10)
        }
    }
}
