/*
 * Registers the device for Firebase Cloud Messaging and binds the resulting token to the stored
 * user on the server. pushInit stops unless Google Play Services reports SUCCESS and the
 * var_switch_push boolean resource is true. It then fetches the FCM token asynchronously, stores
 * it in GlobalData.pushToken and calls bindPushToken. bindPushToken reads userId from MMKV and
 * sends nothing while that id is 0 or the token is empty. It is public, so it can also be called
 * directly once both values are set.
 */
package com.talbera.basic.helper

import android.app.Application
import com.app.biz_variety.R
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.PushDataSource
import com.talbera.basic.global.GlobalData
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushHelper {

    private const val TAG: String = "PushHelper"

    /**
     * Each call creates a new IO-dispatched scope that is not kept, so nothing here can cancel the
     * launched request.
     */
    private fun createCoroutineScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }

    fun pushInit(appContext: Application) {
        if (!isGooglePlayServicesAvailable(appContext)) {
            return
        }

        if (!appContext.resources.getBoolean(R.bool.var_switch_push)) {
            return
        }
        Clog.d(TAG, "Fetching FCM pushInit")
        // The listener runs when the token task completes. On failure, GlobalData.pushToken is
        // left unchanged and no bind is attempted.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            Clog.d(TAG, "Fetching FCM registration CompleteListener isSuccessful:${task.isSuccessful}")
            if (!task.isSuccessful) {
                Clog.d(TAG, "Fetching FCM registration token failed:" + task.exception)
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            Clog.d(TAG, "Fetching FCM registration CompleteListener result:${task.result}")
            GlobalData.pushToken = task.result

            bindPushToken()
        }
    }

    private fun isGooglePlayServicesAvailable(appContext: Application): Boolean {
        val status = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(appContext)
        Clog.d(TAG, "Google Play Services not available:$status")

        return status == ConnectionResult.SUCCESS
    }

    fun bindPushToken() {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        Clog.d(TAG, "请求接口推送token绑定用户，userId：$userId")
        val token = GlobalData.pushToken
        Clog.d(TAG, "请求接口推送token绑定用户，token：$token")

        // 0 is the default returned when no userId is stored, and it is treated as having no user
        // to bind.
        if (userId != null && userId == 0L) {
            return
        }
        if (token.isEmpty()) {
            return
        }
        createCoroutineScope().launch {
            requestApi(
                { _, msg -> Clog.d(TAG, "绑定pushToken失败:$msg") },
                { _, _ -> Clog.d(TAG, "绑定成功") }
            ) {
                // Sends GlobalData.pushToken as read inside the coroutine. Failure and success are
                // only logged, with no retry.
                PushDataSource().bindPushInfo(GlobalData.pushToken)
            }
        }
    }
}
