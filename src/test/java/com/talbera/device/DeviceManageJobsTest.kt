package com.talbera.device

import android.widget.ExpandableListView
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.GlobalData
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
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Managing the phones, from the tab's manage panel or the screens' routes. */
class DeviceManageJobsTest : DeviceJobTestBase() {

    private fun text(id: Int) = rig.app.getString(id)

    /** Opens every group of the picker [list] and ticks the phones named [names]. */
    private fun pick(list: ExpandableListView, vararg names: String) {
        val adapter = list.expandableListAdapter as GroupAdapter
        for (g in 0 until adapter.groupCount) {
            val group = adapter.getGroup(g) as GroupBean
            // A tap on a group's row opens it once basic_item_group_select's tick box takes no focus (a list
            // takes no tap on a row that holds a focusable view): till then the group opens as that tap would.
            if (!list.isGroupExpanded(g)) list.expandGroup(g)
            rig.waitFor { adapter.getChildrenCount(g) == group.instanceCount }
            for (c in 0 until adapter.getChildrenCount(g)) {
                if ((adapter.getChild(g, c) as InstanceBean).instanceName in names) {
                    tap(shown(list, ExpandableListView.getPackedPositionForChild(g, c)))
                }
            }
        }
    }

    /** The row of [list] at the [packed] position, the list scrolled until it shows that row. */
    private fun shown(list: ExpandableListView, packed: Long): android.view.View {
        val flat = list.getFlatListPosition(packed)
        rig.waitFor {
            if (flat !in list.firstVisiblePosition..list.lastVisiblePosition) list.setSelection(flat)
            rig.idle()
            flat in list.firstVisiblePosition..list.lastVisiblePosition
        }
        return list.getChildAt(flat - list.firstVisiblePosition)
    }

    @Test
    fun aBatchRebootOfTwoPickedPhonesReachesTheServerForBoth() {
        signInAlice()
        val picker = rig.open<InsFunctionSelectActivity> { GlobalJumpUtil.launchFunctionInsSelect(it, "type_reboot") }
        val select = picker.supportFragmentManager.fragments.filterIsInstance<InsFunctionSelectFragment>().single()
        rig.waitFor { select.mBinding.elvListView.expandableListAdapter?.groupCount ?: 0 > 0 }
        pick(select.mBinding.elvListView, "Work 1", "Spare")
        tap(select.mBinding.tvSubmit)
        tapText(dialog<CommonBottomDialog>(picker), text(R.string.device_reboot_cloud_phone))

        rig.waitFor { picker.isFinishing }
        assertEquals(text(R.string.device_will_reboot_success), rig.toast())
        assertEquals(mapOf(3001L to 1, 3002L to 0, 3006L to 1),
            phones(alice).filter { it["instanceId"].asLong in setOf(3001L, 3002L, 3006L) }
                .associate { it["instanceId"].asLong to it["reboots"].asInt })
    }

    /** Opens the manage panel of the phone [name] on the list tab. */
    private fun panel(tab: com.talbera.device.fragment.DeviceFragment, name: String): android.view.View {
        tap(row(tab, name).findViewById(R.id.iv_manage))
        return dialog<DevManageDialog>(tab.requireActivity())
    }

