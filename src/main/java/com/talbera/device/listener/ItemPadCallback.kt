/*
 * Receives clicks and named instance actions from pad grid items, and answers whether selection is
 * allowed.
 */
package com.talbera.device.listener

import com.talbera.basic.bean.InstanceBean
import com.talbera.device.adapter.PadGridItem

interface ItemPadCallback {
    fun canSelect(): Boolean
    fun onItemClick(item: PadGridItem)
    fun onItemAction(action: String, instance: InstanceBean)
}
