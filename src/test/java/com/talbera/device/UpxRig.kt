package com.talbera.device

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.device.provider.registerDeviceRoutes
import com.talbera.user.AccountJobsRig
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stub.host.Finger
import java.io.PrintStream
import java.time.Duration
import java.util.Collections

/**
 * The account rig with the device screens registered, for the upload, proxy and sharing jobs:
 * the signed-in account's phones as the app lists them, what a screen shows, its confirm dialogs.
 */
class UpxRig : AccountJobsRig() {

    private val stdout = System.out
    private val serverLog = Collections.synchronizedList(ArrayList<String>())

    override fun before() {
        // the server's log (its standard output) says which requests reached it
        System.setOut(object : PrintStream(stdout, true) {
            override fun println(x: String?) {
                if (x != null && x.startsWith("[stub-server] POST")) serverLog.add(x)
                super.println(x)
            }
        })
        super.before()
        registerDeviceRoutes()
        GlobalData.selectInstanceList.clear()
    }

    override fun after() {
        super.after()
        System.setOut(stdout)
    }

    /** How many blocks of uploads reached the server. */
    fun chunkRequests() = synchronized(serverLog) { serverLog.count { "/instance/file-upload-chunk " in it } }

    /** Ticks the phones in the batch picker, which hands them on in GlobalData. */
    fun pick(ids: List<Long>) {
        GlobalData.selectInstanceList = phones().filter { it.instanceId in ids }.onEach { it.isSelect = true }.toMutableList()
    }

    /** The phones the app lists for the signed-in account; keeps the server time as the list screens do. */
    fun phones(req: InstanceReqBean = InstanceReqBean()): List<InstanceBean> {
        val result = runBlocking { InstanceDataSourceIml().getInstanceList(1, 100, req, "simple") }
        GlobalData.severTime = result.ts ?: System.currentTimeMillis()
        return result.data!!.list!!
    }

    /** Picks the phones (as the batch picker hands them on) and opens the screen [launch] starts. */
    inline fun <reified A : Activity> openFor(ids: List<Long>, launch: (FragmentActivity) -> Unit): A {
        pick(ids)
        return open(launch)
    }

    /** Waits for [from] to start a screen and builds it. */
    inline fun <reified A : Activity> awaitNext(from: Activity): A {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return follow(from)
    }

    /**
     * Waits as a user does until [done]: time passes (a loading dialog stays a moment at least) and the screen
     * is drawn (a sliding page moves as it is drawn).
     */
    fun waitAWhile(done: () -> Boolean) = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Finger.top().let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        done()
    }

    /** Taps the confirm button of the dialog [activity] shows. */
    fun confirmDialog(activity: FragmentActivity) {
        idle()
        tap(activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().last().binding.tvConfirm)
    }

    /** The texts of the shown text views under [root]. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
