/*
 * Flattens message details into a UI list in which each day's messages follow a TIME header, with
 * the newest day first.
 */
package com.talbera.message.usecase

import com.talbera.basic.DateUtil
import com.talbera.basic.bean.MessageDetailBean
import com.talbera.message.bean.MessageItemBean
import com.talbera.message.bean.MessageItemType

class MessageConversion2UIUseCase {
    fun buildMessageItems(
        tagList: MutableList<MessageItemBean>,
        inData: List<MessageDetailBean>
    ) {
        // The yyyy.MM.dd key sorts in date order as text, so reversing puts the newest day first,
        // and toMap keeps that order.
        val groupBy: Map<String, List<MessageDetailBean>> =
            inData.groupBy { DateUtil.timeToFormat(it.createTime, "yyyy.MM.dd") }
                .toList()
                .sortedBy { it.first }
                .reversed()
                .toMap()
        groupBy.forEach { group ->
            val position =
                tagList.indexOfLast { it.type == MessageItemType.TIME && it.time == group.key }
            if (position == -1) {
                val tagItem = MessageItemBean(MessageItemType.TIME, null, group.key)
                tagList.add(tagItem)
            }
            // Content items carry the detail and an empty time string.
            val convert2View = group.value.map { MessageItemBean(MessageItemType.CONTENT, it, "") }
            tagList.addAll(convert2View)
        }
    }
}
