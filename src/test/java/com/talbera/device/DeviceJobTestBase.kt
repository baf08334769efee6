package com.talbera.device

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talbera.basic.global.GlobalData
import com.talbera.basic.serviceprovider.IDeviceFragmentService
import com.talbera.device.fragment.DeviceFragment
import com.talbera.device.helper.DisplayModeHelper
import com.talbera.device.provider.registerDeviceRoutes
import com.talbera.user.AccountJobsRig
import com.therouter.TheRouter
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.host.Finger
import android.os.Looper
import java.time.Duration
import java.net.URL

/**
 * The set-up of the device job tests: the app started as in AccountJobsRig against the API server
 * stand-in, the device routes registered as the app's start does, the device tab from its service
 * provider in a host activity, and the stand-in's record of the phones.
 */
@RunWith(RobolectricTestRunner::class)
abstract class DeviceJobTestBase {

    @get:Rule
    val rig = AccountJobsRig()

    protected val alice = 100001L
    protected val bob = 100002L

    @Before
    fun startDevices() {
        registerDeviceRoutes()
        // The filters, trial and selection live in process-wide GlobalData: a former test's go.
        GlobalData.filtrateState = 0
        GlobalData.filterGroupId = 0L
        GlobalData.filterKeyword = ""
        GlobalData.trialQualification = 0
        GlobalData.needRefreshDevice = false
        GlobalData.selectInstanceList.clear()
        GlobalData.noticeExpireCloseList.clear()
    }

    /** The OS versions a test loads as the start screen does go again (their start value: none). */
    @org.junit.After
    fun forgetOsVersions() {
        GlobalData.configOsList = mutableListOf()
    }

    protected fun signInAlice() = rig.signIn("13800000001", "Alice2024")

