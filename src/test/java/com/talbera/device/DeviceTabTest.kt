package com.talbera.device

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.serviceprovider.IDeviceFragmentService
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.device.helper.DisplayModeHelper
import com.talbera.device.provider.registerDeviceRoutes
import com.talbera.user.AccountJobsRig
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Smoke test of the device tab: the tab the module provides (IDeviceFragmentService), in a plain
 * host activity, lists the phones of the signed-in account from the API server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTabTest {
    @get:Rule
    val rig = AccountJobsRig()

    @Test
    fun theTabListsThePhonesOfTheSignedInAccount() {
        rig.signIn("13800000001", "Alice2024")
        DisplayModeHelper.saveCurrentDisplayMode("display_mode_list")
        registerDeviceRoutes()
        val tab = TheRouter.get(IDeviceFragmentService::class.java)!!.getDeviceFragment()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        var phones: List<InstanceBean> = emptyList()
        rig.waitFor { phones = listed(tab.requireView()); phones.isNotEmpty() }
        val names = phones.map { it.instanceName }
        assertTrue(names.toString(), names.containsAll(listOf("Work 1", "Work 2", "Game 1")))
        assertTrue(names.toString(), "Shop 1" !in names)
        assertEquals(phones.size, phones.map { it.instanceId }.toSet().size)
    }

    /** The phones of the list the tab shows (its pad list's RecyclerView). */
    @Suppress("UNCHECKED_CAST")
    private fun listed(view: View): List<InstanceBean> {
        if (view is RecyclerView) return (view.adapter as? BaseRvAdapter2<InstanceBean>)?.getData().orEmpty()
        if (view is ViewGroup) (0 until view.childCount).forEach { i ->
            listed(view.getChildAt(i)).takeIf { it.isNotEmpty() }?.let { return it }
        }
        return emptyList()
    }
}
