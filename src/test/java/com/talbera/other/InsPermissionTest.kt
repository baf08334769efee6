package com.talbera.other

import android.widget.ExpandableListView
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.other.activity.InsPermissionActivity
import com.talbera.other.activity.InsPermissionManageActivity
import com.talbera.other.activity.SettingsActivity
import com.talbera.other.databinding.OtherActivityInstancePermissionListBinding
import com.talbera.other.databinding.OtherActivityInstancePermissionManageBinding
import com.talbera.other.databinding.OtherActivitySettingsBinding
import com.talbera.user.AccountJobsRig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The per-device camera, microphone and sensor switches, kept per page, user, group and cloud
 * phone (the player reads them), on the cloud phones the server lists.
 */
@RunWith(RobolectricTestRunner::class)
class InsPermissionTest {
    @get:Rule
    val rig = AccountJobsRig()

    private class Page(val activity: InsPermissionActivity, val rig: AccountJobsRig) {
        val views = rig.binding<OtherActivityInstancePermissionListBinding>(activity)
        val adapter = rig.binding<GroupAdapter>(activity, "adapter")
        val list: ExpandableListView get() = views.elvListView

        /** Draws the group's rows as the list does (binding reports each row's switch). */
        fun rows(group: Int) = (0 until adapter.getChildrenCount(group)).map {
            adapter.getChildView(group, it, it == adapter.getChildrenCount(group) - 1, null, list)
        }

        /** The row of the group's first cloud phone on screen, the group opened by a tap first (as a user does). */
        fun firstPhoneRow(group: Int): android.view.View {
            // a list takes taps once it has drawn its new rows, and an item's tap after its pressed-state pause
            val aMoment = { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) }
            aMoment()
            if (!list.isGroupExpanded(group)) {
                rig.tap(list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)) - list.firstVisiblePosition))
                aMoment()
            }
            return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)) - list.firstVisiblePosition)
        }
    }

    /** Settings, then "manage permission", then the page of [item]. */
    private fun open(item: (OtherActivityInstancePermissionManageBinding) -> android.view.View): Page {
        val settings = rig.open<SettingsActivity> { GlobalJumpUtil.launchSettings(it) }
        rig.tap(rig.binding<OtherActivitySettingsBinding>(settings, "binding").llManagePermission)
        val manage = rig.follow<InsPermissionManageActivity>(settings)
        rig.tap(item(rig.binding(manage)))
        val page = Page(rig.follow(manage), rig)
        rig.waitFor { page.adapter.groupCount > 0 && (0 until page.adapter.groupCount).all { page.adapter.getChildrenCount(it) > 0 } }
        return page
    }

    @Test
    fun switchingACloudPhonesCameraOffIsKeptForThatPhoneAndItsGroup() {
        val alice = rig.signIn("13800000001", "Alice2024").userId
        val page = open { it.cameraPermissionItem }
        assertTrue(page.views.cbMasterSwitch.isChecked)
        val phone = page.adapter.getChild(0, 0) as com.talbera.basic.bean.InstanceBean
        assertTrue(phone.isSelect)

        rig.tap(page.firstPhoneRow(0))
        page.rows(0)
        assertFalse(MMKVUtil.decodeBoolean("switch_permission_camera$alice${phone.instanceId}", true))
        assertFalse(MMKVUtil.decodeBoolean("switch_permission_camera$alice${phone.groupId}", true))
    }

    @Test
    fun theSwitchesAreKeptPerPageAndPerUser() {
        val alice = rig.signIn("13800000001", "Alice2024").userId
        val camera = open { it.cameraPermissionItem }
        val phone = camera.adapter.getChild(0, 0) as com.talbera.basic.bean.InstanceBean
        rig.tap(camera.firstPhoneRow(0))
        camera.rows(0)

        // the microphone page of the same phone is still on
        val microphone = open { it.microphonePermissionItem }
        assertTrue((microphone.adapter.getChild(0, 0) as com.talbera.basic.bean.InstanceBean).isSelect)
        assertTrue(MMKVUtil.decodeBoolean("switch_permission_microphone$alice${phone.instanceId}", true))

        // another user's camera page: his master switch is his own
        val bob = rig.signIn("13800000002", "Bob12345").userId
        val bobsCamera = open { it.cameraPermissionItem }
        assertTrue(bobsCamera.views.cbMasterSwitch.isChecked)
        rig.tap(bobsCamera.views.rlMasterSwitch)
        assertFalse(MMKVUtil.decodeBoolean("switch_permission_camera$bob", true))
        assertTrue(MMKVUtil.decodeBoolean("switch_permission_camera$alice", true))
        assertFalse(MMKVUtil.decodeBoolean("switch_permission_camera$alice${phone.instanceId}", true))
    }
}
