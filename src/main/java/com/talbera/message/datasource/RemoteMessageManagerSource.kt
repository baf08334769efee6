package com.talbera.message.datasource

interface RemoteMessageManagerSource {
    /**
     * The Any? return type means callers must cast the result.
     */
    suspend fun syncRemoteMessage(
        questionnaireId: String, userCode: String, questionnaireResult: String
    ): Any?
}
