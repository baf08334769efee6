package com.talbera.basic.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.JsonObject
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.listener.EventTrackingCallBack
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Uploads the play log ("file_path") with the instance and the error code that ended play; a
 * failed upload is retried by WorkManager.
 */
class ReportFileWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val file = File(inputData.getString("file_path") ?: return Result.failure())
        if (!file.exists()) return Result.failure()
        val params = JsonObject().apply {
            addProperty("instance_id", inputData.getLong("instance_id", 0L))
            addProperty("error_code", inputData.getInt("error_code", 0))
        }
        return suspendCancellableCoroutine { continuation ->
            EventTrackingHelper.reportBusinessError("play_error_log", params, file, object : EventTrackingCallBack {
                override fun onSuccess() = continuation.resume(Result.success())

                override fun onFail(msg: String?) = continuation.resume(Result.retry())
            })
        }
    }
}