    @Test
    fun theManagePanelCopiesThePhonesCode() {
        signInAlice()
        val tab = openTab()
        val panel = panel(tab, "Work 1")
        assertEquals("Work 1", panel.findViewById<android.widget.TextView>(R.id.tv_ins_name).text.toString())
        tap(panel.findViewById(R.id.ll_copy_instance_code))

        val clipboard = rig.app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("CPA00001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }


    /** Opens the manage panel of the phone [name] on the device tab of the main screen. */
    private fun mainPanel(tab: com.talbera.device.fragment.DeviceFragment, name: String): android.view.View {
        tap(row(tab, name).findViewById(R.id.iv_manage))
        return dialog<DevManageDialog>(tab.requireActivity())
    }

    /** Taps the function [code] (type_...) of the manage [panel]: the grid cell at its place in the grid's adapter. */
    private fun func(panel: android.view.View, code: String) {
        val grid = panel.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.irv_function_menu)
        @Suppress("UNCHECKED_CAST")
        val at = (grid.adapter as com.talbera.bizlibrary.adapter.BaseRvAdapter2<com.talbera.device.bean.InsFunctionBean>)
            .getData().indexOfFirst { it.functionCode == code }
        tap(scrollTo(grid, at))
    }

    @Test
    fun aFactoryResetFromThePanelLeavesTheSystemAppsOnly() {
        signInAlice()
        val tab = openMainTab()
        func(mainPanel(tab, "Work 1"), "type_reset")
        confirm<CommonBottomDialog>(tab.requireActivity())

        rig.waitFor { phone(3001)["resets"].asInt == 1 }
        assertEquals(setOf("com.android.settings", "com.android.chrome"), phone(3001)["apps"].asJsonObject.keySet())
        assertEquals(0, phone(3001)["gallery"].asJsonArray.size())
        rig.waitFor { rig.toast() == text(R.string.device_will_initialization_success) }
        assertEquals(text(R.string.device_will_initialization_success), rig.toast())
    }

    @Test
    fun clearingThePicturesLeavesTheVideos() {
        signInAlice()
        val tab = openMainTab()
        func(mainPanel(tab, "Work 1"), "type_clear")
        tap(dialog<com.talbera.device.dialog.ClearGalleryDialog>(tab.requireActivity()).findViewById(R.id.tv_clear_photo))
        confirm<com.talbera.bizlibrary.dialog.CommonDialog>(tab.requireActivity())

        rig.waitFor { phone(3001)["gallery"].asJsonArray.size() == 1 }
        assertEquals(listOf("VID_0001.mp4"), phone(3001)["gallery"].asJsonArray.map { it.asString })
    }

    @Test
    fun aRenamedPhoneShowsItsNewNameAfterTheRefresh() {
        signInAlice()
        val tab = openMainTab()
        func(mainPanel(tab, "Spare"), "type_rename")
        val rename = dialog<ModifyNameDialog>(tab.requireActivity())
        rig.type(rename.findViewById(com.talbera.basic.R.id.et_content), "Backup")
        tap(rename.findViewById(com.talbera.basic.R.id.tv_ok))

        rig.waitFor { "Backup" in rows(tab) }
        assertEquals(listOf("Backup", "CPA00004", "Game 1", "Old", "Work 1", "Work 2"), rows(tab))
        assertEquals("Backup", phone(3006)["name"].asString)
    }

    @Test
    fun newParametersRenewTheImeiOfThePhone() {
        signInAlice()
        val tab = openMainTab()
        val before = phone(3001)["params"].asJsonObject
        func(mainPanel(tab, "Work 1"), "type_newPhone")
        val screen = rig.follow<com.talbera.device.activity.InsNewParamsActivity>(tab.requireActivity())
        rig.waitFor { screen.findViewById<android.widget.TextView>(R.id.tv_phone_brand).text.isNotEmpty() }
        tap(screen.findViewById(R.id.ll_btn_imei))
        tap(screen.findViewById(R.id.tv_confirm))
        confirm<CommonBottomDialog>(screen)

        rig.waitFor { screen.isFinishing }
        val after = phone(3001)["params"].asJsonObject
        assertNotEquals(before["imei"], after["imei"])
        assertEquals(before["androidId"], after["androidId"])
        assertEquals(text(R.string.device_operate_success), rig.toast())
    }

    @Test
    fun aNewGroupTakesThePhoneMovedToIt() {
        signInAlice()
        val manage = rig.open<GroupManageActivity> { TheRouter.build(RouterPath.DEVICE_GROUP_MANAGE_PAGE_PATH).navigation(it) }
        // The title bar's add button.
        tap(listOf(com.talbera.bizlibrary.R.id.tv_function, com.talbera.bizlibrary.R.id.iv_function)
            .mapNotNull { manage.findViewById<android.view.View>(it) }.first { it.isShown })
        val add = dialog<ModifyNameDialog>(manage)
        rig.type(add.findViewById(com.talbera.basic.R.id.et_content), "Travel")
        tap(add.findViewById(com.talbera.basic.R.id.tv_ok))
        val groups = manage.findViewById<ExpandableListView>(R.id.elv_list_view)
        rig.waitFor {
            val adapter = groups.expandableListAdapter
            adapter != null && (0 until adapter.groupCount).any { (adapter.getGroup(it) as GroupBean).groupName == "Travel" }
        }

        val move = rig.open<GroupMoveActivity> { host ->
            GlobalJumpUtil.launchGroupMove(host, mutableListOf(InstanceBean.crateEmptyBean().apply { instanceId = 3006 }), 200)
        }
        val b = rig.binding<com.talbera.device.databinding.DeviceActivityGroupMoveBinding>(move)
        rig.waitFor { b.rvList.adapter?.itemCount ?: 0 > 0 }
        @Suppress("UNCHECKED_CAST")
        val at = (b.rvList.adapter as com.talbera.bizlibrary.adapter.BaseRvAdapter2<GroupBean>).getData().indexOfFirst { it.groupName == "Travel" }
        val item = scrollTo(b.rvList, at)
        tap(item.findViewById(R.id.ll_group) ?: item)
        tap(b.tvSubmit)

        rig.waitFor { move.isFinishing }
        assertEquals("Travel", phone(3006)["group"].asString)
    }

    @Test
    fun aReplacedPhoneIsANewMachineWithTheChosenOs() {
        signInAlice()
        // The OS versions the start screen loads from the config.
        GlobalData.configOsList = kotlinx.coroutines.runBlocking { com.talbera.basic.datasource.ConfigDataSource().getConfigPropertiesList("rms_os_version") }
            .data!!.single { it.dictType == "rms_os_version" }.dictList
        val tab = openMainTab()
        func(mainPanel(tab, "Work 1"), "type_replace")
        val screen = rig.follow<com.talbera.device.activity.InsReplaceActivity>(tab.requireActivity())
        val os = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_os_list)
        tap(scrollTo(os, GlobalData.configOsList.indexOfFirst { it.value == "12" }))
        tap(screen.findViewById(R.id.tv_confirm))
        confirm<com.talbera.bizlibrary.dialog.CommonDialog>(screen)

        rig.waitFor { screen.isFinishing }
        val work1 = phones(alice).filter { it["name"].asString == "Work 1" }
        assertEquals(1, work1.size)
        assertNotEquals(3001L, work1[0]["instanceId"].asLong)
        assertEquals("12", work1[0]["osVersion"].asString)
        assertEquals("Work", work1[0]["group"].asString)
    }

