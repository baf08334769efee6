package com.talbera.other

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sdk.cphone.coresdk.SDKLogUtil
import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.other.activity.AboutUsActivity
import com.talbera.other.activity.SettingsActivity
import com.talbera.other.activity.SettingsSwitchActivity
import com.talbera.other.activity.WebActivity
import com.talbera.other.databinding.OtherActivityAboutUsBinding
import com.talbera.other.databinding.OtherActivitySettingsBinding
import com.talbera.other.databinding.OtherActivitySettingsSwitchBinding
import com.talbera.other.databinding.OtherActivityWebBinding
import com.talbera.other.helper.WebJsBridge
import com.talbera.user.AccountJobsRig
import com.talbera.user.activity.LoginActivity
import com.talbera.user.api.UserApiManager
import com.talbera.user.fragment.MeFragment
import com.therouter.TheRouter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import java.net.URI
import java.net.URL

/** From the Settings screen: settings, logging out, about us, the web container, customer service. */
@RunWith(RobolectricTestRunner::class)
class OtherJobsTest {
    @get:Rule
    val rig = AccountJobsRig()

    private fun openSettings() = rig.open<SettingsActivity> { GlobalJumpUtil.launchSettings(it) }

    @Test
    fun aSettingsSwitchIsStoredAndReported() {
        val b = rig.binding<OtherActivitySettingsBinding>(openSettings(), "binding")
        assertTrue(MMKVUtil.decodeBoolean("key_player_voice", true))

        rig.tap(b.ivSwitchPlayAudio)
        assertFalse(MMKVUtil.decodeBoolean("key_player_voice", true))
        rig.waitFor { "0 setting_switch_function" in rig.server.reports() }
        // besides the screens' own trajectory events
        assertEquals(listOf("0 setting_switch_function"), rig.server.reports().filter { it != "0 user_trajectory" })
    }

    @Test
    fun thePickedPlayerQualityIsStoredAndShownBySettings() {
        val settings = openSettings()
        val b = rig.binding<OtherActivitySettingsBinding>(settings, "binding")
        rig.tap(b.llPlayerImageQuality)
        val started = shadowOf(settings).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SettingsSwitchActivity::class.java, started.intent).setup().get()
        val p = rig.binding<OtherActivitySettingsSwitchBinding>(picker)
        assertEquals("SD", p.tvItem3.text.toString())

        rig.tap(p.llSwitch3)
        assertEquals(2, SettingUtil.getPlayerImageQuality())
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(settings).receiveResult(started.intent, result.resultCode, result.resultIntent)
        assertEquals("SD", b.tvPlayerImageQuality.text.toString())
        // and a new Settings screen reads it back
        assertEquals("SD", rig.binding<OtherActivitySettingsBinding>(openSettings(), "binding").tvPlayerImageQuality.text.toString())
    }

    @Test
    fun loggingOutFromSettingsEndsOnTheLoginScreenWithTheSessionGone() {
        rig.signIn("13800000001", "Alice2024")
        val settings = openSettings()
        val b = rig.binding<OtherActivitySettingsBinding>(settings, "binding")
        assertEquals(View.VISIBLE, b.rlBottomBar.visibility)

        rig.tap(b.tvLogout)
        rig.tap(settings.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single().binding.tvConfirm)
        assertTrue(settings.isFinishing)
        val login = rig.nextStarted()
        assertEquals(LoginActivity::class.java.name, login?.component?.className)
        assertEquals("setting_loginout_click", login!!.getStringExtra("from"))
        assertEquals("", MMKVUtil.decodeString("token", "x"))
        assertEquals(0L, MMKVUtil.decodeLong("userId", -1L))
        val profile = runCatching { runBlocking { UserApiManager.api.getUserProfile() } }
        assertEquals(401, (profile.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun aboutUsShowsTheServersDataOpensAnAgreementAndFiveTitleTapsUploadTheLog() {
        SDKLogUtil.openLog(rig.app)
        com.tencent.mars.xlog.Log.i("about", "a line of the run log")
        val about = rig.open<AboutUsActivity> { GlobalJumpUtil.launchAboutUs(it) }
        val b = rig.binding<OtherActivityAboutUsBinding>(about)
        rig.waitFor { b.tvIcp.text.contains("ICP 00000000") }
        assertTrue(b.tvIcp.text.toString(), b.tvIcp.text.contains("ICP 00000000"))

        rig.tap(b.llUserAgreement)
        val web = rig.nextStarted()
        assertEquals(WebActivity::class.java.name, web?.component?.className)
        assertEquals("/agreement/1_3.html", URI(web!!.getStringExtra("web_url")).path)
        assertTrue(URL(rig.server.url() + "/agreement/1_3.html").readText().contains("<title>User agreement</title>"))

        repeat(5) { rig.tap(about.baseViewBinding.layoutToolbar.tvTitle) }
        rig.waitFor { rig.server.reports().any { it.startsWith("2 client_run_log ") } }
        assertTrue(rig.server.reports().toString(), rig.server.reports().any { it.matches(Regex("2 client_run_log xlog_\\d{8}\\.xlog")) })
    }

    @Test
    fun theWebContainerLoadsTheHelpPageAndItsJsBridgeReachesTheApp() {
        val web = rig.open<WebActivity> { GlobalJumpUtil.launchWeb(it, "", WebURL.WEB_HELP, "me") }
        val view = rig.binding<OtherActivityWebBinding>(web).wvPage
        val loaded = URI(shadowOf(view).lastLoadedUrl)
        assertEquals("/help/", loaded.path)
        assertTrue(loaded.fragment, loaded.fragment.startsWith("/mobile?from=me&"))
        val page = URL(rig.server.url() + loaded.path).readText()
        assertTrue(page.contains("Android.setWebViewTitle(document.title)"))

        // what the page's script calls, on the object the container handed it
        val bridge = shadowOf(view).getJavascriptInterface("Android") as WebJsBridge
        bridge.setWebViewTitle("Help")
        rig.idle()
        assertEquals("Help", web.baseViewBinding.layoutToolbar.tvTitle.text.toString())
        // the help page gets the user's details; a page it links to on another site does not
        assertTrue(bridge.getUserInfo().contains("\"token\""))
        view.loadUrl("https://elsewhere.example/")
        assertEquals("{}", bridge.getUserInfo())
        bridge.closeWebView()
        rig.idle()
        assertTrue(web.isFinishing)
    }

    @Test
    fun theMeTabsHeadsetOpensTheConfiguredCustomerServicePage() {
        // what the device tab loads at its start (tenant-biz-config)
        GlobalData.customerServiceConfig =
            runBlocking { (BasicApiManager.api as BasicApiInterface).getConfigOperation() }.data!!.customerServiceConfig
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val me = TheRouter.get(IMeFragmentService::class.java)!!.getMeFragment() as MeFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) // drawn
        assertEquals(View.VISIBLE, me.mBinding.ivCustomerService.visibility)

        rig.tap(me.mBinding.ivCustomerService)
        val web = shadowOf(host).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertTrue(web.getStringExtra("web_url")!!.startsWith(rig.server.url() + "/help/"))
        assertFalse(web.getBooleanExtra("web_fallback_external", true))
    }
}
