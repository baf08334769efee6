package com.talbera.user

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.MessageCountBean
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.bizlibrary.utils.Event
import com.talbera.user.fragment.MeFragment
import com.talbera.user.viewmodel.MeModel
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** Job U10: the Me tab of a signed-in user. */
class MeTabTest : UserJobTestBase() {

    @Test
    fun u10_theMeTabShowsTheProfileAndCountsTheUnreadMessages() {
        signInWithPassword("13800000001", "Alice2024")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val me = TheRouter.get(IMeFragmentService::class.java)!!.getMeFragment() as MeFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()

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
}
