package com.talbera.device

import android.content.ClipboardManager
import android.net.ConnectivityManager
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.device.dialog.ClipboardDialog
import com.talbera.device.helper.PlayerHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs P1-P9 of ../shared/jobs.md: the player on Alice's phones, through the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest : PlayerJobsRig() {

    @Test
    fun p1_aPhoneOpensStreamsAndReportsConnected() {
        val player = play(3001)
        val register = gateway.received("register").last()
        assertEquals("3001", register["insId"].asString)
        assertEquals(100001L, register["userId"].asLong)
        assertEquals("Work 1", player.views.tvInstanceName.text.toString())
        assertEquals(1, player.playSDKManager.retryCount)
    }

    @Test
    fun p5_textGoesToTheCloudClipboardAndTheCloudsComesBack() {
        val player = play(3001)
        player.showClipboard()
        waitFor("the clipboard dialog") { player.supportFragmentManager.fragments.any { it is ClipboardDialog } }
        player.supportFragmentManager.fragments.filterIsInstance<ClipboardDialog>().single().sendClipDataCallBack("hello cloud")
        waitFor("the pasted text") { gateway.received("systemEvent").isNotEmpty() }
        val data = gateway.received("systemEvent").single().getAsJsonObject("data")
        assertEquals("clipboard_copy", data["opType"].asString)
        assertEquals("hello cloud", data["text"].asString)

        gateway.pushSystemEvent("clipboardChanaged", "clipData", "copied there", "opMode", 1)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        waitFor("the cloud's text") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "copied there" }
    }

    @Test
    fun p7_theNavigationKeysArriveAtTheCloudPhone() {
        val player = play(3001)
        tap(player.views.ivBack)
        tap(player.views.ivHome)
        waitFor("the keys") { gateway.received("keyEvent").size >= 4 }
        assertEquals(listOf(4, 4, 3, 3), gateway.received("keyEvent").map { it["scanCode"].asInt })
    }

    @Test
    fun p9_aKickShowsTheErrorAndRetryReconnects() {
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
}
