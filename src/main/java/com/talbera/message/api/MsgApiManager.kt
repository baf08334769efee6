/*
 * Singleton that hands BaseApiManager this module's API, built by HttpManager from the
 * MsgApiInterface class.
 */
package com.talbera.message.api

import com.talbera.basic.data.network.BaseApiManager
import com.talbera.basic.data.network.HttpManager

object MsgApiManager : BaseApiManager<MsgApiInterface>() {

    override fun createApi(): MsgApiInterface {
        return HttpManager.create(MsgApiInterface::class.java)
    }
}
