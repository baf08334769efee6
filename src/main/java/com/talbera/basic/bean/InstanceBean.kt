/*
 * Holds one instance's data as a serializable, selectable record, with helpers that derive a
 * display name and remaining times. Each remaining time reads the shared GlobalData.severTime at
 * call time, subtracts it from a stored end timestamp and hands the difference to DateUtil.
 */
package com.talbera.basic.bean

import android.content.Context
import android.text.TextUtils
import com.talbera.basic.DateUtil
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.adapter.SelectableItem
import com.talbera.libutil.commonutil.Clog
import java.io.Serializable

data class InstanceBean(
    var instanceId: Long,
    var instanceCode: String,
    var spuId: Long,
    var spuName: String,
    var spuIcon: String,
    var groupId: Long,
    var proxyIpId: Long,
    var expTime: Long,
    var tagName: String,
    var osType: String,
    var osVersion: String,
    var freeMark: Int,
    var offlineMark: Int,
    var maintainMark: Int,
    var disableMark: Int,
    var expReminderMark: Int,
    var disableReason: String,
    var expReminder: String,
    var insShareStatus: Int,
    var insShareCodeStatus: Int,
    var shareEndTime: Long,
    var idcId: Long,
    var idcCode: String,
    var apkUploadUrl: String,
    var screenshotUrl: String,
    var canUpgrade: Int,
    var autoRenewal: Int,
    var region: String,
    var isSelect: Boolean
) : Serializable,
    SelectableItem {

    companion object {
        /**
         * Every field is zero, empty or false, so the resulting bean's instanceName is the empty
         * instanceCode.
         */
        fun crateEmptyBean(): InstanceBean {
            return InstanceBean(
                0,
                "",
                0,
                "",
                "",
                0,
                0,
                0,
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                "",
                0,
                0,
                "",
                false
            )
        }
    }

    /**
     * Falls back to instanceCode only when tagName is empty, e.g. tagName "" and instanceCode "A1"
     * give "A1".
     */
    val instanceName: String
        get() {
            if (TextUtils.isEmpty(tagName)) {
                return instanceCode
            }
            return tagName
        }

    /**
     * Maps the SelectableItem flag onto the constructor property isSelect, so selection state
     * takes part in the data class's equals, hashCode and copy.
     */
    override var isSelected: Boolean
        get() {
            return isSelect
        }
        set(isSelect) {
            this.isSelect = isSelect
        }

    fun getLeftTime(context: Context?): String {
        Clog.d("instanceData", tagName + " severTime:" + GlobalData.severTime)
        Clog.d("instanceData", tagName + " expTime:" + expTime)
        // The difference is negative once expTime is behind the server time, e.g. expTime 1000 and
        // severTime 400 pass 600, while 400 and 1000 pass -600.
        val leftSecondTimes = expTime - GlobalData.severTime
        Clog.d("instanceData", tagName + "leftTime:" + leftSecondTimes)
        return DateUtil.getIntervalTimes(context, leftSecondTimes)
    }

    /**
     * Recomputed on every read from the current server time.
     */
    val leftTimeSeconds: Long
        get() = DateUtil.getSecondsTimes(expTime - GlobalData.severTime)

    /**
     * Same subtraction as getLeftTime but against shareEndTime and without logging.
     */
    fun getSharingLeftTime(context: Context?): String {
        val serverTime = GlobalData.severTime
        val leftSecondTimes = shareEndTime - serverTime
        return DateUtil.getIntervalTimes(context, leftSecondTimes)
    }
}
