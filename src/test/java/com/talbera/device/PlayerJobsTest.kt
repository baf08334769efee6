package com.talbera.device

import android.content.ClipboardManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lzf.easyfloat.EasyFloat
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.device.dialog.ClipboardDialog
import com.talbera.device.dialog.ControlInstanceListDialog
import com.talbera.device.helper.PlayerHelper
import com.talbera.libutil.commonutil.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** The player on Alice's phones, through the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest : PlayerJobsRig() {

    @Test
    fun aTapOnAPhoneInTheDeviceTabOpensItStreamsAndReportsConnected() {
        val player = playFromTheDeviceTab("Work 1")
        val register = gateway.received("register").last()
        assertEquals("3001", register["insId"].asString)
        assertEquals(100001L, register["userId"].asLong)
        assertEquals("Work 1", player.views.tvInstanceName.text.toString())
        assertEquals(1, player.playSDKManager.retryCount)
    }

    @Test
    fun aQualityPickedInTheMenuGoesToTheCloudAndIsConfirmed() {
        val player = play(3001)
        showMode(player)
        tap(player.views.tvMoreRight)
        waitFor("the control menu") { player.playerMenuDialog?.view != null }
        val levels = player.playerMenuDialog!!.requireView().findViewById<RecyclerView>(R.id.rv_list_definition)
        val before = gateway.received("setPlayParams").size // the stream's own, at its start
        tap(levels.row(1))
        waitFor("the quality change") { gateway.received("setPlayParams").size > before }
        assertEquals(1, gateway.received("setPlayParams").last().getAsJsonObject("params")["resolutionLevel"].asInt)
        val hd = app.getString(com.talbera.basic.R.string.basic_hd)
        waitFor("the confirmation") { ShadowToast.getTextOfLatestToast()?.contains(hd) == true }
    }

    @Test
    fun anotherLineReconnectsThroughItsGateway() {
        val player = play(3001)
        showMode(player)
        tap(player.views.llNetwork)
        val lines = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_line)
        assertEquals(4, lines.adapter!!.itemCount)
        val before = gateway.received("register").size
        tap(lines.row(0)) // China Mobile's line
        waitFor("the reconnection") { gateway.received("register").size > before && player.views.flMountLoading.visibility == View.GONE }
        assertEquals("localhost:${gateway.port()}", gateway.address(gateway.received().last { it.cmdCode() == "register" }.session()))
    }

    @Test
    fun anotherPhonePickedInThePlayerPlaysInstead() {
        val player = play(3001)
        showMode(player)
        tap(player.views.rlSwitchInstance)
        waitFor("the phone list") { player.supportFragmentManager.fragments.any { it is ControlInstanceListDialog } }
        val groups = player.supportFragmentManager.fragments.filterIsInstance<ControlInstanceListDialog>().single().binding.expandableListView
        val adapter = groups.expandableListAdapter
        val work = (0 until adapter.groupCount).single { (adapter.getGroup(it) as GroupBean).groupName == "Work" }
        tap(groups.shown().single { it.findViewById<TextView>(R.id.group_name)?.text.toString().startsWith("Work(") })
        waitFor("the group's phones") { adapter.getChildrenCount(work) == 2 }
        val row = (0 until 2).single { (adapter.getChild(work, it) as InstanceBean).instanceId == 3002L }
        val name = (adapter.getChild(work, row) as InstanceBean).instanceName
        var shown: View? = null
        waitFor("the phone's row") {
            shown = groups.shown().firstOrNull { it.findViewById<TextView>(R.id.instance_name)?.text.toString() == name }
            shown != null
        }
        tap(shown!!)
        waitFor("the other phone") { gateway.received("register").any { it["insId"].asString == "3002" } && player.views.flMountLoading.visibility == View.GONE }
        assertEquals("Work 2", player.views.tvInstanceName.text.toString())
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Work 2"))
    }

    @Test
    fun textGoesToTheCloudClipboardAndTheCloudsComesBack() {
        val player = play(3001)
        tap(openMenu(player).menuItem(app.getString(R.string.device_clipboard)))
        waitFor("the clipboard dialog") { player.supportFragmentManager.fragments.any { it is ClipboardDialog } }
        val slots = player.supportFragmentManager.fragments.filterIsInstance<ClipboardDialog>().single().binding.clipRecyview
        val slot = slots.row(0)
        tap(slot.findViewById(R.id.edit_text))
        slot.findViewById<EditText>(R.id.edit_text).setText("hello cloud")
        tap(slot.findViewById(R.id.send_data_btn))
        waitFor("the pasted text") { gateway.received("systemEvent").isNotEmpty() }
        val data = gateway.received("systemEvent").single().getAsJsonObject("data")
        assertEquals("clipboard_copy", data["opType"].asString)
        assertEquals("hello cloud", data["text"].asString)

        gateway.pushSystemEvent("clipboardChanaged", "clipData", "copied there", "opMode", 1)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        waitFor("the cloud's text") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "copied there" }
    }

    @Test
    fun theFloatWindowPlaysThePhoneOverOtherApps() {
        val player = play(3001)
        ShadowSettings.setCanDrawOverlays(true)
        tap(openMenu(player).menuItem(app.getString(R.string.device_pip)))
        waitFor("the float tip") { player.supportFragmentManager.fragments.any { it is CommonDialog } }
        val before = gateway.received("register").size
        tap(player.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single().binding.tvSingleConfirm)
        try {
            waitFor("the phone in the float window") { gateway.received("register").size > before && gateway.dataChannelOpen() }
            assertTrue(EasyFloat.getAppFloatView("play_float_tag")!!.isAttachedToWindow)
            assertTrue(player.isShowFloatWindow)
            // a tap on the window shows its controls; their Back plays the phone full screen again
            val window = EasyFloat.getAppFloatView("play_float_tag")!!
            tap(window.findViewById(R.id.rlContent))
            val again = gateway.received("register").size
            tap(window.findViewById(R.id.layout_back_ver))
            open(shadowOf(player).nextStartedActivity)
            assertTrue(player.isFinishing && gateway.received("register").size > again)
        } finally {
            EasyFloat.dismissAppFloat("play_float_tag")
        }
    }

    @Test
    fun theCloudsRequestsAreServedUnlessThePhonesSwitchIsOff() {
        val sensors = app.getSystemService(SensorManager::class.java)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val player = play(3001)
        gateway.push("startSensors", "type", 0)
        waitFor("the sensors started") { gateway.received("onStartSensors").isNotEmpty() }
        assertEquals(0, gateway.received("onStartSensors").single()["errCode"].asInt)

        // The microphone switched off for this phone and its group, as InsPermissionActivity saves it.
        val phone = phone(3001)
        val keys = listOf(phone.groupId, phone.instanceId).map { "switch_permission_microphone${MMKVUtil.decodeLong("userId")}$it" }
        keys.forEach { MMKVUtil.encode(it, false) }
        try {
            gateway.push("startAV", "mode", 1, "channel", 1, "sampleRate", 44100, "sampleWidth", 16)
            val refused = app.getString(R.string.device_microphone_permissions_not_enabled)
            waitFor("the refusal") {
                player.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().any { it.binding.tvDescribe.text.toString() == refused }
            }
            assertTrue(gateway.received("onStartAV").isEmpty())
        } finally {
            keys.forEach { MMKVUtil.removeKey(it) }
        }
    }

    @Test
    fun theNavigationKeysArriveAtTheCloudPhone() {
        val player = play(3001)
        tap(player.views.ivBack)
        tap(player.views.ivHome)
        waitFor("the keys") { gateway.received("keyEvent").size >= 4 }
        assertEquals(listOf(4, 4, 3, 3), gateway.received("keyEvent").map { it["scanCode"].asInt })
    }

    @Test
    fun aKickShowsTheErrorAndRetryReconnects() {
        val player = play(3001)
        val registers = gateway.received("register").size
        gateway.pushError(10100, "kicked")
        waitFor("the error dialog") { player.supportFragmentManager.fragments.any { it is CommonDialog } }
        val dialog = player.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        assertTrue(dialog.binding.tvDescribe.text.toString().endsWith("(10100)"))
        tap(dialog.binding.tvConfirm)
        waitFor("the reconnection") { gateway.received("register").size == registers + 1 && player.playSDKManager.retryCount == 1 }
        assertFalse(player.isFinishing)
    }

    @Test
    fun theEntryChecksRefuseAnX86DeviceAndADisabledPhone() {
        assertFalse(PlayerHelper.checkEnterControl())
        assertTrue(PlayerHelper.isAbnormalInstance(phone(3004)))
        assertFalse(PlayerHelper.isAbnormalInstance(phone(3001)))
        device(arrayOf("x86_64"), ConnectivityManager.TYPE_WIFI)
        assertTrue(PlayerHelper.checkEnterControl())
    }

    /** The list's row at [position], once the list has laid it out. */
    private fun RecyclerView.row(position: Int): View {
        var row: View? = null
        waitFor("row $position of ${adapter?.itemCount}") {
            row = findViewHolderForAdapterPosition(position)?.itemView
            row != null
        }
        return row!!
    }

    /** The rows the list shows. */
    private fun ExpandableListView.shown(): List<View> = (0 until childCount).map { getChildAt(it) }
}
