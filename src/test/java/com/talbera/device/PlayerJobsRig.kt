package com.talbera.device

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.sdk.cphone.SdkGatewayTest
import com.talbera.app.activity.MainActivity
import com.talbera.basic.AppHostUtil
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.data.db.room.database.ClientDatabase
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.global.Constants
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.RouterRegistry
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.device.activity.PlayerActivity
import com.talbera.device.databinding.DeviceActivityPlayerBinding
import com.talbera.device.fragment.DeviceFragment
import com.talbera.device.helper.DisplayModeHelper
import com.talbera.device.provider.registerDeviceRoutes
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.user.forgetProcessState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import stub.host.Finger
import java.time.Duration

/**
 * The player against the stand-ins of SdkGatewayTest (API server and streaming gateway): the app's
 * start (MMKV, Fresco, the device routes, the DIY host at the API server), a device as the player
 * needs one (an ARM CPU, Wi-Fi), Alice signed in through the app's login data path, and a phone
 * opened the way the device tab opens it (GlobalJumpUtil.launchDevicePlayActivity).
 */
abstract class PlayerJobsRig : SdkGatewayTest() {

    @Before
    fun startApp() {
        backend.setRule("checkSignature", 1)
        SingletonHolder.APPLICATION = app
        MMKVUtil.getInstance(app)
        Fresco.initialize(app)
        GlobalData.userInfo = null
        ClientDatabase.clearInstance()
        // The error path hands the play log to WorkManager, which the app's start initialises.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        AppHostUtil.setManualHost(Constants.SWITCH_HOST_ADDRESS_DIY, backend.url())
        UserInfoOperationUtil.clearUserInfo()
        RouterRegistry.init(app)
        com.therouter.setContext(app)
        registerDeviceRoutes()
        device(arrayOf("arm64-v8a", "armeabi-v7a"), ConnectivityManager.TYPE_WIFI)
        val login = runBlocking {
            LoginDataSource().signIn("ACCOUNT_PASSWORD", PHONE, EncryptUtil.instance().publicEncrypt("Alice2024"), "")
        }
        assertEquals(login.msg, 0, login.code)
        UserInfoOperationUtil.saveUserInfo(login.data!!)
    }

    /** The players opened, stopped after the test so that none plays on into the next. */
    private val players = mutableListOf<PlayerActivity>()

    @After
    fun stopApp() {
        players.forEach { it.playSDKManager.stopPlay(false) }
        showModeKeys.forEach { MMKVUtil.removeKey(it) }
        forgetProcessState(app)
    }

    /** The host's CPU ABIs and active network, as a device would have them. */
    protected fun device(abis: Array<String>, network: Int) {
        ReflectionHelpers.setStaticField(Build::class.java, "SUPPORTED_ABIS", abis)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** The signed-in user's phone with this id, as the device tab lists it. */
    protected fun phone(id: Long): InstanceBean = phones().single { it.instanceId == id }

    protected fun phones(): List<InstanceBean> =
        runBlocking { InstanceDataSourceIml().getInstanceList(1, 50, InstanceReqBean(), "simple") }.data!!.list!!

    /** Opens the player on the phone as a tap in the device tab does, and waits until it streams. */
    protected fun play(id: Long): PlayerActivity {
        val list = phones()
        GlobalData.selectInstanceList = list.toMutableList()
        val from = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val time = ConnectTimeBean().apply {
            instanceId = id
            startClickTime = System.currentTimeMillis()
        }
        GlobalJumpUtil.launchDevicePlayActivity(from, list.single { it.instanceId == id }, time, "", null)
        return open(shadowOf(from).nextStartedActivity)
    }

    /** Opens the player with a tap on the phone named [name] in the device tab of the main screen. */
    protected fun playFromTheDeviceTab(name: String): PlayerActivity {
        DisplayModeHelper.saveCurrentDisplayMode("display_mode_list")
        GlobalJumpUtil.launchMain(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        var row: View? = null
        var quiet = 0
        waitFor("$name in the device tab", 10000) {
            val tab = main.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().singleOrNull()?.view ?: return@waitFor false
            val lists = all(tab).filterIsInstance<RecyclerView>().filter { it.childCount > 0 }
            row = lists.flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_instance_name)?.text.toString() == name }?.findViewById(R.id.ll_pad_item)
            // the main screen's notices (advert, proxy expiry, maintenance) closed, one after the other, till none
            // comes for a while; then further down the list
            val top = Finger.top()
            if (!Finger.isScreen(top)) {
                quiet = 0
                all(top).firstOrNull { it.isClickable && (it.contentDescription == "Close" || (it as? TextView)?.text?.toString() == "OK") }?.let { tap(it) }
            } else if (row == null && lists.isNotEmpty()) Finger.swipe("up") else quiet++
            row != null && quiet >= 100
        }
        tap(row!!)
        DisplayModeHelper.saveCurrentDisplayMode("display_mode_large") // the default, for the tests after
        return open(shadowOf(main).nextStartedActivity)
    }

    /** Builds the player the tap started, and waits until it streams. */
    protected fun open(intent: Intent?): PlayerActivity {
        assertEquals(PlayerActivity::class.java.name, intent?.component?.className)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        players += player
        waitFor("the phone's first frame") { player.views.flMountLoading.visibility == View.GONE }
        return player
    }

    protected val PlayerActivity.views: DeviceActivityPlayerBinding get() = viewBinding

    /** A finger's tap where the view shows on screen (its list scrolled to it), which the fast-click filters let through. */
    protected fun tap(view: View) {
        UIUtils.isFastDoubleClickCustomTime(0)
        ClickUtil.isFastDoubleClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // a dialog just shown is laid out in its next frame
        for (i in 0 until 50) {
            if (view.isAttachedToWindow && view.width > 0) break
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        Finger.awaitTop(view)
        Finger.reveal(view)
        Finger.tap(view)
        // a list's item click follows the tap after the pressed state's moment
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** The player's menu, opened with a tap on its menu ball. */
    protected fun openMenu(player: PlayerActivity): View {
        waitFor("the menu ball") { player.playerFloatView?.let { Finger.onScreen(it) } != null }
        tap(player.playerFloatView!!.findViewById(com.talbera.bizlibrary.R.id.imageView_close))
        waitFor("the control menu") { player.playerMenuDialog?.view != null }
        return player.playerMenuDialog!!.requireView()
    }

    /** The function of the menu with this name (Clipboard, Float window, Shake, Mute). */
    protected fun View.menuItem(name: String): View {
        val list = findViewById<RecyclerView>(R.id.menu_list)
        return (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.name).text.toString() == name }
    }

    /** Show mode, switched on in the menu: the bar at the side (on this screen) with the phone, line and More. */
    protected fun showMode(player: PlayerActivity) {
        tap(openMenu(player).findViewById(R.id.toggle_model))
        showModeKeys += "player_show_mode_instance_config${MMKVUtil.decodeLong("userId", 0L)}${player.currentInsBean?.instanceId}"
        waitFor("the side bar") { Finger.onScreen(player.views.rightLayout) != null }
    }

    /** Show mode is kept per phone: the tests after start without it. */
    private val showModeKeys = mutableListOf<String>()
}
