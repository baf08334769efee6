package com.talbera.device

import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.device.activity.InsFunctionSelectActivity
import com.talbera.device.fragment.InsFunctionSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** The batch picker's rule: select-all stops at the strategy's limit, 200 or 500 phones. */
class DevicePickerRulesTest : DeviceJobTestBase() {

    @Test
    fun selectAllStopsAtTheLimitOfTheFunctionsStrategy() {
        signInAlice()
        repeat(200) { rig.server.addPhone("13800000001", 11, "Android 10 Standard", "10", 86_400_000L) }
        for ((type, selected) in listOf("type_reboot" to 200, "type_upload" to 206)) {
            val picker = rig.open<InsFunctionSelectActivity> { GlobalJumpUtil.launchFunctionInsSelect(it, type) }
            val select = picker.supportFragmentManager.fragments.filterIsInstance<InsFunctionSelectFragment>().single()
            rig.waitFor { (select.mBinding.elvListView.expandableListAdapter?.groupCount ?: 0) > 0 }
            tap(select.mBinding.rlSelectAll)
            val label = String.format(rig.app.getString(com.talbera.basic.R.string.basic_selected_device_count), selected)
            rig.waitFor { select.mBinding.tvSelectCount.text.toString() == label }
            assertEquals(type, label, select.mBinding.tvSelectCount.text.toString())
        }
    }
}
