package com.talbera.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.talbera.basic.AppHostUtil
import com.talbera.basic.SingletonHolder
import com.talbera.basic.global.Constants
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.RouterRegistry
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.user.activity.AccountRebindActivity
import com.talbera.user.activity.LoginActivity
import com.talbera.user.activity.PersonalInfoActivity
import com.talbera.user.databinding.UserActivityLoginBinding
import com.talbera.user.databinding.UserActivityPersonalInfoBinding
import com.talbera.user.fragment.MeFragment
import com.talbera.user.provider.registerUserRoutes
import com.therouter.TheRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import java.time.Duration

/**
 * The user screens on the host against the API server stand-in: reached through their routes,
 * signing in with a seeded account's password, the profile they then load, the Me tab behind
 * IMeFragmentService. The job tests of U1-U21 build on the same set-up.
 */
@RunWith(RobolectricTestRunner::class)
class UserScreensTest {

    /** Stands in for the app's main screen, which is not in the build yet. */
    class Main : Activity()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        SingletonHolder.APPLICATION = app
        MMKVUtil.getInstance(app)
        Fresco.initialize(app)
        server = StubServer.start(0)
        AppHostUtil.setManualHost(Constants.SWITCH_HOST_ADDRESS_DIY, server.url())
        RouterRegistry.init(app)
        registerUserRoutes()
        RouterRegistry.route("/app/mainActivity", Main::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
        forgetRouterServices()
    }

    /**
     * TheRouter keeps the services TheRouter.get handed out (in its RecyclerBin); forget them, so
     * that a later test's providers answer.
     */
    private fun forgetRouterServices() {
        val bin = Class.forName("com.therouter.inject.RouterInjectKt").getDeclaredField("mRecyclerBin")
            .apply { isAccessible = true }.get(null)
        fun field(name: String) = bin.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(bin)
        (field("mCacher") as android.util.LruCache<*, *>).evictAll()
        (field("m2ndCacher") as MutableMap<*, *>).clear()
        (field("singletonMap") as MutableMap<*, *>).clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap that the fast-click filter lets through. */
    private fun tap(view: View) {
        UIUtils.isFastDoubleClickCustomTime(0)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(view.performClick())
        idle()
    }

    /** Requests run off the main thread and answer on it: runs the main looper until [done]. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 500) {
            if (done()) return
            idle()
            Thread.sleep(10)
        }
    }

    private inline fun <reified B> bindingOf(activity: Activity): B =
        activity.javaClass.getDeclaredField("viewBinding").apply { isAccessible = true }.get(activity) as B

    private fun signIn(account: String, password: String): Intent? {
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra("from", "me")).setup().get()
        val b = bindingOf<UserActivityLoginBinding>(login)
        tap(b.layoutLoginMobile.tvPasswordLogin)
        assertEquals(View.VISIBLE, b.layoutLoginPassword.llLoginPassword.visibility)
        b.layoutLoginPassword.actUsername.setText(account)
        b.layoutLoginPassword.etPassword.setText(password)
        tap(b.flCheckBox)
        assertTrue(b.cbAgreement.isChecked)
        tap(b.layoutLoginPassword.tvLoginOfPassword)
        var next: Intent? = null
        waitFor {
            next = shadowOf(login).nextStartedActivity
            next != null || ShadowToast.getTextOfLatestToast() != null
        }
        return next
    }

    @Test
    fun passwordSignInLandsOnTheMainScreenAndTheProfileLoads() {
        val next = signIn("13800000001", "Alice2024")

        assertEquals(Main::class.java.name, next?.component?.className)
        assertEquals(100001L, MMKVUtil.decodeLong("userId", 0L))

        GlobalData.userInfo = null
        val profile = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        waitFor { GlobalData.userInfo != null }
        val b = bindingOf<UserActivityPersonalInfoBinding>(profile)
        assertEquals("Alice", b.tvNickname.text.toString())
        assertEquals("13800000001", b.tvMobilePhone.text.toString())
        assertEquals("alice@example.com", b.tvEmail.text.toString())
        assertEquals(View.VISIBLE, b.llChangePassword.visibility)
        assertEquals(View.GONE, b.llSetPassword.visibility)
    }

    @Test
    fun routesReachTheScreensWithTheirExtrasAndTheMeTabIsProvided() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        GlobalJumpUtil.launchRebindAccount(from, "13800000001", "mobile", 1001)
        val rebind = shadowOf(from).nextStartedActivityForResult
        assertEquals(AccountRebindActivity::class.java.name, rebind.intent.component?.className)
        assertEquals("13800000001", rebind.intent.getStringExtra("account"))
        assertEquals(1001, rebind.requestCode)

        GlobalJumpUtil.launchPersonalInfoForResult(from, false)
        assertEquals(PersonalInfoActivity::class.java.name, shadowOf(from).nextStartedActivity.component?.className)

        val me = TheRouter.get(IMeFragmentService::class.java)!!.getMeFragment()
        assertTrue(me is MeFragment)
    }
}
