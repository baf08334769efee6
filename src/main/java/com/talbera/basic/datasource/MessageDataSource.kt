/*
 * Fetches a paged, filtered message list and marks messages read. Every argument goes unchanged to
 * BasicApiInterface, and the wrapped result is returned.
 */
package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiInterface
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.MessageDetailBean

class MessageDataSource {
    suspend fun getMessageList(
        current: Int,
        size: Int,
        category: String,
        readMark: String,
        timeFrom: String,
        forcedEject: Int,
        disassemble: Int,
    ): ApiBaseResult<ApiResultList<List<MessageDetailBean>>> {
        // Arguments are positional, in the order current, size, category, readMark, timeFrom,
        // forcedEject, disassemble, so this order must match the interface.
        return (BasicApiManager.api as BasicApiInterface).getMessageList(
            current, size, category, readMark, timeFrom, forcedEject, disassemble
        )
    }

    suspend fun readMessages(messageIds: String): ApiBaseResult<Any> {
        return (BasicApiManager.api as BasicApiInterface).readMessages(messageIds)
    }
}
