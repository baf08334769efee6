package com.talbera.device

import android.widget.ExpandableListView
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.dialog.CommonBottomDialog
import com.talbera.device.activity.GroupManageActivity
import com.talbera.device.activity.GroupMoveActivity
import com.talbera.device.activity.InsFunctionSelectActivity
import com.talbera.device.dialog.DevManageDialog
import com.talbera.device.dialog.InsFiltrateDialog
import com.talbera.basic.global.RouterPath
import com.therouter.TheRouter
import com.talbera.device.fragment.InsFunctionSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** Jobs D5-D15: managing the phones, from the tab's manage panel or the screens' routes. */
class DeviceManageJobsTest : DeviceJobTestBase() {

    private fun text(id: Int) = rig.app.getString(id)

    /** Expands every group of the picker [list] and ticks the phones named [names]. */
    private fun pick(list: ExpandableListView, vararg names: String) {
        val adapter = list.expandableListAdapter as GroupAdapter
        for (g in 0 until adapter.groupCount) {
            val group = adapter.getGroup(g) as GroupBean
            list.expandGroup(g)
            rig.waitFor { adapter.getChildrenCount(g) == group.instanceCount }
            for (c in 0 until adapter.getChildrenCount(g)) {
                if ((adapter.getChild(g, c) as InstanceBean).instanceName in names) {
                    rig.tap(adapter.getChildView(g, c, false, null, list))
                }
            }
        }
    }

    @Test
    fun d6_aBatchRebootOfTwoPickedPhonesReachesTheServerForBoth() {
        signInAlice()
        val picker = rig.open<InsFunctionSelectActivity> { GlobalJumpUtil.launchFunctionInsSelect(it, "type_reboot") }
        val select = picker.supportFragmentManager.fragments.filterIsInstance<InsFunctionSelectFragment>().single()
        rig.waitFor { select.mBinding.elvListView.expandableListAdapter?.groupCount ?: 0 > 0 }
        pick(select.mBinding.elvListView, "Work 1", "Spare")
        rig.tap(select.mBinding.tvSubmit)
        tapText(dialog<CommonBottomDialog>(picker), text(R.string.device_reboot_cloud_phone))

        rig.waitFor { picker.isFinishing }
        assertEquals(text(R.string.device_will_reboot_success), rig.toast())
        assertEquals(mapOf(3001L to 1, 3002L to 0, 3006L to 1),
            phones(alice).filter { it["instanceId"].asLong in setOf(3001L, 3002L, 3006L) }
                .associate { it["instanceId"].asLong to it["reboots"].asInt })
    }

    /** Opens the manage panel of the phone [name] on the list tab. */
    private fun panel(tab: com.talbera.device.fragment.DeviceFragment, name: String): android.view.View {
        rig.tap(row(tab, name).findViewById(R.id.iv_manage))
        return dialog<DevManageDialog>(tab.requireActivity())
    }

    @Test
    fun d5_theManagePanelCopiesThePhonesCode() {
        signInAlice()
        val tab = openTab()
        val panel = panel(tab, "Work 1")
        assertEquals("Work 1", panel.findViewById<android.widget.TextView>(R.id.tv_ins_name).text.toString())
        rig.tap(panel.findViewById(R.id.ll_copy_instance_code))

        val clipboard = rig.app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("CPA00001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

}
