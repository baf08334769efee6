/*
 * Gates entry into a cloud device session and classifies instances: checkEnterControl tests the
 * CPU ABI list, then network connectivity, toasting the first failing check, while
 * isAbnormalInstance reads three status marks.
 */
package com.talbera.device.helper

import android.os.Build
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.R as BizR
import com.talbera.device.R
import com.talbera.libutil.commonutil.AbstractNetworkHelper
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * 云机播放相关辅助类
 *
 */
object PlayerHelper {
    /**
     * True when any listed ABI contains the 32- or 64-bit ARM name; an x86-only list returns
     * false.
     */
    private fun hasArmAbi(): Boolean {
        val abis = Build.SUPPORTED_ABIS ?: return false
        for (abi in abis) {
            if (abi.contains("armeabi-v7a")  || abi.contains("arm64-v8a")) {
                return true
            }
        }
        return false
    }

    /**
     * 检查是否可以进入控制(判断CPU型号、网络等)
     *
     * @return true 不可以，false 可以
     */
    fun checkEnterControl(): Boolean {
        // The CPU check runs first, so at most one toast appears; the result is inverted, with
        // true meaning entry is blocked.
        if (!hasArmAbi()) {
            ToastHelper.show(SingletonHolder.APPLICATION.resources.getString(R.string.device_cpu_model_prompt))
            return true
        }
        //当前网络未连接时，无法进入云机
        return if (!AbstractNetworkHelper.isConnected(SingletonHolder.APPLICATION)) {
            ToastHelper.show(SingletonHolder.APPLICATION.resources.getString(BizR.string.base_network_exception))
            true
        } else {
            false
        }
    }

    /**
     * 是否是不可用状态的实例
     */
    fun isAbnormalInstance(insBean: InstanceBean): Boolean {
        // Any one of the three marks equal to 1 makes the instance abnormal; values such as 0 or 2
        // count as normal.
        return 1 == insBean.disableMark || 1 == insBean.maintainMark || 1 == insBean.offlineMark
    }
}
