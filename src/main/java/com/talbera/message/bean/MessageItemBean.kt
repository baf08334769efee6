/*
 * One message-list row, holding either content with a nullable detail or a time label.
 */
package com.talbera.message.bean

import com.talbera.basic.bean.MessageDetailBean

data class MessageItemBean(
    val type: MessageItemType,
    val data: MessageDetailBean?,
    val time: String
)
