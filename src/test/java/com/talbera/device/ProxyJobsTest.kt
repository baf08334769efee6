package com.talbera.device

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.device.activity.ProxyBatchAddActivity
import com.talbera.device.activity.ProxyBindActivity
import com.talbera.device.activity.ProxyDetailsActivity
import com.talbera.device.activity.ProxyManageActivity
import com.talbera.device.activity.ProxyRedactActivity
import com.talbera.device.activity.ProxyTaskListActivity
import com.talbera.device.activity.ProxyUnbindActivity
import com.talbera.device.databinding.DeviceActivityProxyBindBinding
import com.talbera.device.databinding.DeviceActivityProxyInfoBinding
import com.talbera.device.databinding.DeviceActivityProxyManageBinding
import com.talbera.device.databinding.DeviceActivityProxyRedactBinding
import com.talbera.device.databinding.DeviceProxyBatchAddBinding
import com.talbera.device.strategy.ProxyBindStrategy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.host.Finger

/** The proxy IP manager, adding and checking a proxy, binding, details, unbinding, tasks, batch add. */
@RunWith(RobolectricTestRunner::class)
class ProxyJobsTest {

    @get:Rule
    val rig = UpxRig()

    @Before
    fun signIn() {
        // the protocols the tenant's configuration gives the app at its start
        GlobalData.configProtocolList = mutableListOf(ConfigBean("socks5", "socks5"), ConfigBean("http", "http"))
        rig.signIn("13800000001", "Alice2024")
    }

    private fun res(id: Int) = rig.app.getString(id)

    /** The proxy bound to the phone as the app asks for it (null: none). */
    private fun boundTo(instanceId: Long): ProxyIpBean? =
        runBlocking { ProxyDataSourceIml().proxyDetail(instanceId) }?.data

    private fun proxies(): List<ProxyIpBean> =
        runBlocking { ProxyDataSourceIml().getProxyIpList(null, null, null, 0, null, null, null, 1, 100) }!!.data!!.list!!