    /** A plain host activity in the app's theme. */
    protected fun host(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.talbera.basic.R.style.basic_Theme_CloudPhone_A)
        return controller.setup().get()
    }

    /** The device tab (IDeviceFragmentService) in [mode], waited for until its list has loaded. */
    protected fun openTab(mode: String = "display_mode_list"): DeviceFragment {
        DisplayModeHelper.saveCurrentDisplayMode(mode)
        val tab = TheRouter.get(IDeviceFragmentService::class.java)!!.getDeviceFragment() as DeviceFragment
        host().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        rig.waitFor { tab.getInstanceList().isNotEmpty() && (mode == "display_mode_large" || rows(tab).isNotEmpty()) }
        awaitTop(tab.requireView())
        return tab
    }

    /** The device tab as the app shows it: the first page of its main screen, in [mode], once its list has loaded. */
    protected fun openMainTab(mode: String = "display_mode_list"): DeviceFragment {
        DisplayModeHelper.saveCurrentDisplayMode(mode)
        val main = Robolectric.buildActivity(com.talbera.app.activity.MainActivity::class.java).setup().get()
        var tab: DeviceFragment? = null
        rig.waitFor {
            tab = main.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().firstOrNull()
            tab?.let { it.getInstanceList().isNotEmpty() && (mode == "display_mode_large" || rows(it).isNotEmpty()) } == true
        }
        closeHomePopups(main)
        return tab!!
    }

    /** Closes the main screen's popups as the user does: the advert, the proxy reminder, then the message. */
    private fun closeHomePopups(main: FragmentActivity) {
        tap(dialog<com.talbera.app.dialog.PicAdDialog>(main).findViewById(com.talbera.app.R.id.iv_close))
        tap(dialog<com.talbera.app.dialog.ProxyExpiredReminderDialog>(main).findViewById(com.talbera.app.R.id.iv_close))
        tap(dialog<com.talbera.app.dialog.ForcePopMessageDialog>(main).findViewById(com.talbera.app.R.id.btn_commit))
        awaitTop(main.window.decorView)
    }

    /** Opens the main screen's side menu with the device tab's Batch operation button. */
    protected fun openSideMenu(main: FragmentActivity) {
        tap(main.findViewById(com.talbera.device.R.id.tv_batch_operation))
        val drawer = main.findViewById<androidx.drawerlayout.widget.DrawerLayout>(com.talbera.app.R.id.dl_layout)
        val menu = main.findViewById<View>(com.talbera.app.R.id.layout_menu_side)
        // the drawer slides in over frames, which the host draws only when asked
        rig.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
            drawer.isDrawerOpen(menu)
        }
    }

    /** Waits (time passing) until the window of [view] is the top one (a loading dialog over it has gone) and laid out. */
    protected fun awaitTop(view: View) {
        rig.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            view.rootView == Finger.top() && !view.rootView.isLayoutRequested
        }
    }

    /** A finger's tap on [view], once its window is on top. */
    protected fun tap(view: View) {
        awaitTop(view)
        rig.tap(view)
    }

    /** Taps the shown confirm button of the common (bottom) dialog of type [D] that [host] shows. */
    protected inline fun <reified D : androidx.fragment.app.DialogFragment> confirm(host: FragmentActivity) {
        val window = dialog<D>(host)
        tap(listOf(com.talbera.bizlibrary.R.id.tv_confirm, com.talbera.bizlibrary.R.id.tv_single_confirm)
            .map { window.findViewById<View>(it) }.first { it.isShown })
    }

    /** The names on the rows the list mode shows, top to bottom (the list scrolled through, then back to its top). */
    protected fun rows(tab: DeviceFragment): List<String> {
        val list = tab.view?.let { find<RecyclerView>(it) }?.takeIf { it.isShown } ?: return emptyList()
        val names = generateSequence(0) { it + 1 }.map { rowAt(list, it) }.takeWhile { it != null }.map { name(it!!) }.toList()
        rowAt(list, 0)
        return names
    }

    /** The row of the phone named [name], scrolled onto the screen. */
    protected fun row(tab: DeviceFragment, name: String): View {
        val list = find<RecyclerView>(tab.requireView())!!
        val at = (0 until list.adapter!!.itemCount).first { name(scrollTo(list, it)) == name }
        return scrollTo(list, at)
    }

    private fun name(row: View) = row.findViewById<TextView>(com.talbera.device.R.id.tv_instance_name).text.toString()

    /** The row at [position] of [list], which is scrolled until it has that row (as a swipe would). */
    protected fun scrollTo(list: RecyclerView, position: Int): View =
        rowAt(list, position) ?: throw AssertionError("the list shows no row $position: " + Finger.describe(list))

    /** The row at [position] of [list] scrolled to, or null when the list has no such row. */
    private fun rowAt(list: RecyclerView, position: Int): View? {
        if (position >= (list.adapter?.itemCount ?: 0)) return null
        list.scrollToPosition(position)
        var row: View? = null
        rig.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            row = list.findViewHolderForAdapterPosition(position)?.itemView
            row != null || position >= (list.adapter?.itemCount ?: 0)
        }
        return row
    }

    /** Taps the shown view that reads [text] under [root] (a screen, or a dialog's window). */
    protected fun tapText(root: View, text: String) {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val reading = all(root).filter { it is TextView && it.isShown && it.text.toString() == text }
        // A button reading the text before a title reading the same.
        val view = reading.firstOrNull { it.isClickable } ?: reading.first()
        // A row's label passes its tap to the clickable row around it.
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        tap(target)
    }

    /** The window of the dialog of type [D] that [host] shows. */
    protected inline fun <reified D : androidx.fragment.app.DialogFragment> dialog(host: FragmentActivity): View {
        var found: D? = null
        rig.waitFor { found = host.supportFragmentManager.fragments.filterIsInstance<D>().lastOrNull { it.dialog?.isShowing == true }; found != null }
        return found!!.dialog!!.window!!.decorView
    }

    protected inline fun <reified V : View> find(root: View): V? = find(root, V::class.java)

    protected fun <V : View> find(root: View, type: Class<V>): V? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /** The stand-in's record of the phones of [owner]. */
    protected fun phones(owner: Long): List<JsonObject> =
        JsonParser.parseString(URL(rig.server.url() + "/__admin/phones?owner=$owner").readText())
            .asJsonObject.getAsJsonArray("data").map { it.asJsonObject }

    protected fun phone(id: Long): JsonObject =
        JsonParser.parseString(URL(rig.server.url() + "/__admin/phones").readText())
            .asJsonObject.getAsJsonArray("data").map { it.asJsonObject }.first { it["instanceId"].asLong == id }
}
