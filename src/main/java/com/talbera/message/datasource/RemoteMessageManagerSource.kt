package com.talbera.message.datasource

interface RemoteMessageManagerSource {
    /**
     * The unread counts of the messages per category.
     */
    suspend fun getMessageCount(category: String, readMark: String, timeFrom: String): Any?
}
