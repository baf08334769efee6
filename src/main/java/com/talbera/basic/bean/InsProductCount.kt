/*
 * Counts instances per tier and sums them into renew and upgrade totals.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class InsProductCount(
    var liteCount: Int,
    var plusCount: Int,
    var proCount: Int,
    var ultraCount: Int
):Serializable{
    /**
     * 续费实例个数
     */
    fun getCanRenewInsCount() = liteCount + plusCount + proCount + ultraCount

    /**
     * Returns the same four-count sum as getCanRenewInsCount.
     */
    fun getCanUpgradeInsCount() = liteCount + plusCount + proCount + ultraCount
}
