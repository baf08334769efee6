package com.talbera.device

import com.talbera.transaction.activity.TransactionActivity
import android.app.Activity
import android.view.View
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.RouterRegistry
import com.talbera.device.dialog.InsFiltrateDialog
import com.talbera.app.activity.MainActivity
import com.talbera.device.fragment.PadSingleTrialFragment
import com.talbera.device.helper.DisplayModeHelper
import org.robolectric.Robolectric
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test

/** The device tab of a signed-in account. */
class DeviceTabJobsTest : DeviceJobTestBase() {

    @Test
    fun theTabListsThePhonesOfTheSignedInAccountWithTheirCount() {
        signInAlice()
        val tab = openTab()

        assertEquals(listOf("CPA00004", "Game 1", "Old", "Spare", "Work 1", "Work 2"), rows(tab))
        assertEquals("Filter(6)", tab.mBinding.tvFilter.text.toString())
    }

    @Test
    fun claimingTheTrialAddsAPhoneAndSpendsTheQualification() {
        signInAlice()
        val tab = openMainTab("display_mode_large")
        rig.waitFor { GlobalData.trialQualification == 1 }
        // The main screen asks for the qualification before it shows the pages: the trial page comes first.
        var trial: PadSingleTrialFragment? = null
        rig.waitFor {
            trial = tab.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<PadSingleTrialFragment>().firstOrNull { it.isResumed && stub.host.Finger.onScreen(it.mBinding.rlGetNow) != null }
            trial != null
        }
        tap(trial!!.mBinding.rlGetNow)

        rig.waitFor { tab.getInstanceList().size == 7 }
        assertEquals(rig.app.getString(R.string.device_claim_success), rig.toast())
        assertEquals(0, GlobalData.trialQualification)
        assertEquals(7, phones(alice).size)
    }

    @Test
    fun theTrialPageComesBackWhenTheMainScreenIsTurned() {
        signInAlice()
        DisplayModeHelper.saveCurrentDisplayMode("display_mode_large")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun trialPages() = main.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<PadSingleTrialFragment>()
        rig.waitFor { trialPages().isNotEmpty() }
        assertEquals(1, trialPages().size)

        main.recreate()
        rig.idle()
        assertEquals(1, trialPages().size)
    }

    @Test
    fun theBuyButtonOpensThePurchaseScreen() {
        signInAlice()
        val tab = openTab()
        tap(tab.mBinding.ivPurchase)

        val next = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(TransactionActivity::class.java.name, next.component?.className)
        assertEquals("subscribe", next.getStringExtra("biz_type"))
    }

    @Test
    fun theRenewIconOfACardOpensTheRenewalOfThatPhone() {
        signInAlice()
        val tab = openTab()
        tap(row(tab, "Work 2").findViewById(R.id.iv_renew))

        val next = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(TransactionActivity::class.java.name, next.component?.className)
        assertEquals("renewal", next.getStringExtra("biz_type"))
        assertEquals(listOf(3002L), GlobalData.selectInstanceList.map { it.instanceId })
    }

    @Test
    fun statusFilterAndKeywordNarrowTheList() {
        signInAlice()
        val tab = openMainTab()
        tap(tab.mBinding.rlFilterLayout)
        val filter = dialog<InsFiltrateDialog>(tab.requireActivity())
        tap(filter.findViewById(R.id.tv_online))
        tap(filter.findViewById(R.id.tv_confirm))
        // Online and not expired: "Old" is on but its time has run out.
        rig.waitFor { rows(tab) == listOf("Work 1", "Work 2") }
        assertEquals(listOf("Work 1", "Work 2"), rows(tab))

        tap(tab.mBinding.searchSwitch)
        rig.type(tab.mBinding.etSearchText, "2")
        // The search waits for 300 ms without typing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        rig.waitFor { rows(tab) == listOf("Work 2") }
        assertEquals(listOf("Work 2"), rows(tab))
    }

    @Test
    fun aClosedExpiryNoticeStaysClosedAfterARefresh() {
        signInAlice()
        val tab = openMainTab("display_mode_9box")
        // The card's notice bar (its binding's include).
        fun notice(name: String) = row(tab, name).findViewById<View>(R.id.i_notice_expire_bar)
        assertTrue(notice("Work 2").isShown)
        assertFalse(notice("Work 1").isShown)
        tap(notice("Work 2").findViewById(R.id.iv_notice_close))
        assertFalse(notice("Work 2").isShown)

        tap(tab.mBinding.ivRefresh)
        rig.waitFor { tab.getInstanceList().size == 6 && rows(tab).size == 6 }
        assertFalse(notice("Work 2").isShown)
        assertTrue(notice("Old").isShown)
    }
}
