/*
 * Opens proxy details for a validated instance that has a proxy bound, or the proxy bind screen
 * when it has none.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.device.listener.PadManageListener

class FuncProxyIp(listener: PadManageListener) : BaseManageFunc(listener) {

    override fun execute(instance: InstanceBean?) {
        validateBean(instance)?.also {
            // A proxyIpId of 0 counts as no proxy.
            if (it.proxyIpId != 0L) {
                GlobalJumpUtil.launchProxyDetails(context, it.instanceId)
            } else {
                GlobalJumpUtil.launchProxyBind(context, it.instanceId)
            }
        }
    }
}
