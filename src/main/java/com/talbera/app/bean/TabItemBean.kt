/*
 * Resource ids for one tab's name and its two icon states.
 */
package com.talbera.app.bean

data class TabItemBean(
    var tabNameId: Int,
    var iconDefaultId: Int,
    var iconSelectedId: Int
)