    @Test
    fun anAppUninstalledFromTwoPickedPhonesIsGoneFromBoth() {
        signInAlice()
        val main = openMainTab().requireActivity()
        openSideMenu(main)
        tap(main.findViewById(com.talbera.app.R.id.rl_item_side_app_manage))
        val picker = rig.follow<InsFunctionSelectActivity>(main)
        val select = picker.supportFragmentManager.fragments.filterIsInstance<InsFunctionSelectFragment>().single()
        rig.waitFor { select.mBinding.elvListView.expandableListAdapter?.groupCount ?: 0 > 0 }
        pick(select.mBinding.elvListView, "Work 1", "Work 2")
        tap(select.mBinding.tvSubmit)
        val apps = rig.follow<com.talbera.device.activity.AppManageActivity>(picker)
        val list = apps.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_app_list)
        rig.waitFor { list.adapter?.itemCount ?: 0 > 0 }
        @Suppress("UNCHECKED_CAST")
        val shown = (list.adapter as com.talbera.bizlibrary.adapter.BaseRvAdapter2<com.talbera.device.bean.AppBean>).getData()
        // The user apps both phones have.
        assertEquals(listOf("com.tencent.mm"), shown.map { it.packageName })
        tap(apps.findViewById(R.id.rb_uninstall))
        tap(scrollTo(list, 0).findViewById(R.id.rl_app_layout))
        tap(apps.findViewById(R.id.confirmed))
        confirm<com.talbera.bizlibrary.dialog.CommonDialog>(apps)

