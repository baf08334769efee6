package com.talbera.basic.adapter

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.global.GlobalData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The proxy list of batch unbinding: proxies as groups, the devices bound to each as children, the
 * devices ticked (at most the limit) come back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class ProxyListAdapterTest {

    private lateinit var context: Context
    private lateinit var list: ExpandableListView
    private val callback = RecordingCallback()

    @Before
    fun setUp() {
        SingletonHolder.APPLICATION = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        list = ExpandableListView(activity)
        activity.setContentView(list)
    }

    @Test
    fun proxiesShowTheirAddressAndTheDevicesTickedComeBack() {
        val socks = proxy(5, "socks5", "1.2.3.4", "1080", bound = 3)
        val http = proxy(6, "http", "5.6.7.8", "", bound = 1)
        val adapter = adapter(2, socks, http)

        assertEquals("socks5://1.2.3.4:1080", groupText(0, R.id.tv_group_name))
        assertEquals("http://5.6.7.8", groupText(1, R.id.tv_group_name))
        assertEquals("3 phones in all ", groupText(0, R.id.tv_group_instance_count))
        assertEquals(View.GONE, groupView(0).requireViewById<View>(R.id.rl_group_opt).visibility)

        // ticking a proxy whose devices are not loaded asks for them
        groupView(0).requireViewById<View>(R.id.fl_group_select).performClick()
        assertEquals(listOf("load 5 mode 1"), callback.requests)
        assertFalse(socks.isSelect)

        adapter.addInsByGroup(mutableListOf(ins(51, 5, "A"), ins(52, 5, "B"), ins(53, 5, "C")), 5)
        list.expandGroup(0)
        layout()
        assertEquals(listOf("A", "B", "C"), (0..2).map { childText(it, R.id.tv_instance_name) })
        assertEquals(View.VISIBLE, childView(0).requireViewById<View>(R.id.cb_select).visibility)

        childView(0).performClick()
        layout()
        childView(2).performClick()
        layout()
        childView(1).performClick()
        layout()
        assertEquals("At most 2 can be selected", ShadowToast.getTextOfLatestToast())
        assertFalse(childView(1).requireViewById<CheckBox>(R.id.cb_select).isChecked)
        assertEquals(listOf(51L, 53L), adapter.getSelectedInsList().map { it.instanceId })
        assertEquals(2, callback.counts.last())
        assertEquals("3 phones in all 2 selected", groupText(0, R.id.tv_group_instance_count))

        // unticking a device clears its proxy's tick
        socks.isSelect = true
        childView(0).performClick()
        layout()
        assertFalse(socks.isSelect)
        assertEquals(listOf(53L), adapter.getSelectedInsList().map { it.instanceId })
        assertEquals(1, callback.counts.last())
    }

    @Test
    fun proxyTickSelectsItsLoadedDevicesWithinTheLimit() {
        val socks = proxy(5, "socks5", "1.2.3.4", "1080", bound = 3)
        val adapter = adapter(2, socks)
        adapter.addInsByGroup(mutableListOf(ins(51, 5, "A"), ins(52, 5, "B"), ins(53, 5, "C")), 5)
        layout()

        groupView(0).requireViewById<View>(R.id.fl_group_select).performClick()
        layout()
        assertEquals(listOf(51L, 52L), adapter.getSelectedInsList().map { it.instanceId })
        assertEquals("At most 2 can be selected", ShadowToast.getTextOfLatestToast())
        assertTrue(socks.isSelect)
        assertEquals(2, callback.counts.last())

        groupView(0).requireViewById<View>(R.id.fl_group_select).performClick()
        layout()
        assertFalse(socks.isSelect)
        assertTrue(adapter.getSelectedInsList().isEmpty())
        assertEquals(0, callback.counts.last())
        assertEquals("proxy 5 false", callback.groupSwitches.last())
    }

    @Test
    fun selectAllLoadsWhatIsMissingFirstThenSelectsUpToTheLimit() {
        val a = proxy(5, "socks5", "1.2.3.4", "1080", bound = 2)
        val b = proxy(6, "http", "5.6.7.8", "8080", bound = 2)
        val none = proxy(7, "http", "9.9.9.9", "80", bound = 0)
        val adapter = adapter(3, a, b, none)
        adapter.addInsByGroup(mutableListOf(ins(51, 5, "A"), ins(52, 5, "B")), 5)

        adapter.setSelectAllData()
        assertEquals(listOf("all [6] mode 2"), callback.requests)
        assertTrue(adapter.getSelectedInsList().isEmpty())

        adapter.addInsByGroup(mutableListOf(ins(61, 6, "C"), ins(62, 6, "D")), 6)
        adapter.setSelectAllData()
        assertEquals(listOf(51L, 52L, 61L), adapter.getSelectedInsList().map { it.instanceId })
        assertEquals(3, callback.counts.last())
        assertTrue(a.isSelect)
        assertTrue(b.isSelect)
        assertFalse(none.isSelect)

        adapter.cancelSelectAll()
        assertTrue(adapter.getSelectedInsList().isEmpty())
        assertFalse(a.isSelect)
        assertEquals(0, callback.counts.last())
    }

    private fun adapter(max: Int, vararg proxies: ProxyIpBean): ProxyListAdapter {
        val adapter = ProxyListAdapter(max, context)
        adapter.setGroupManageAdapterCallback(callback)
        adapter.updateGroupList(proxies.toMutableList())
        list.setAdapter(adapter)
        layout()
        return adapter
    }

    private fun layout() {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 20000)
    }

    private fun row(flat: Int): View = list.getChildAt(flat - list.firstVisiblePosition)

    private fun groupView(group: Int): View =
        row(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)))

    private fun childView(child: Int): View =
        row(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)))

    private fun groupText(group: Int, id: Int) = groupView(group).requireViewById<TextView>(id).text.toString()

    private fun childText(child: Int, id: Int) = childView(child).requireViewById<TextView>(id).text.toString()

    private fun proxy(id: Long, protocol: String, host: String, port: String, bound: Int) = ProxyIpBean(
        proxyIpId = id, spuId = 1, ipType = "static", proxyName = "p$id", host = host, port = port,
        protocol = protocol, userName = "", password = "", country = "US", source = 0,
        leftTime = 3 * 24 * 3600_000L, bindInstanceCount = bound
    )

    private fun ins(id: Long, proxyId: Long, name: String) = InstanceBean.crateEmptyBean().apply {
        instanceId = id
        groupId = proxyId
        proxyIpId = proxyId
        tagName = name
        expTime = GlobalData.severTime + 24 * 3600_000L
    }

    class RecordingCallback : ProxyListAdapter.ProxyInsSelectCallback {
        val requests = mutableListOf<String>()
        val counts = mutableListOf<Int>()
        val groupSwitches = mutableListOf<String>()

        override fun switchGroupChange(groupBean: ProxyIpBean?, groupSwitch: Boolean) {
            groupSwitches += "proxy ${groupBean?.proxyIpId} $groupSwitch"
        }

        override fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean) = Unit

        override fun getAllSelectData(groupBeanList: List<ProxyIpBean>, mode: Int) {
            requests += "all ${groupBeanList.map { it.proxyIpId }} mode $mode"
        }

        override fun getInstanceListData(groupBean: ProxyIpBean, mode: Int) {
            requests += "load ${groupBean.proxyIpId} mode $mode"
        }

        override fun setSelectInsCount(selectCount: Int) {
            counts += selectCount
        }

        override fun changeGroup(groupBean: ProxyIpBean?) = Unit

        override fun deleteGroup(groupBean: ProxyIpBean?) = Unit
    }
}
