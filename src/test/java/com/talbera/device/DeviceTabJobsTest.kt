package com.talbera.device

import android.app.Activity
import android.view.View
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.RouterRegistry
import com.talbera.device.dialog.InsFiltrateDialog
import com.talbera.device.fragment.PadSingleTrialFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test

/** Jobs D1-D4 and D17: the device tab of a signed-in account. */
class DeviceTabJobsTest : DeviceJobTestBase() {

    @Test
    fun d1_theTabListsThePhonesOfTheSignedInAccountWithTheirCount() {
        signInAlice()
        val tab = openTab()

        assertEquals(listOf("CPA00004", "Game 1", "Old", "Spare", "Work 1", "Work 2"), rows(tab))
        assertEquals("Filter(6)", tab.mBinding.tvFilter.text.toString())
    }

    @Test
    fun d2_statusGroupAndKeywordFiltersCombine() {
        signInAlice()
        val tab = openTab()
        /** Opens the filter, taps the status [status] (an id) and the group [group], then [button]. */
        fun filter(status: Int?, group: String?, button: Int) {
            rig.tap(tab.mBinding.rlFilterLayout)
            val dialog = dialog<InsFiltrateDialog>(tab.requireActivity())
            status?.let { rig.tap(dialog.findViewById(it)) }
            group?.let { tapText(dialog, it) }
            rig.tap(dialog.findViewById(button))
        }
        // Online phones (one of them expired but on), then only those of the group Work.
        filter(R.id.tv_online, null, R.id.tv_confirm)
        rig.waitFor { rows(tab) == listOf("Old", "Work 1", "Work 2") }
        assertEquals(listOf("Old", "Work 1", "Work 2"), rows(tab))
        filter(null, "Work", R.id.tv_confirm)
        rig.waitFor { rows(tab) == listOf("Work 1", "Work 2") }
        assertEquals(listOf("Work 1", "Work 2"), rows(tab))
        // A keyword narrows the filtered list further; nothing matching shows the empty status.
        rig.tap(tab.mBinding.searchSwitch)
        tab.mBinding.etSearchText.setText("2")
        rig.waitFor { rows(tab) == listOf("Work 2") }
        tab.mBinding.etSearchText.setText("Game")
        rig.waitFor { tab.mBinding.llDeviceStatus.isShown }
        assertEquals(rig.app.getString(R.string.device_no_eligible_could_phone), tab.mBinding.tvStatusTips.text.toString())
        // Reset clears status and group, the keyword stays.
        tab.mBinding.etSearchText.setText("1")
        filter(null, null, R.id.tv_reset)
        rig.waitFor { rows(tab) == listOf("Game 1", "Work 1") }
        assertEquals(listOf("Game 1", "Work 1"), rows(tab))
    }

    class Purchase : Activity()

    @Test
    fun d3_claimingTheTrialAddsAPhoneAndSpendsTheQualification() {
        signInAlice()
        val tab = openTab("display_mode_large")
        rig.waitFor { GlobalData.trialQualification == 1 }
        // The large view's pages are rebuilt with the trial page once the qualification is known.
        rig.tap(tab.mBinding.ivRefresh)
        var trial: PadSingleTrialFragment? = null
        rig.waitFor {
            trial = tab.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<PadSingleTrialFragment>().firstOrNull { it.isResumed }
            trial != null
        }
        rig.tap(trial!!.mBinding.rlGetNow)

        rig.waitFor { tab.getInstanceList().size == 7 }
        assertEquals(rig.app.getString(R.string.device_claim_success), rig.toast())
        assertEquals(0, GlobalData.trialQualification)
        assertEquals(7, phones(alice).size)
    }

    @Test
    fun d4_theBuyButtonOpensThePurchaseScreen() {
        RouterRegistry.route("/transaction/transactionActivity", Purchase::class.java)
        signInAlice()
        val tab = openTab()
        rig.tap(tab.mBinding.ivPurchase)

        val next = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(Purchase::class.java.name, next.component?.className)
        assertEquals("subscribe", next.getStringExtra("biz_type"))
    }

    @Test
    fun d16_theRenewIconOfACardOpensTheRenewalOfThatPhone() {
        RouterRegistry.route("/transaction/transactionActivity", Purchase::class.java)
        signInAlice()
        val tab = openTab()
        rig.tap(row(tab, "Work 2").findViewById(R.id.iv_renew))

        val next = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(Purchase::class.java.name, next.component?.className)
        assertEquals("renewal", next.getStringExtra("biz_type"))
        assertEquals(listOf(3002L), GlobalData.selectInstanceList.map { it.instanceId })
    }

    @Test
    fun d17_aClosedExpiryNoticeStaysClosedAfterARefresh() {
        signInAlice()
        val tab = openTab("display_mode_4box")
        fun notice(name: String) = row(tab, name).findViewById<View>(R.id.ll_notice_expire)
        assertTrue(notice("Work 2").isShown)
        assertFalse(notice("Work 1").isShown)
        rig.tap(notice("Work 2").findViewById(R.id.iv_notice_close))
        assertFalse(notice("Work 2").isShown)

        rig.tap(tab.mBinding.ivRefresh)
        rig.waitFor { rows(tab).size == 6 }
        assertFalse(notice("Work 2").isShown)
        assertTrue(notice("Old").isShown)
    }
}
