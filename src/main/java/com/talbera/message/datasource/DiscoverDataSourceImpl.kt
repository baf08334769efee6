/*
 * Fetches one page of the discover list through the message API, passing page and page size
 * unchanged.
 */
package com.talbera.message.datasource

import com.talbera.message.api.MsgApiInterface
import com.talbera.message.api.MsgApiManager

class DiscoverDataSourceImpl {

    suspend fun getDiscoverMessages(page: Int, pageSize: Int) =
        MsgApiManager.getApi<MsgApiInterface>().getDiscoverList(page, pageSize)

}
