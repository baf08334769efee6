/*
 * Contract for batch-operation strategies: limits, a title, an icon and a label for selection, a
 * request bean, a prepare hook and the final execute action.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.bizlibrary.activity.BaseActivity2

interface FunctionStrategy {
    fun prepare(activity: BaseActivity2)

    fun getMaxCount(): Int
    fun getTitleRes(): Int
    /**
     * Defaults to 0; ProxyBindStrategy overrides it with a reminder drawable.
     */
    fun getIconRes(): Int = 0
    fun getRequestBean(): InstanceReqBean
    fun getLabel(context: Context): String

    fun execute(
        activity: Activity,
        selectedList: List<*>,
        instanceIds: String,
        map: Map<String, Any?>?
    )
}
