/*
 * Base message: each has a command code, a session id and a random transaction id, and toJSON
 * serializes the whole object.
 */
package com.sdk.cphone.ws.packet

import com.google.gson.Gson
import org.apache.commons.lang3.RandomStringUtils

open class BaseProtocolPacket(cmdCode: String) {

     var cmdCode: String? = null
     var sessionId: String? = null
     var transaction: String? = null

    init {
        this.cmdCode = cmdCode
        // A fresh random 12-character alphanumeric id per instance, so uniqueness is not checked.
        this.transaction = RandomStringUtils.randomAlphanumeric(12)
    }

    fun toJSON(): String {
        val gson = Gson()
        // Gson uses the runtime class, so subclass fields are included; by default, null fields
        // are skipped.
        return gson.toJson(this)
    }
}
