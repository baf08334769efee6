/*
 * Maps action keys such as type_reboot to management action objects that share one listener;
 * registerFuncs must run before getManageFunc returns anything, and unregisterAll empties the map.
 */
package com.talbera.device.manage

import com.talbera.device.listener.PadManageListener
import com.talbera.libutil.commonutil.Clog

class PadFuncHolder {

    private val funcMap = hashMapOf<String, BaseManageFunc>()


    /**
     * Returns null for an unknown key or after unregisterAll; the log records the current map
     * size.
     */
    fun getManageFunc(fucKey: String): BaseManageFunc? {
        Clog.d("padFunction", "getManageFunc：" + funcMap.size)
        return funcMap[fucKey]
    }

    /**
     * Calling this again replaces every entry with new objects bound to the new listener.
     */
    fun registerFuncs(listener: PadManageListener) {
        funcMap["type_reboot"] = FuncReboot(listener)
        funcMap["type_reset"] = FuncRecovery(listener)
        funcMap["type_upload"] = FuncUpload(listener)
        funcMap["type_rename"] = FuncModifyName(listener)
        funcMap["type_newPhone"] = FuncNewParams(listener)
        funcMap["type_replace"] = FuncReplace(listener)
        funcMap["type_clear"] = FuncClearGallery(listener)
        funcMap["type_sharing"] = FuncSharing(listener)
        funcMap["type_sharing_details"] = FuncSharingDetails(listener)
        funcMap["type_proxy_ip"] = FuncProxyIp(listener)
    }

    fun unregisterAll() {
        Clog.d("padFunction", "unregister")
        funcMap.clear()
    }
}
