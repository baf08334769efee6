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
        return tab
    }

    /** The device tab as the app shows it: the first page of its main screen, in [mode], once its list has loaded. */
    protected fun openMainTab(mode: String = "display_mode_list"): DeviceFragment {
        DisplayModeHelper.saveCurrentDisplayMode(mode)
        val main = Robolectric.buildActivity(com.talbera.app.activity.MainActivity::class.java).setup().get()
        var tab: DeviceFragment? = null
        rig.waitFor {
            tab = main.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().firstOrNull()
            if (tab == null) layOut(main.window.decorView)
            tab?.let { it.getInstanceList().isNotEmpty() && (mode == "display_mode_large" || rows(it).isNotEmpty()) } == true
        }
        return tab!!
    }

    /** Taps the shown confirm button of the common (bottom) dialog of type [D] that [host] shows. */
    protected inline fun <reified D : androidx.fragment.app.DialogFragment> confirm(host: FragmentActivity) {
        val window = dialog<D>(host)
        layOut(window)
        rig.tap(listOf(com.talbera.bizlibrary.R.id.tv_confirm, com.talbera.bizlibrary.R.id.tv_single_confirm)
            .map { window.findViewById<View>(it) }.first { it.isShown })
    }

    /** The names on the rows the list mode shows. */
    protected fun rows(tab: DeviceFragment): List<String> {
        val list = tab.view?.let { find<RecyclerView>(it) } ?: return emptyList()
        layOut(list)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(com.talbera.device.R.id.tv_instance_name).text.toString()
        }
    }

    /** The row of the phone named [name]. */
    protected fun row(tab: DeviceFragment, name: String): View {
        val list = find<RecyclerView>(tab.requireView())!!
        rows(tab)
        return (0 until list.childCount).map { list.getChildAt(it) }.first {
            it.findViewById<TextView>(com.talbera.device.R.id.tv_instance_name).text.toString() == name
        }
    }

    /** Lays [view] out on a tall screen, so that a list makes all its rows. */
    protected fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    /** Taps the shown view that reads [text] under [root] (a screen, or a dialog's window). */
    protected fun tapText(root: View, text: String) {
        layOut(root)
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val view = all(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // A row's label passes its tap to the clickable row around it.
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        rig.tap(target)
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
