package com.talbera.device

import android.content.ClipboardManager
import android.content.Context
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.device.activity.SharingActivity
import com.talbera.device.activity.SharingCodeActivity
import com.talbera.device.activity.SharingCodeManageListActivity
import com.talbera.device.activity.SharingInfoActivity
import com.talbera.device.activity.SharingManageActivity
import com.talbera.device.activity.SharingManageListActivity
import com.talbera.device.databinding.DeviceActivityInstanceSharingBinding
import com.talbera.device.databinding.DeviceActivityInstanceSharingInfoBinding
import com.talbera.device.databinding.DeviceActivitySharingCodeBinding
import com.talbera.device.databinding.DeviceActivitySharingManageBinding
import com.talbera.device.databinding.DeviceActivitySharingManageListBinding
import com.talbera.device.datasource.SharingDataSourceIml
import com.talbera.device.fragment.SharingListFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sharing cloud phones by code or to an account, the lists, details, redeeming and managing codes. */
@RunWith(RobolectricTestRunner::class)
class SharingJobsTest {

    @get:Rule
    val rig = UpxRig()

    private fun res(id: Int) = rig.app.getString(id)

    /** The sharing screen for [ids], with the way, the duration in hours and the agreement filled in; confirmed. */
    private fun share(ids: List<Long>, hours: String, toAccount: String? = null): SharingActivity {
        val sharing = rig.openFor<SharingActivity>(ids) { GlobalJumpUtil.launchSharing(it) }
        val b = rig.binding<DeviceActivityInstanceSharingBinding>(sharing, "binding")
        if (toAccount == null) rig.tap(b.cbUseSharingCode) else {
            rig.tap(b.cbUseAccount)
            rig.type(b.etAccountNumber, toAccount)
        }
        rig.tap(b.cbCustomLeftTime)
        rig.tap(b.cbHour)
        rig.type(b.etTime, hours)
        rig.tap(b.llAgreement)
        rig.tap(b.tvConfirm)
        rig.confirmDialog(sharing)
        return sharing
    }

    private fun phoneIds() = rig.phones().map { it.instanceId }