        rig.waitFor { rig.toast() == text(R.string.device_operate_app_success) }
        assertEquals(listOf(false, false), listOf(3001L, 3002L).map { phone(it)["apps"].asJsonObject.has("com.tencent.mm") })
        assertEquals(true, phone(3005)["apps"].asJsonObject.has("com.tencent.mm"))
    }

    /** The transfer screen of the phone "Work 2", picked in the transfer picker started from [main]. */
    private fun transferScreen(main: FragmentActivity): com.talbera.device.activity.TransferDeviceActivity {
        // The account's phone number, which the code goes to, comes with the Me tab.
        rig.waitFor { GlobalData.userInfo != null }
        GlobalJumpUtil.launchFunctionInsSelect(main, com.talbera.basic.global.InsConstants.TYPE_TRANSFER)
        val picker = rig.follow<InsFunctionSelectActivity>(main)
        val select = picker.supportFragmentManager.fragments.filterIsInstance<InsFunctionSelectFragment>().single()
        rig.waitFor { select.mBinding.elvListView.expandableListAdapter?.groupCount ?: 0 > 0 }
        pick(select.mBinding.elvListView, "Work 2")
        tap(select.mBinding.tvSubmit)
        return rig.follow(picker)
    }

    @Test
    fun aPhoneTransferredWithTheCodeGoesToTheOtherAccountAndIntoTheHistory() {
        signInAlice()
        val main = openMainTab().requireActivity()
        val transfer = transferScreen(main)
        tap(transfer.findViewById(R.id.tv_get_verify_code))
        transfer.supportFragmentManager.fragments.filterIsInstance<com.talbera.basic.dialog.ImageVerifyCodeDialog>().singleOrNull()?.let {
            rig.waitFor { rig.server.lastCaptcha() != null }
            rig.type(it.binding.etImageCode, rig.server.lastCaptcha())
            tap(it.binding.tvSend)
        }
        rig.waitFor { rig.server.codeFor("13800000001", "INS_TRANSFER") != null }
        rig.type(transfer.findViewById(R.id.et_account_number), "13800000002")
        rig.type(transfer.findViewById(R.id.act_verify_code), rig.server.codeFor("13800000001", "INS_TRANSFER"))
        tap(transfer.findViewById(R.id.tv_confirm))

        rig.waitFor { transfer.isFinishing }
        assertEquals(text(R.string.device_transfer_success_tip), rig.toast())
        assertEquals(listOf("Shop 1", "Work 2"), phones(bob).map { it["name"].asString }.sorted())
        GlobalJumpUtil.launchTransferDeviceRecord(main, "select")
        val records = rig.follow<com.talbera.device.activity.TransferDeviceRecordActivity>(main)
        val list = rig.binding<com.talbera.bizlibrary.databinding.BaseActivityListBinding>(records, "binding").rvList
        rig.waitFor { list.adapter?.itemCount ?: 0 > 0 }
        @Suppress("UNCHECKED_CAST")
        val record = (list.adapter as com.talbera.bizlibrary.adapter.BaseRvAdapter2<com.talbera.device.bean.TransferHistoryBean>).getData().single()
        assertEquals(listOf("13800000002", "CPA00002"), listOf(record.receiveAccount, record.insCode))
    }

    @Test
    fun theTransferScreenOpensForAnAccountWithNeitherPhoneNorEmail() {
        signInAlice()
        // The stand-in's account loses its phone and email, which none of its calls can do.
        val store = rig.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(rig.server)
        val account = (store.javaClass.getDeclaredField("accounts").apply { isAccessible = true }.get(store) as Map<*, *>)[alice]!!
        for (f in listOf("phone", "email")) account.javaClass.getDeclaredField(f).apply { isAccessible = true }.set(account, "")
        val transfer = transferScreen(openMainTab().requireActivity())

        assertEquals(String.format(text(R.string.device_need_send_captcha_identity), ""),
            transfer.findViewById<android.widget.TextView>(R.id.vertical_tip).text.toString())
    }
}
