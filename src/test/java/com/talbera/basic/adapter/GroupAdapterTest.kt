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
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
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
 * The group list that picks devices (renew, per-device permissions, batch functions): groups show
 * their counts, expanded groups their devices, and the devices ticked come back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class GroupAdapterTest {

    private lateinit var activity: Activity
    private lateinit var context: Context
    private lateinit var list: ExpandableListView
    private val callback = RecordingCallback()

    @Before
    fun setUp() {
        SingletonHolder.APPLICATION = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        list = ExpandableListView(activity)
        activity.setContentView(list)
    }

    @Test
    fun multipleChoiceSelectsUpToTheLimitAndReportsTheTickedDevices() {
        val work = GroupBean(instanceCount = 3, groupId = 7, groupName = "工作")
        val spare = GroupBean(instanceCount = 2, groupId = 8, groupName = "备用")
        val adapter = adapter("choice_multiple", 2, work, spare)

        assertEquals("工作", groupText(0, R.id.tv_group_name))
        assertEquals("3 phones in all ", groupText(0, R.id.tv_group_instance_count))
        assertEquals(View.VISIBLE, groupView(0).requireViewById<View>(R.id.fl_group_select).visibility)

        // the group's devices are not loaded yet: ticking the group asks for them (mode 1)
        groupView(0).requireViewById<View>(R.id.fl_group_select).performClick()
        assertEquals(listOf("load 7 mode 1"), callback.requests)
        assertTrue(adapter.getSelectedInsList().isEmpty())

        adapter.addInsByGroup(mutableListOf(ins(71, 7, "A"), ins(72, 7, "B"), ins(73, 7, "C")), 7)
        list.expandGroup(0)
        layout()
        assertEquals(listOf("A", "B", "C"), (0..2).map { childText(it, R.id.tv_instance_name) })
        assertTrue(childText(0, R.id.tv_instance_left_time).startsWith("Left 2"))

        childView(0).performClick()
        layout()
        childView(1).performClick()
        layout()
        assertEquals(2, callback.counts.last())
        // a third device is over the limit of 2: a toast, and it stays unticked
        childView(2).performClick()
        layout()
        assertEquals("At most 2 can be selected", ShadowToast.getTextOfLatestToast())
        assertFalse(childView(2).requireViewById<CheckBox>(R.id.cb_select).isChecked)
        assertEquals(listOf(71L, 72L), adapter.getSelectedInsList().map { it.instanceId })
        assertEquals("3 phones in all 2 selected", groupText(0, R.id.tv_group_instance_count))

        // unticking one frees a place again and clears the group's own tick
        work.isSelect = true
        childView(0).performClick()
        layout()
        assertFalse(work.isSelect)
        assertEquals(1, callback.counts.last())
        childView(2).performClick()
        layout()
        assertEquals(listOf(72L, 73L), adapter.getSelectedInsList().map { it.instanceId })
        assertTrue(childView(2).requireViewById<CheckBox>(R.id.cb_select).isChecked)
    }

    @Test
    fun selectAllStopsAtTheLimitAndAsksForGroupsNotLoadedYet() {
        val work = GroupBean(instanceCount = 3, groupId = 7, groupName = "工作")
        val spare = GroupBean(instanceCount = 2, groupId = 8, groupName = "备用")
        val empty = GroupBean(instanceCount = 0, groupId = 9, groupName = "空")
        val adapter = adapter("choice_multiple", 4, work, spare, empty)
        adapter.addInsByGroup(mutableListOf(ins(71, 7, "A"), ins(72, 7, "B"), ins(73, 7, "C")), 7)

        // "spare" has devices but none loaded: select-all hands the groups with devices over (mode 2)
        adapter.setSelectAllData()
        assertEquals(listOf("all [7, 8] mode 2"), callback.requests)
        assertTrue(adapter.getSelectedInsList().isEmpty())

        adapter.addInsByGroup(mutableListOf(ins(81, 8, "D"), ins(82, 8, "E")), 8)
        adapter.setSelectAllData()
        assertEquals(listOf(71L, 72L, 73L, 81L), adapter.getSelectedInsList().map { it.instanceId })
        assertEquals(4, callback.counts.last())
        assertEquals("At most 4 can be selected", ShadowToast.getTextOfLatestToast())
        assertTrue(work.isSelect)
        assertFalse(spare.isSelect)
        assertEquals(listOf("group 7 true"), callback.groupSwitches)

        adapter.cancelSelectAll()
        assertTrue(adapter.getSelectedInsList().isEmpty())
        assertFalse(work.isSelect)
        assertEquals(0, callback.counts.last())
    }

    @Test
    fun groupTickSelectsTheLoadedDevicesOfThatGroup() {
        val work = GroupBean(instanceCount = 2, groupId = 7, groupName = "工作")
        val adapter = adapter("choice_multiple", 10, work)
        adapter.addInsByGroup(mutableListOf(ins(71, 7, "A"), ins(72, 7, "B")), 7)
        layout()

        groupView(0).requireViewById<View>(R.id.fl_group_select).performClick()
        layout()
        assertTrue(work.isSelect)
        assertEquals(listOf(71L, 72L), adapter.getSelectedInsList().map { it.instanceId })
        assertEquals(2, callback.counts.last())
        assertTrue(groupView(0).requireViewById<CheckBox>(R.id.cb_group_select).isChecked)

        groupView(0).requireViewById<View>(R.id.fl_group_select).performClick()
        layout()
        assertFalse(work.isSelect)
        assertTrue(adapter.getSelectedInsList().isEmpty())
        assertEquals("group 7 false", callback.groupSwitches.last())
    }

    @Test
    fun singleChoiceKeepsOnlyTheLastPickedDevice() {
        val work = GroupBean(instanceCount = 3, groupId = 7, groupName = "工作")
        val adapter = adapter("choice_single", 1, work)
        adapter.addInsByGroup(mutableListOf(ins(71, 7, "A"), ins(72, 7, "B"), ins(73, 7, "C")), 7)
        list.expandGroup(0)
        layout()
        // single choice has no group tick
        assertEquals(View.GONE, groupView(0).requireViewById<View>(R.id.fl_group_select).visibility)

        childView(0).performClick()
        layout()
        childView(1).performClick()
        layout()

        assertFalse(childView(0).requireViewById<CheckBox>(R.id.cb_select).isChecked)
        assertTrue(childView(1).requireViewById<CheckBox>(R.id.cb_select).isChecked)
        assertEquals(listOf(72L), adapter.getSelectedInsList().map { it.instanceId })
        assertEquals(1, callback.counts.last())
        assertEquals("3 phones in all 1 selected", groupText(0, R.id.tv_group_instance_count))
    }

    @Test
    fun manageModeOffersEditAndDeleteExceptOnTheDefaultGroup() {
        val all = GroupBean(instanceCount = 1, groupId = 0, groupName = "默认")
        val work = GroupBean(instanceCount = 1, groupId = 7, groupName = "工作")
        adapter("manage", 0, all, work)

        assertEquals(View.GONE, groupView(0).requireViewById<View>(R.id.rl_group_opt).visibility)
        assertEquals(View.VISIBLE, groupView(1).requireViewById<View>(R.id.rl_group_opt).visibility)
        groupView(1).requireViewById<View>(R.id.iv_group_edit).performClick()
        groupView(1).requireViewById<View>(R.id.iv_group_delete).performClick()
        assertEquals(listOf("change 7", "delete 7"), callback.requests)
    }

    @Test
    fun filteredDevicesShowTheirStatusAndExpiredOnesSayExpired() {
        val work = GroupBean(instanceCount = 3, groupId = 7, groupName = "工作")
        val adapter = adapter("choice_multiple", 10, work)
        val banned = ins(71, 7, "A").apply { disableMark = 1; offlineMark = 1 }
        val offline = ins(72, 7, "B").apply { offlineMark = 1 }
        val expired = ins(73, 7, "C").apply { expTime = GlobalData.severTime - 1000 }
        adapter.addInsByGroup(mutableListOf(banned, offline, expired), 7)
        list.expandGroup(0)
        layout()

        assertEquals("Banned", childText(0, R.id.tv_ins_status))
        assertEquals("Offline", childText(1, R.id.tv_ins_status))
        assertEquals(View.GONE, childView(2).requireViewById<View>(R.id.tv_ins_status).visibility)
        assertEquals("Expired", childText(2, R.id.tv_instance_left_time))
    }

    private fun adapter(type: String, max: Int, vararg groups: GroupBean): GroupAdapter {
        val adapter = GroupAdapter(type, max, context)
        adapter.setGroupManageAdapterCallback(callback)
        adapter.updateGroupList(groups.toMutableList())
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

    /** The row on screen at flat position [flat] (groups and the children of expanded groups). */
    private fun row(flat: Int): View = list.getChildAt(flat - list.firstVisiblePosition)

    private fun groupView(group: Int): View =
        row(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)))

    /** A child of the first group. */
    private fun childView(child: Int): View =
        row(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)))

    private fun groupText(group: Int, id: Int) = groupView(group).requireViewById<TextView>(id).text.toString()

    private fun childText(child: Int, id: Int) = childView(child).requireViewById<TextView>(id).text.toString()

    private fun ins(id: Long, groupId: Long, name: String) = InstanceBean.crateEmptyBean().apply {
        instanceId = id
        this.groupId = groupId
        tagName = name
        expTime = GlobalData.severTime + 2 * 24 * 3600_000L + 60_000L
    }

    class RecordingCallback : GroupAdapter.GroupManageAdapterCallback {
        val requests = mutableListOf<String>()
        val counts = mutableListOf<Int>()
        val groupSwitches = mutableListOf<String>()

        override fun changeGroup(groupBean: GroupBean?) {
            requests += "change ${groupBean?.groupId}"
        }

        override fun deleteGroup(groupBean: GroupBean?) {
            requests += "delete ${groupBean?.groupId}"
        }

        override fun getInstanceListData(groupBean: GroupBean, mode: Int) {
            requests += "load ${groupBean.groupId} mode $mode"
        }

        override fun switchGroupChange(groupBean: GroupBean?, groupSwitch: Boolean) {
            groupSwitches += "group ${groupBean?.groupId} $groupSwitch"
        }

        override fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean) = Unit

        override fun getAllSelectData(groupBeanList: MutableList<GroupBean>, mode: Int) {
            requests += "all ${groupBeanList.map { it.groupId }} mode $mode"
        }

        override fun setSelectInsCount(selectCount: Int) {
            counts += selectCount
        }
    }
}
