/*
 * Implements RemoteMessageManagerSource by forwarding the category, read mark and start time
 * unchanged to the message API's count endpoint.
 */
package com.talbera.message.datasource

import com.talbera.message.api.MsgApiInterface
import com.talbera.message.api.MsgApiManager

class RemoteMessageManagerSourceImpl : RemoteMessageManagerSource {
    override suspend fun getMessageCount(category: String, readMark: String, timeFrom: String) =
        MsgApiManager.getApi<MsgApiInterface>().getMessageCount(category, readMark, timeFrom)

}
