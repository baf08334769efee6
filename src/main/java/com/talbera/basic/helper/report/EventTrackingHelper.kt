/*
 * Sends tracking events of three kinds (info, crash and business error) to a remote endpoint in
 * the background. Each public report function turns its JSON params into a string and picks a type
 * code. It then hands off to one of two private statisticsInfo overloads, which launch a coroutine
 * that wraps EventTrackingDataSourceIml().eventTracking in requestApi, using the fixed APP_ID.
 * Callers return at once, and the result reaches them only through a callback.
 */
package com.talbera.basic.helper.report

import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.EventTrackingDataSourceIml
import com.talbera.basic.listener.EventTrackingCallBack
import com.google.gson.JsonObject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventTrackingHelper {
    companion object {
        private const val TAG = "EventTrackingHelper"
        private const val APP_ID = "APP_ID_PLACEHOLDER"

        // Event types: "0" info, "1" crash, "2" business error
        fun reportInfo(event: String, params: JsonObject?) {
            val msg = (params ?: JsonObject()).toString()
            // No callback is passed, so the caller never learns whether the info event was sent.
            statisticsInfo("0", event, msg, null)
        }

        fun reportBusinessError(event: String, params: JsonObject?) {
            // Null params becomes an empty object, as in the overloads that default to
            // JsonObject(), so "{}" is sent.
            val msg = (params ?: JsonObject()).toString()
            statisticsInfo("2", event, msg, null)
        }

        fun reportCrashInfo(params: JsonObject, callBack: EventTrackingCallBack) {
            val msg = params.toString()
            // The event name is always "crash", and the callback is required, so crash reports
            // always notify their caller.
            statisticsInfo("1", "crash", msg, callBack)
        }

        fun reportBusinessError(event: String, params: JsonObject?, file: File, callBack: EventTrackingCallBack) {
            val msg = (params ?: JsonObject()).toString()
            statisticsInfo("2", event, msg, file, callBack)
        }

        /**
         * Each call builds a new scope that is never stored, so nothing here can cancel the
         * launched requests.
         */
        private fun createCoroutineScope(): CoroutineScope {
            return CoroutineScope(Dispatchers.IO)
        }

        private fun statisticsInfo(type: String, event: String, msg: String, callBack: EventTrackingCallBack?) {
            val coroutineScope = createCoroutineScope()
            coroutineScope.launch {
                // Only desc reaches onFail, and code is dropped; on success, the response data is
                // ignored.
                requestApi(doFailWithCode = { code, desc ->
                    callBack?.onFail(desc)
                }, doSuccess = { t, message ->
                    callBack?.onSuccess()
                }) {
                    EventTrackingDataSourceIml().eventTracking(APP_ID, type, event, msg)
                }
            }
        }

        /**
         * The callback is non-null here, and the file is passed on with the event.
         */
        private fun statisticsInfo(type: String, event: String, msg: String, file: File, callBack: EventTrackingCallBack) {
            val coroutineScope = createCoroutineScope()
            coroutineScope.launch {
                requestApi(doFailWithCode = { code, desc ->
                    callBack.onFail(desc)
                }, doSuccess = { t, message ->
                    callBack.onSuccess()
                }) {
                    EventTrackingDataSourceIml().eventTracking(APP_ID, type, event, msg, file)
                }
            }
        }
    }
}