    /** The row of [list] that shows [text]. */
    private fun row(list: RecyclerView, text: String): View {
        rig.waitFor { (0 until list.childCount).any { text in rig.texts(list.getChildAt(it)) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in rig.texts(it) }
    }

    @Test
    fun aCustomProxyIsCheckedSavedAndListedInTheManager() {
        val manage = rig.open<ProxyManageActivity> { GlobalJumpUtil.launchProxyManage(it) }
        val m = rig.binding<DeviceActivityProxyManageBinding>(manage, "binding")
        row(m.rvList, "HK line")
        rig.tap(m.tvIpAdd)
        val add = rig.follow<ProxyRedactActivity>(manage)
        val b = rig.binding<DeviceActivityProxyRedactBinding>(add, "binding")
        rig.type(b.etName, "Office")
        rig.type(b.etHost, "10.20.30.40")
        rig.type(b.etPort, "3128")
        rig.tap(b.llDetect)
        rig.waitFor { b.tvCheckStatus.text == res(com.talbera.basic.R.string.basic_connect_normal) }
        assertTrue(b.rlCheckStatusBar.isShown)
        assertEquals(res(com.talbera.basic.R.string.basic_connect_normal), b.tvCheckStatus.text.toString())
        rig.tap(b.tvSave)
        rig.waitFor { add.isFinishing }
        assertEquals(res(com.talbera.basic.R.string.basic_added_success), rig.toast())
        val saved = proxies().single { it.proxyName == "Office" }
        assertEquals("10.20.30.40:3128 socks5", "${saved.host}:${saved.port} ${saved.protocol}")
    }

    @Test
    fun aProxyBoundToAPhoneShowsInItsDetailsAndUnbindingThereRemovesIt() {
        assertNull(boundTo(3002L))
        val bind = rig.open<ProxyBindActivity> { GlobalJumpUtil.launchProxyBind(it, 3002L) }
        val b = rig.binding<DeviceActivityProxyBindBinding>(bind, "binding")
        rig.tap(row(b.rvList, "Home"))
        rig.tap(b.tvBind)
        // the bind leaves a task and opens the task list
        val tasks = rig.awaitNext<ProxyTaskListActivity>(bind)
        rig.waitFor { rig.texts(tasks.window.decorView).isNotEmpty() }

        val details = rig.open<ProxyDetailsActivity> { GlobalJumpUtil.launchProxyDetails(it, 3002L) }
        val d = rig.binding<DeviceActivityProxyInfoBinding>(details, "binding")
        rig.waitFor { d.tvInfo.text.toString() == "http://192.168.50.2:8080" }
        assertEquals("http://192.168.50.2:8080", d.tvInfo.text.toString())
        assertEquals("Home", d.tvName.text.toString())

        rig.tap(d.tvUnbind)
        rig.awaitNext<ProxyTaskListActivity>(details)
        assertNull(boundTo(3002L))
    }

    @Test
    fun aProxyBatchBoundToTwoPhonesIsOnBothAndUnbindsFromOneOfThem() {
        val home = proxies().single { it.proxyName == "Home" }
        val picked = rig.phones().filter { it.instanceId == 3002L || it.instanceId == 3006L }
        // what the batch picker hands the strategy once the two phones are ticked
        val picker = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ProxyBindStrategy().execute(picker, picked, "3002,3006", mapOf("proxy_ip_list" to mutableListOf(home)))
        rig.awaitNext<ProxyTaskListActivity>(picker)
        assertEquals("Home", boundTo(3002L)?.proxyName)
        assertEquals("Home", boundTo(3006L)?.proxyName)

        // unbind 3006 from the proxy's group of phones
        val bound = proxies().single { it.proxyName == "Home" }
        assertEquals(2, bound.bindInstanceCount)
        val unbind = rig.open<ProxyUnbindActivity> { GlobalJumpUtil.launchProxyUnbind(it, mutableListOf(bound)) }
        val list = unbind.findViewById<android.widget.ExpandableListView>(com.talbera.basic.R.id.elv_list_view)
        rig.waitFor { list.count > 0 }
        rig.tap(list.getChildAt(0))
        // the proxy's phones load (a loading dialog a moment): the screen holds the proxy and its first phone,
        // so the user swipes up to the last row
        rig.waitAWhile { list.count == 3 && Finger.top() === unbind.window.decorView }
        repeat(10) { if ("Spare" !in rig.texts(list)) Finger.swipe("up") }
        rig.waitFor { "Spare" in rig.texts(list) }
        rig.tap((0 until list.childCount).map { list.getChildAt(it) }.first { "Spare" in rig.texts(it) })
        rig.tap(unbind.findViewById(com.talbera.basic.R.id.tv_submit))
        rig.awaitNext<ProxyTaskListActivity>(unbind)
        assertNull(boundTo(3006L))
        assertEquals("Home", boundTo(3002L)?.proxyName)
    }

    @Test
    fun theProxyFormIsCheckedBeforeAnythingIsSent() {
        val add = rig.open<ProxyRedactActivity> { GlobalJumpUtil.launchProxyRedact(it, null) }
        val b = rig.binding<DeviceActivityProxyRedactBinding>(add, "binding")
        val before = proxies().size
        for (port in listOf("", "0", "65536", "port")) {
            rig.type(b.etHost, "10.0.0.1")
            rig.type(b.etPort, port)
            rig.tap(b.tvSave)
            assertTrue("port '$port'", b.tvPortErrorTip.isShown)
        }
        rig.type(b.etPort, "8080")
        rig.type(b.etHost, "")
        rig.tap(b.tvSave)
        assertFalse(b.tvPortErrorTip.isShown)
        assertEquals(res(R.string.device_proxy_ip_hint), rig.toast())
        assertFalse(add.isFinishing)
        assertEquals(before, proxies().size)
        // a host that can't be reached: the check answers a failed ping, which the form shows as a timeout
        rig.type(b.etHost, "not an address")
        rig.tap(b.llDetect)
        rig.waitFor { b.tvCheckStatus.text == res(com.talbera.basic.R.string.basic_connect_timeout) }
        assertEquals(res(com.talbera.basic.R.string.basic_connect_timeout), b.tvCheckStatus.text.toString())
    }

    @Test
    fun batchAddCountsTheProxyLines() {
        val batch = rig.open<ProxyBatchAddActivity> { GlobalJumpUtil.launchProxyBatchAdd(it) }
        val b = rig.binding<DeviceProxyBatchAddBinding>(batch, "binding")
        rig.type(b.etBatchInput, "10.0.0.1:80\n\n 10.0.0.2:81\n")
        assertEquals(String.format(res(R.string.device_proxy_batch_input_count_format), 2), b.tvInputCount.text.toString())
    }
}
