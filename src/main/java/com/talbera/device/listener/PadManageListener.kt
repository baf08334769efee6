/*
 * Pad management contract: edit-mode state, the device fragment, and instance queries whose group
 * defaults to GlobalData.filterGroupId, read at each call.
 */
package com.talbera.device.listener

import com.talbera.basic.global.GlobalData
import com.talbera.device.fragment.DeviceFragment

interface PadManageListener {
    fun isEditMode(): Boolean

    fun getDeviceFragment(): DeviceFragment?

    fun queryInstances(
        isShowLoading: Boolean,
        groupId: Long = GlobalData.filterGroupId
    )
}
