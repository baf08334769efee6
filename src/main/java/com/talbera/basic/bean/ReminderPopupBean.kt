/*
 * Holds reminder popup data; every field has a default, so it can be built with no arguments.
 */
package com.talbera.basic.bean

data class ReminderPopupBean(
    val title: String = "",
    val content: String = "",
    val extraInfo: String? = null,
    val needPop: Int = 0,
    val remindType: String = "",
    val ts: Long = 0
)
