/*
 * Proxy-binding strategy for selected instances. Before selection, prepare shows a single-button
 * instruction dialog. The request bean sets isSupportProxy 2 and proxyStatus 2, and the selection
 * limit is 200. Execute reads the chosen proxies from the map and calls FunctionHelper to bind
 * them. On success, the callback shows a toast, opens the proxy task list, raises two global
 * refresh flags and finishes the activity.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.device.R
import com.talbera.device.helper.FunctionHelper
import com.talbera.libutil.uiutil.widget.ToastHelper

class ProxyBindStrategy : FunctionStrategy {

    /**
     * The dialog is shown on the activity's supportFragmentManager and has one confirm button.
     * Nothing here reads its result.
     */
    override fun prepare(activity: BaseActivity2) {
        CommonDialog.create {
            title = activity.resources.getString(R.string.device_bind_instructions)
            description = activity.resources.getString(R.string.device_bind_instructions_content)
            descriptionSecond =
                activity.resources.getString(R.string.device_bind_instructions_content_2)
            styleModel = DialogButtonModel.SINGLE_BUTTON
            confirmText = activity.resources.getString(com.talbera.basic.R.string.basic_i_known)
        }.show(activity.supportFragmentManager)
    }

    override fun getMaxCount(): Int = 200

    override fun getTitleRes(): Int = com.talbera.basic.R.string.basic_select_cloud_phone

    override fun getIconRes(): Int = com.talbera.basic.R.drawable.basic_ic_reminder

    override fun getRequestBean(): InstanceReqBean {
        return InstanceReqBean(isSupportProxy = 2, proxyStatus = 2)
    }

    override fun getLabel(context: Context): String {
        return context.getString(R.string.device_proxy_bind)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    ) {
        // Proxies come from the map key "proxy_ip_list", and their ids are joined with commas, so
        // ids 12 and 40 give "12,40". A null map, a missing key, a non-list value or an empty list
        // all give "".
        val proxyListStr = (map?.get("proxy_ip_list") as? MutableList<ProxyIpBean>)
            ?.joinToString(",") { it.proxyIpId.toString() }.orEmpty()
        // When there are no proxy ids, a toast is shown and the method returns without reaching
        // the helper.
        if (proxyListStr.isEmpty()) {
            ToastHelper.show(activity.getString(com.talbera.basic.R.string.basic_data_empty_proxy))
            return
        }
        // The proxy id string comes first in the call, followed by the instance ids.
        FunctionHelper.getInstance { onBindSuccess(activity) }
            .bindProxy(proxyListStr, instanceIds)
    }

    /**
     * The toast is shown and the task list is launched first. Then GlobalData.needRefreshDevice
     * and needRefreshProxy are both set to true, and finishing comes last.
     */
    private fun onBindSuccess(activity: Activity) {
        ToastHelper.show(activity.getString(R.string.device_proxy_bind_success))
        GlobalJumpUtil.launchProxyTaskList(activity)
        GlobalData.needRefreshDevice = true
        GlobalData.needRefreshProxy = true
        activity.finish()
    }
}
