/*
 * Supplies BaseApiManager's createApi hook with a UserApiInterface built by HttpManager.
 */
package com.talbera.user.api

import com.talbera.basic.data.network.BaseApiManager
import com.talbera.basic.data.network.HttpManager

object UserApiManager : BaseApiManager<UserApiInterface>() {
    override fun createApi(): UserApiInterface {
        return HttpManager.create(UserApiInterface::class.java)
    }
}
