/*
 * Initializes the push SDK, then asks the server on the IO dispatcher whether this device's push
 * ID needs binding. Only when the reply's action is 1 does it launch a second request that sends
 * the ID. Both requests go through requestApi, and their failure and success callbacks only log.
 */
package com.talbera.app.helper

import android.content.Context
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.PushDataSource
import com.talbera.libutil.commonutil.Clog
import com.talbera.push.PushSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushHelper {
    /**
     * The getter builds a new scope on every access, so each launch runs in its own scope that
     * nothing holds or cancels.
     */
    private val ioScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.IO)

    fun pushInit(context: Context) {
        val pushId = PushSdk.init(context)
        ioScope.launch {
            requestApi(
                { _, error ->
                    Clog.d("InitThirdPartySDKService", "检查绑定pushid失败$error")
                },
                { bean, _ ->
                    bean?.let {
                        // A null bean, or any action other than 1, skips binding.
                        if (it.action == 1) {
                            bindPushId(pushId)
                        }
                    }
                }
            ) {
                PushDataSource().checkBindPushID()
            }
        }
    }

    private fun bindPushId(pushId: String) {
        ioScope.launch {
            requestApi(
                { _, error ->
                    Clog.d("InitThirdPartySDKService", "绑定pushid失败:$error")
                },
                { _, _ ->
                    Clog.d("InitThirdPartySDKService", "绑定成功")
                }
            ) {
                PushDataSource().bindPushId(pushId, "jiguang")
            }
        }
    }
}
