package com.talbera.app

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.talbera.app.activity.AppGuidePageActivity
import com.talbera.app.activity.MainActivity
import com.talbera.app.activity.SplashActivity
import com.talbera.app.dialog.ForcePopMessageDialog
import com.talbera.app.dialog.PicAdDialog
import com.talbera.app.dialog.PrivateAgreementDialog
import com.talbera.app.dialog.ProxyExpiredReminderDialog
import com.talbera.app.helper.SaasBuildConfig
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.mmkv.KvKeys
import com.talbera.basic.dialog.AppUpgradeDialog
import com.talbera.basic.global.CrashHandler
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.serviceprovider.IDeviceFragmentService
import com.talbera.basic.serviceprovider.IDiscoverFragmentService
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.user.UserJobTestBase
import com.talbera.user.activity.LoginActivity
import com.talbera.user.fragment.MeFragment
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import stub.host.Finger

/**
 * The program's start as a device runs it (CloudPhone from the manifest, the launcher
 * activity), the privacy consent, the guide, the main shell and its popups, against the API server
 * stand-in behind the app's DIY host.
 */
class AppStartTest : UserJobTestBase() {

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent?): T {
        assertNotNull("no screen was started", intent)
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<T>, intent).setup().get()
    }

    /** The launcher's tap on the app's icon. */
    private fun launch(): SplashActivity = open(app.packageManager.getLaunchIntentForPackage(app.packageName))

    /** The seeded splash advert comes up; the user skips it. */
    private fun SplashActivity.skipAdvert() {
        val skip = findViewById<View>(R.id.tv_skip)
        waitFor("the splash advert") { skip.isShown }
        tap(skip)
    }

    private inline fun <reified D : DialogFragment> awaitDialog(activity: FragmentActivity): D {
        var dialog: D? = null
        waitFor("a ${D::class.java.simpleName}") {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<D>().firstOrNull { it.dialog?.isShowing == true }
            dialog != null
        }
        return dialog!!
    }

    private fun shownDialogs(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun awaitNext(): Intent? {
        var next: Intent? = null
        waitFor("the next screen") { nextStarted().also { next = it } != null }
        return next
    }

    private fun agreedBefore() {
        MMKVUtil.encode(KvKeys.AGREE_PRIVATE_AGREEMENT, true)
        MMKVUtil.encode(KvKeys.IS_FIRST_INSTALL, false)
    }

    @Test
    fun theManifestsApplicationRunsTheMainProcessStart() {
        assertTrue(app is CloudPhone)
        assertEquals(SaasBuildConfig.APPLICATION_ID, app.packageName)
        assertSame(app, SingletonHolder.APPLICATION)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        assertNotNull(TheRouter.get(IMeFragmentService::class.java))
        GlobalJumpUtil.launchSplash(app)
        assertEquals(SplashActivity::class.java.name, awaitNext()?.component?.className)
    }

    @Test
    fun theFirstStartAsksForConsentThenGuidesToTheMainScreen() {
        val splash = launch()
        splash.skipAdvert()
        val consent = awaitDialog<PrivateAgreementDialog>(splash)
        // the remote config the start loaded
        assertEquals(listOf("10", "12"), GlobalData.configOsList.map { it.value })
        assertEquals("H264", GlobalData.playerCodec)
        assertEquals("200", GlobalData.systemConfigMap["trade_sku_max_limit_per_order"])
        assertNull(nextStarted())

        tap(consent.requireView().findViewById(R.id.confirmBtn))
        assertTrue(MMKVUtil.decodeBoolean(KvKeys.AGREE_PRIVATE_AGREEMENT, false))
        assertTrue(SingletonHolder.AGREE_PRIVACY)
        val guide = open<AppGuidePageActivity>(awaitNext())
        val enter = guide.findViewById<View>(R.id.go_to_main_btn)
        assertFalse(enter.isShown)
        repeat(2) { Finger.swipe("left") }
        tap(enter)
        assertEquals(MainActivity::class.java.name, awaitNext()?.component?.className)
    }

    @Test
    fun disagreeingEndsTheStart() {
        val splash = launch()
        splash.skipAdvert()
        tap(awaitDialog<PrivateAgreementDialog>(splash).requireView().findViewById(R.id.cancelBtn))
        assertTrue(splash.isFinishing)
        assertNull(nextStarted())
        assertFalse(MMKVUtil.decodeBoolean(KvKeys.AGREE_PRIVATE_AGREEMENT, false))
    }

    @Test
    fun aStoredRefreshTokenSkipsTheLoginScreen() {
        agreedBefore()
        launch().skipAdvert()
        assertEquals(LoginActivity::class.java.name, awaitNext()?.component?.className)

        assertNotNull(signInWithPassword("13800000001", "Alice2024"))
        // the login screen the user came to is reported as a step of the trajectory
        waitFor("the trajectory event") { "0 user_trajectory" in server.reports() }
        val before = MMKVUtil.decodeString(KvKeys.REFRESH_TOKEN_TAG, "")
        launch().skipAdvert()
        assertEquals(MainActivity::class.java.name, awaitNext()?.component?.className)
        assertEquals(1, requestsTo("/auth/refresh-token"))
        assertNotEquals(before, MMKVUtil.decodeString(KvKeys.REFRESH_TOKEN_TAG, ""))
        assertEquals(100001L, MMKVUtil.decodeLong(KvKeys.USER_ID_TAG, 0))
    }

    @Test
    fun theMainShellHasATabPerRegisteredPage() {
        GlobalJumpUtil.launchMain(app)
        val main = open<MainActivity>(awaitNext())
        // one tab per page whose module is in the build and registered its provider
        val pages = listOf(IDeviceFragmentService::class.java, IDiscoverFragmentService::class.java, IMeFragmentService::class.java)
            .count { TheRouter.get(it) != null }
        assertEquals(pages, main.findViewById<TabLayout>(R.id.tl_tab_bar).tabCount)
        assertTrue(main.supportFragmentManager.fragments.any { it is MeFragment })
    }

    @Test
    fun theUpdateCheckOffersOnlyANewerVersion() {
        GlobalJumpUtil.launchMain(app)
        var main = open<MainActivity>(awaitNext())
        waitFor("the version check") { requestsTo("/market/client/check-version") == 1 }
        settle()
        assertTrue(shownDialogs(main).isEmpty())

        server.setRule("latestVersionCode", AppBuildConfig.VERSION_CODE + 1L)
        GlobalJumpUtil.launchMain(app)
        main = open(awaitNext())
        awaitDialog<AppUpgradeDialog>(main)
    }

    @Test
    fun theHomePopupsComeFromTheServerOneAfterAnother() {
        val main = open<MainActivity>(signInWithPassword("13800000001", "Alice2024"))
        val advert = awaitDialog<PicAdDialog>(main)
        tap(advert.requireView().findViewById(R.id.iv_close))

        val reminder = awaitDialog<ProxyExpiredReminderDialog>(main)
        assertEquals("1 proxy IP(s) expire within 3 days.", reminder.text(R.id.tv_content))
        tap(reminder.requireView().findViewById(R.id.btn_copy))
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        assertEquals("203.0.113.10", clip?.getItemAt(0)?.text.toString())
        tap(reminder.requireView().findViewById(R.id.iv_close))

        val message = awaitDialog<ForcePopMessageDialog>(main)
        assertEquals("Maintenance notice", message.text(R.id.title))
        tap(message.requireView().findViewById(R.id.btn_commit))
        waitFor("the read mark") { requestsTo("/message/read-message") == 1 }
        settle()
        assertTrue(shownDialogs(main).isEmpty())
    }

    @Test
    fun theProxyReminderStillComesOnceTheAdvertReachedItsDailyMaximum() {
        val next = signInWithPassword("13800000001", "Alice2024")
        // the seed's advert was shown its maxTimePerDay (2) times today, as the app counts them
        val today = com.talbera.basic.DateUtil.timeToFormat(System.currentTimeMillis(), "yyyy.MM.dd")
        MMKVUtil.encode(KvKeys.KEY_HOME_DIALOG_DAY_COUNT + 100001L, """{"todayCount":2,"dateDay":"$today"}""")
        val main = open<MainActivity>(next)

        awaitDialog<ProxyExpiredReminderDialog>(main)
        assertTrue(shownDialogs(main).none { it is PicAdDialog })
    }

    @Test
    fun withNothingToRemindOnlyTheAdvertShows() {
        val main = open<MainActivity>(signInWithPassword("13800000002", "Bob12345"))
        tap(awaitDialog<PicAdDialog>(main).requireView().findViewById(R.id.iv_close))
        waitFor("the reminder and message requests") {
            requestsTo("/user/reminder") == 1 && requestsTo("/message/message-page") == 1
        }
        settle()
        assertTrue(shownDialogs(main).toString(), shownDialogs(main).isEmpty())
    }

    @Test
    fun theDeviceTabsBatchButtonOpensTheSideMenuWhichStartsTheBatchPicker() {
        val main = open<MainActivity>(signInWithPassword("13800000002", "Bob12345"))
        tap(awaitDialog<PicAdDialog>(main).requireView().findViewById(R.id.iv_close))
        val drawer = main.findViewById<DrawerLayout>(R.id.dl_layout)
        val menu = main.findViewById<View>(R.id.layout_menu_side)
        assertFalse(drawer.isDrawerOpen(menu))

        tap(main.findViewById(com.talbera.device.R.id.tv_batch_operation))
        // the drawer slides in over frames, which the host draws only when asked
        waitFor("the side menu") {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            drawer.computeScroll()
            drawer.isDrawerOpen(menu)
        }
        tap(main.findViewById(R.id.rl_item_side_restart))
        val picker = awaitNext()
        assertEquals("com.talbera.device.activity.InsFunctionSelectActivity", picker?.component?.className)
        assertEquals("type_reboot", picker?.getStringExtra("function_type"))
    }

    @Test
    fun comingBackAfterTenSecondsShowsTheSplashAdvertOverTheScreenTheUserLeft() {
        // the start counter of a fresh process: no screen of a former test is started
        val helper = com.talbera.app.helper.AppInitConfigHelper::class.java
        helper.getDeclaredField("startedActivityCount").apply { isAccessible = true }.setInt(null, 0)
        GlobalJumpUtil.launchMain(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, awaitNext()).setup()
        settle()
        while (nextStarted() != null) Unit

        // the Home key; the app went to the background eleven seconds ago by the wall clock it reads
        main.pause().stop()
        val away = helper.getDeclaredField("backgroundTimeMillis").apply { isAccessible = true }
        away.setLong(null, away.getLong(null) - 11_000)
        main.restart().resume()

        val advert = awaitNext()
        assertTrue(advert!!.getBooleanExtra(SplashActivity.HOT_START, false))
        val splash = open<SplashActivity>(advert)
        splash.skipAdvert()
        assertTrue(splash.isFinishing)
        // the user is back on the screen they left: nothing else starts
        settle()
        assertNull(nextStarted())
        assertFalse(main.get().isFinishing)
    }

    @Test
    fun thePushTokenIsBoundToTheAccountThatSignsIn() {
        // the token FCM hands over on a device with Play services (PushHelper.pushInit stores it here)
        GlobalData.pushToken = "fcm-token-of-this-device"
        try {
            signInWithPassword("13800000002", "Bob12345")
            waitFor("the token binding") { requestsTo("/user/bind-push-token") == 1 }
        } finally {
            GlobalData.pushToken = ""
        }
        val accounts = com.google.gson.JsonParser.parseString(java.net.URL(server.url() + "/__admin/accounts").readText())
        val bob = accounts.asJsonObject.getAsJsonArray("data").map { it.asJsonObject }.single { it["phone"].asString == "13800000002" }
        assertEquals("fcm-token-of-this-device", bob["pushToken"].asString)
    }

    @Test
    fun losingTheNetworkWhileTheUpdateDownloadsShowsTheFailureTip() {
        server.setRule("latestVersionCode", AppBuildConfig.VERSION_CODE + 1L)
        GlobalJumpUtil.launchMain(app)
        val main = open<MainActivity>(awaitNext())
        val dialog = awaitDialog<AppUpgradeDialog>(main)
        settle()
        // the system's broadcast is queued before the download starts, so it arrives while it runs
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        org.robolectric.Shadows.shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        dialog.requireView().findViewById<View>(com.talbera.basic.R.id.tv_upgrade).performClick()
        val tip = dialog.requireView().findViewById<View>(com.talbera.basic.R.id.error_tip)
        repeat(20) { if (tip.visibility != View.VISIBLE) looper.runOneTask() }
        assertEquals(View.VISIBLE, tip.visibility)
    }

    @Test
    fun aFinishedSystemDownloadOpensInItsViewer() {
        GlobalJumpUtil.launchMain(app)
        open<MainActivity>(awaitNext())
        val downloads = app.getSystemService(DownloadManager::class.java)
        val id = downloads.enqueue(DownloadManager.Request(Uri.parse(server.url() + "/files/client/2.apk")).setMimeType("application/vnd.android.package-archive"))
        org.robolectric.Shadows.shadowOf(org.robolectric.Shadows.shadowOf(downloads).getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        while (nextStarted() != null) Unit
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        val viewer = awaitNext()
        assertEquals(Intent.ACTION_VIEW, viewer?.action)
        assertEquals(downloads.getUriForDownloadedFile(id), viewer?.data)
    }
}
