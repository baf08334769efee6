/*
 * Handles a player error by queuing an upload of the SDK log and stopping playback. It then does
 * one of three things: passes the error to the float window, flags it on the host when the app has
 * gone to the background, or shows an error dialog. The dialog is kept in a field, so later errors
 * show no second dialog while it is set. The reconnect button clears that field before asking the
 * host to connect again.
 */
package com.talbera.device.biz.player

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.service.ReportFileWorker
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.libutil.commonutil.Clog
import com.sdk.cphone.coresdk.SDKLogUtil

class PlayerPlayErrorHandler(private val host: PlayerPlayActivityHost) {

    /**
     * Set when a dialog is created. Only reconnectDevice resets it to null; confirming or exiting
     * finishes the activity and leaves it set.
     */
    private var dialog: CommonDialog? = null

    fun onPlayerError(code: Int, subCode: Int, message: String) {
        LogWrite.i("player", "player error !!!!!!! code:$code msg:$message")
        reportErrorFile(code)
        // Playback is stopped in every case, before deciding where the error is shown.
        host.stopPlay(false)
        if (host.isShowFloatWindow) {
            host.showFloatTipFromFloatWindow(code, subCode, message)
            return
        }
        val activity = host.asFragmentActivity()
        if (activity.isFinishing) {
            return
        }
        // When the host reports the app went to the background, the error is only marked on the
        // host and no dialog appears now.
        if (host.hasEnteredBackgroundForError()) {
            host.markBackgroundError()
            return
        }
        if (dialog == null) {
            val sourceActivity = activity
            val handler = this
            dialog = CommonDialog.create {
                buildErrorDialog(sourceActivity, message, code, subCode, handler, this)
            }
            dialog?.show(sourceActivity.supportFragmentManager)
        }
    }

    private fun buildErrorDialog(
        activity: FragmentActivity,
        message: String,
        code: Int,
        subCode: Int,
        handler: PlayerPlayErrorHandler,
        config: CommonDialog.Config
    ) {
        config.title = activity.application.resources.getString(R.string.base_note)
        // For example, message "Timeout" with code 5 is shown as "Timeout(5)".
        config.description = "$message($code)"
        // Sub-code 804002 gets a single acknowledge button that finishes the activity; all other
        // codes offer reconnect or exit.
        if (subCode == 804002) {
            config.confirmText =
                activity.application.resources.getString(com.talbera.basic.R.string.basic_i_known)
            config.styleModel = DialogButtonModel.SINGLE_BUTTON
            config.onConfirm = { finishActivity(activity) }
            return
        }
        config.confirmText = activity.getString(com.talbera.device.R.string.device_reconnection)
        config.cancelText = activity.getString(com.talbera.device.R.string.device_exit_cloud_phone)
        config.onConfirm = { reconnectDevice(handler) }
        config.onCancel = { exitCloudPhone(activity) }
    }

    private fun finishActivity(activity: FragmentActivity) {
        activity.finish()
    }

    private fun reconnectDevice(handler: PlayerPlayErrorHandler) {
        LogWrite.i("player", "error dialog click reconnect Device")
        handler.dialog = null
        val host = handler.host
        host.executeConnect(host.currentInsBean, host.instanceBeanList)
    }

    private fun exitCloudPhone(activity: FragmentActivity) {
        activity.finish()
    }

    // Enqueues a background upload of the SDK log file together with the error code.
    private fun reportErrorFile(code: Int) {
        val activity = host.asFragmentActivity()
        val filePath = SDKLogUtil.getPath(activity.application)
        Clog.d("ReportFileWorker", "showErrorDialog filePath:$filePath")
        // The upload is skipped only when the log path is empty and there is also no instance id;
        // with either one present, the work is queued.
        if (TextUtils.isEmpty(filePath) && host.currentInsBean?.instanceId == null) {
            return
        }
        val inputData = Data.Builder()
            .putString("file_path", filePath)
            .putLong("instance_id", host.currentInsBean?.instanceId ?: 0L)
            .putInt("error_code", code)
            .build()
        val request = OneTimeWorkRequest.Builder(ReportFileWorker::class.java)
            .setInputData(inputData)
            .build()
        WorkManager.getInstance(activity.application).enqueue(request)
    }
}