    @Test
    fun aShareCodeMadeByOneAccountRedeemedByAnotherShowsThePhoneInTheirList() {
        rig.signIn("13800000001", "Alice2024")
        val sharing = share(listOf(3001L), "5")
        // by code: the codes are copied ("name,code,end") and my share codes open
        val codes = rig.awaitNext<SharingCodeManageListActivity>(sharing)
        val clip = (rig.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        val code = clip.getItemAt(0).text.split(",")[1]
        val list = rig.binding<DeviceActivitySharingManageListBinding>(codes, "binding")
        rig.waitFor { rig.texts(list.rvList).contains(code) }
        assertTrue(rig.texts(list.rvList).contains(code))

        rig.signIn("13800000002", "Bob12345")
        assertFalse(3001L in phoneIds())
        val redeem = rig.open<SharingCodeActivity> { GlobalJumpUtil.launchSharingCode(it) }
        val r = rig.binding<DeviceActivitySharingCodeBinding>(redeem, "binding")
        rig.type(r.etSharingCode, code)
        rig.tap(r.llAgreement)
        rig.tap(r.tvConfirm)
        rig.waitFor { rig.toast() == res(R.string.device_bind_success) }
        assertEquals(res(R.string.device_bind_success), rig.toast())
        assertTrue(3001L in phoneIds())
    }

    @Test
    fun aPhoneSharedToAnAccountIsListedOnBothSidesAndItsCancelEndsIt() {
        rig.signIn("13800000001", "Alice2024")
        val sharing = share(listOf(3002L), "3", toAccount = "13800000002")
        rig.waitFor { rig.toast() == res(R.string.device_sharing_all_success) }
        // the hub's list of what I shared shows the phone and whom it went to
        rig.awaitNext<SharingManageListActivity>(sharing).finish()
        val hub = rig.open<SharingManageActivity> { GlobalJumpUtil.launchSharingManage(it) }
        rig.tap(rig.binding<DeviceActivitySharingManageBinding>(hub, "binding").llSharingManage)
        val lists = rig.follow<SharingManageListActivity>(hub)
        val mine = lists.tabFragmentList[0] as SharingListFragment
        rig.waitFor { rig.texts(mine.requireView()).contains("CPA00002") }
        assertTrue(rig.texts(mine.requireView()).contains("13800000002"))
        // turned sideways, the screen still lists what I shared
        val turned = rig.turnLastScreen() as SharingManageListActivity
        fun shared() = turned.supportFragmentManager.findFragmentByTag("f0")?.view?.let { rig.texts(it) }
        rig.waitFor { shared()?.contains("CPA00002") == true }
        assertTrue(shared().toString(), shared()!!.contains("CPA00002"))

        // its details, and cancelling the share there
        GlobalData.needRefreshDevice = false
        val info = rig.open<SharingInfoActivity> { GlobalJumpUtil.launchSharingInfo(it, 1, 3002L) }
        val d = rig.binding<DeviceActivityInstanceSharingInfoBinding>(info, "binding")
        rig.waitFor { d.tvToAccount.text.toString() == "13800000002" }
        assertEquals("CPA00002", d.tvInstanceCode.text.toString())

        rig.signIn("13800000002", "Bob12345")
        assertTrue(3002L in phoneIds())
        rig.signIn("13800000001", "Alice2024")
        rig.tap(d.tvCancel)
        rig.confirmDialog(info)
        rig.waitFor { info.isFinishing }
        assertTrue(GlobalData.needRefreshDevice)
        rig.signIn("13800000002", "Bob12345")
        assertFalse(3002L in phoneIds())
    }

    @Test
    fun myShareCodesCanBeCancelled() {
        rig.signIn("13800000001", "Alice2024")
        val made = runBlocking { SharingDataSourceIml().createSharingInvite("3001", "CUSTOM", 7200L) }
        val code = made!!.data!!.successList.single().shareCode
        val manage = rig.open<SharingManageActivity> { GlobalJumpUtil.launchSharingManage(it) }
        rig.tap(rig.binding<DeviceActivitySharingManageBinding>(manage, "binding").llSharingCodeManage)
        val codes = rig.follow<SharingCodeManageListActivity>(manage)
        val b = rig.binding<DeviceActivitySharingManageListBinding>(codes, "binding")
        rig.waitFor { rig.texts(b.rvList).contains(code) }

        rig.tap(b.tvManage)
        rig.tap(b.rvList.getChildAt(0).findViewById(R.id.ll_item))
        rig.tap(b.tvCancel)
        rig.confirmDialog(codes)
        rig.waitFor { rig.toast() == res(R.string.device_cancel_success) }
        rig.waitFor { !rig.texts(b.rvList).contains(code) }
        assertFalse(rig.texts(b.rvList).contains(code))
        // the cancelled code no longer gives the phone to anyone
        rig.signIn("13800000002", "Bob12345")
        runBlocking { SharingDataSourceIml().shareFromCode(code) }
        assertFalse(3001L in phoneIds())
    }

    @Test
    fun theShareDurationStaysWithinTheTenantsCapAndThePhonesTimeLeft() {
        rig.signIn("13800000001", "Alice2024")
        GlobalData.maxShareDuration = 2 * 86400L
        val sharing = rig.openFor<SharingActivity>(listOf(3001L)) { GlobalJumpUtil.launchSharing(it) }
        val b = rig.binding<DeviceActivityInstanceSharingBinding>(sharing, "binding")
        rig.tap(b.cbCustomLeftTime)
        rig.tap(b.cbDay)
        rig.type(b.etTime, "5")
        assertEquals("2", b.etTime.text.toString())
        rig.tap(b.cbHour)
        rig.type(b.etTime, "100")
        assertEquals("48", b.etTime.text.toString())
        rig.type(b.etTime, "010")
        assertEquals("10", b.etTime.text.toString())
        rig.type(b.etTime, "0")
        rig.tap(b.llAgreement)
        rig.tap(b.tvConfirm)
        assertEquals(res(R.string.device_sharing_minimum_1_hour), rig.toast())
        rig.tap(b.cbUseAccount)
        rig.type(b.etTime, "1")
        rig.tap(b.tvConfirm)
        assertEquals(res(R.string.device_enter_reciprocal_account), rig.toast())
        sharing.finish()

        // a phone with less time left than the cap: its time left is the limit
        GlobalData.maxShareDuration = 7 * 86400L
        val soon = rig.openFor<SharingActivity>(listOf(3002L)) { GlobalJumpUtil.launchSharing(it) }
        val hoursLeft = rig.phones().single { it.instanceId == 3002L }.leftTimeSeconds / 3600
        val s = rig.binding<DeviceActivityInstanceSharingBinding>(soon, "binding")
        rig.tap(s.cbCustomLeftTime)
        rig.tap(s.cbHour)
        rig.type(s.etTime, "100")
        assertEquals(hoursLeft.toString(), s.etTime.text.toString())
        assertTrue(hoursLeft in 38..40)
        rig.tap(s.cbDay)
        assertEquals("1", s.etTime.text.toString())
    }
}
