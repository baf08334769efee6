package com.talbera.user

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.MessageCountBean
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.bizlibrary.utils.Event
import com.talbera.transaction.activity.FiltrateProductActivity
import com.talbera.transaction.activity.TransactionActivity
import com.talbera.transaction.fragment.FiltrateProductFragment
import com.talbera.transaction.fragment.ProductFragment
import com.talbera.user.activity.LoginActivity
import com.talbera.user.fragment.MeFragment
import com.talbera.user.viewmodel.MeModel
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The Me tab of a signed-in user. */
class MeTabTest : UserJobTestBase() {

    private fun meTab(): MeFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val me = TheRouter.get(IMeFragmentService::class.java)!!.getMeFragment() as MeFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        return me
    }

    private fun started(what: String): Intent {
        var intent: Intent? = null
        waitFor(what) { nextStarted().also { intent = it } != null }
        return intent!!
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theMeTabShowsTheProfileAndCountsTheUnreadMessages() {
        signInWithPassword("13800000001", "Alice2024")
        val me = meTab()

        waitFor("the profile") { me.mBinding.tvUsername.text.toString() == "Alice" }
        assertEquals("ID: 100001", me.mBinding.tvUserId.text.toString())
        // The tab keeps the unread counts per category (no view of the tab shows them).
        @Suppress("UNCHECKED_CAST")
        val counts = MeModel::class.java.getDeclaredField("messageList").apply { isAccessible = true }
            .get(ViewModelProvider(me)[MeModel::class.java]) as LiveData<Event<List<MessageCountBean>>>
        waitFor("the message counts") { counts.value != null }
        assertEquals(mapOf("C01" to 2, "C02" to 1), // C01 with the forced notice of AppApi
            counts.value!!.peekContent().associate { it.category to it.count })
    }

    @Test
    fun upgradeSignsInOrPicksAPhoneAndOffersItsUpgrade() {
        tap(meTab().mBinding.rlUpgrade)
        assertEquals(LoginActivity::class.java.name, started("the login screen").component?.className)

        signInWithPassword("13800000001", "Alice2024")
        tap(meTab().mBinding.rlUpgrade)
        val pick = Robolectric.buildActivity(FiltrateProductActivity::class.java, started("the phone picker")).setup().get()
        assertEquals("upgrade", pick.getBizType())
        var f: FiltrateProductFragment? = null
        waitFor("the groups of phones to upgrade") {
            f = pick.supportFragmentManager.fragments.filterIsInstance<FiltrateProductFragment>().firstOrNull()
            f?.view != null && (f!!.mBinding.elvListView.expandableListAdapter?.groupCount ?: 0) > 0
        }
        val list = f!!.mBinding.elvListView
        tap(list.getChildAt(0)) // opens the first group
        waitFor("its phones") { list.childCount > list.expandableListAdapter.groupCount }
        tap(list.getChildAt(1)) // its first phone
        tap(f!!.mBinding.tvSubmit)
        val buy = Robolectric.buildActivity(TransactionActivity::class.java, started("the upgrade purchase")).setup().get()
        assertEquals("upgrade", buy.getBizType())
        waitFor("the upgrade's price") {
            val p = buy.supportFragmentManager.fragments.filterIsInstance<ProductFragment>().firstOrNull()
            p?.isViewBound() == true && p.mBinding.tvPriceCalculated.text.toString() == "50.00"
        }
        // the plan of the product it moves to (Android 12 Pro: 8 GB RAM) at its upgrade price
        val shown = texts(buy.window.decorView)
        assertTrue(shown.toString(), listOf("Upgrade", "50", "8 GB RAM").all { it in shown })
    }
}
