/*
 * Runs an in-app upgrade from the dialog through the APK download to the install hand-off, and
 * holds the activity only weakly, so each step returns early once the activity is gone. showUpdate
 * caches the decision and the dialog. The upgrade button, a network drop and a permission result
 * all lead into startDownloadApk. It streams the file on the IO dispatcher inside the activity's
 * lifecycleScope, posts percentages to the dialog on Main, reports timing statistics, and on
 * success hands the file to ApkUtil.installApk. Each start cancels the previous job, and dispose
 * clears the job, the dialog and the cached decision together.
 */
package com.talbera.basic.helper

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.Process
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.bean.AppUpdateDecision
import com.talbera.basic.bean.AppVersionFormatter
import com.talbera.basic.datasource.AppDownloadDataSourceIml
import com.talbera.basic.dialog.AppUpgradeDialog
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.commonutil.TimeUtil
import com.talbera.libutil.sys.ApkUtil
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.google.gson.JsonObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 应用升级：弹窗展示、存储权限、下载与安装。
 *
 * @param applicationId 应用包名，用于拼接 FileProvider 的 authority。
 * @param storageFolderLabel 下载目录名，为空时使用 "update"。
 * @param onUpdateDialogClosed 用户点击升级弹窗“关闭”时回调。
 */
internal class AppUpdateCoordinator(
    activity: FragmentActivity,
    private val applicationId: String,
    private val storageFolderLabel: String,
    private val onUpdateDialogClosed: (() -> Unit)? = null
) {
    /**
     * Every method re-reads this reference and stops when it is null, so the coordinator never
     * keeps a destroyed activity alive.
     */
    private val activityRef = WeakReference(activity)
    private val dataSource = AppDownloadDataSourceIml()
    /**
     * Set after show and cleared by onDismissed or dispose; the entry points check it, so a
     * dismissed dialog receives no further network or permission callbacks.
     */
    private var appUpgradeDialog: AppUpgradeDialog? = null
    /**
     * Kept so that retries from a network drop or a permission grant can restart the download
     * without the caller passing the decision again.
     */
    private var cachedDecision: AppUpdateDecision? = null
    /**
     * Holds at most one running download, because startDownloadApk cancels the previous job before
     * it launches a new one.
     */
    private var downloadJob: Job? = null

    companion object {
        /**
         * Request code whose result is handled by onManageAllFilesPermissionResult; nothing in
         * this class issues the request itself.
         */
        const val REQUEST_MANAGE_ALL_FILES = 3
        /**
         * Bytes read per chunk; the progress callback fires once per chunk.
         */
        private const val STREAM_BUFFER_SIZE = 8192
    }

    /** 展示升级弹窗。 */
    fun showUpdate(decision: AppUpdateDecision) {
        val activity = activityRef.get() ?: return
        cachedDecision = decision
        val versionText = AppVersionFormatter.versionInt2String(decision.client.versionCode)
        val dialog = AppUpgradeDialog(
            upgradeContent = decision.client.versionDesc ?: "",
            versionNameStr = versionText,
            isMandatory = decision.isMandatory,
            onUpgradeClick = {
                reportUpdateButtonClicked()
                beginStoragePermissionFlow(decision)
            },
            onCloseClick = {
                reportUpdateDialogClosed()
                cancelActiveDownload()
            },
            onForceExitClick = {
                exitApplicationForMandatoryUpdate()
            },
            onDismissed = {
                appUpgradeDialog = null
            }
        )
        reportUpdateDialogShown()
        dialog.show(activity.supportFragmentManager)
        appUpgradeDialog = dialog
    }

    /** 网络断开时调用：若当前处于“下载中”状态则展示下载失败提示。 */
    fun onNetworkDisconnected(disconnected: Boolean) {
        if (!disconnected) return
        val dialog = appUpgradeDialog ?: return
        // A disconnect while the dialog is not downloading shows nothing. The retry callback
        // starts a fresh download, and that call cancels the old job.
        if (!dialog.isDownLoadState()) return
        val decision = cachedDecision ?: return
        dialog.showDownloadFail {
            startDownloadApk(decision, dialog)
        }
    }

    /**
     * 处理 [REQUEST_MANAGE_ALL_FILES] 的授权结果。
     * - [granted] 为 true：关闭未授权提示，并继续下载。
     * - [granted] 为 false：展示未授权提示并弹出 Toast。
     */
    fun onManageAllFilesPermissionResult(granted: Boolean) {
        val dialog = appUpgradeDialog ?: return
        val activity = activityRef.get() ?: return

        if (granted) {
            // On grant, hide the banner and restart the download from the cached decision.
            dialog.setPermissionBannerVisible(false)
            val decision = cachedDecision ?: return
            startDownloadApk(decision, dialog)
        } else {
            dialog.setPermissionDeniedVisible(true)
            ToastHelper.show(activity.resources.getString(com.talbera.bizlibrary.R.string.base_storage_permission_failed))
        }
    }

    /** 释放下载协程与升级弹窗。 */
    fun dispose() {
        // Cancel the job before dismissing, so a finishing download cannot touch a dismissed
        // dialog.
        downloadJob?.cancel()
        downloadJob = null
        appUpgradeDialog?.dismiss()
        appUpgradeDialog = null
        cachedDecision = null
    }

    /**
     * Hides the permission banner and starts the download at once; no permission check runs on
     * this path.
     */
    private fun beginStoragePermissionFlow(decision: AppUpdateDecision) {
        val dialog = appUpgradeDialog ?: return
        dialog.setPermissionBannerVisible(false)
        startDownloadApk(decision, dialog)
    }

    private fun cancelActiveDownload() {
        downloadJob?.cancel()
        downloadJob = null
    }

    private fun startDownloadApk(decision: AppUpdateDecision, dialog: AppUpgradeDialog) {
        val activity = activityRef.get() ?: return
        val downloadUrl = decision.client.updateUrl
        // A null or empty URL only shows a toast, and no job is launched.
        if (TextUtils.isEmpty(downloadUrl)) {
            val text = activity.resources.getString(R.string.basic_exception_installation_package_url)
            ToastHelper.show(text)
            return
        }

        // Cancelling first keeps two coroutines from writing the same target file at once.
        cancelActiveDownload()
        val targetFile = resolveUpdateApkFile(activity)
        val apkPath = targetFile.absolutePath
        // Because the job runs in lifecycleScope, destroying the activity cancels it. That scope
        // also runs on Main, so dialog calls here need no dispatcher switch.
        downloadJob = activity.lifecycleScope.launch {
            // Updated by the progress callback and used for the size statistics; it stays 0 if the
            // download fails before the first chunk.
            var totalRead = 0L
            val start = System.currentTimeMillis()

            dialog.showDownInfo()

            val result = downloadToFile(
                url = downloadUrl,
                destFile = targetFile,
                onProgress = { read, total ->
                    totalRead = read
                    postDownloadProgress(dialog, read, total)
                }
            )

            val end = System.currentTimeMillis()

            result.onSuccess {
                reportDownloadCompleted(
                    downloadStartTime = start,
                    downloadEndTime = end,
                    downloadSize = totalRead,
                    success = true,
                    errorMsg = null
                )
                // Dismiss only if the dialog is still attached, since it may already be gone when
                // the download ends.
                if (dialog.isAdded) {
                    dialog.dismiss()
                }
                installApk(applicationId, apkPath)
            }.onFailure { throwable ->
                if (throwable is CancellationException) {
                    return@launch
                }
                reportDownloadCompleted(
                    downloadStartTime = start,
                    downloadEndTime = end,
                    downloadSize = totalRead,
                    success = false,
                    errorMsg = throwable.message
                )
                // The retry UI is shown only on a dialog that is still visible.
                if (dialog.isAdded && dialog.isVisible) {
                    dialog.showDownloadFail {
                        startDownloadApk(decision, dialog)
                    }
                }
            }
        }
    }

    private fun reportDownloadCompleted(
        downloadStartTime: Long,
        downloadEndTime: Long,
        downloadSize: Long,
        success: Boolean,
        errorMsg: String?
    ) {
        val activity = activityRef.get() ?: return
        val currentVersion = AppBuildConfig.VERSION_CODE
        // Example: 2500 ms gives 2.5 s; 5,120,000 bytes is 5000.0 kb, giving 2000.0 kb/s.
        val costTime = (downloadEndTime - downloadStartTime) / 1000f
        // Zero elapsed time yields a speed of 0 instead of dividing by zero.
        val speed = if (costTime > 0f) {
            (downloadSize / 1024f) / costTime
        } else {
            0f
        }
        val downloadResult = if (success) {
            activity.resources.getString(R.string.basic_success)
        } else {
            activity.resources.getString(R.string.basic_fail)
        }

        val json = JsonObject().apply {
            addProperty("downloadStartTime", TimeUtil.LongToDateTime(downloadStartTime))
            addProperty("timeConsuming", "${costTime}s")
            addProperty("currentVersion", AppVersionFormatter.versionInt2String(currentVersion))
            addProperty("netWorkSpeed", "${speed}kb/s")
            // Integer division truncates here, so 1500 bytes is reported as "1kb".
            addProperty("downloadSize", "${downloadSize / 1024}kb")
            addProperty("downloadResult", downloadResult)
            addProperty("failureCause", errorMsg)
        }
        EventTrackingHelper.reportInfo("downloadInfo", json)
        if (success) {
            EventTrackingHelper.reportInfo("updatedialog_updatefinish_show", null)
        }
    }

    private fun reportUpdateDialogShown() {
        EventTrackingHelper.reportInfo("updatedialog_show", null)
    }

    private fun reportUpdateButtonClicked() {
        EventTrackingHelper.reportInfo("updatedialog_updatebtn_click", null)
    }

    private fun reportUpdateDialogClosed() {
        // The caller's callback runs before the close event is reported.
        onUpdateDialogClosed?.invoke()
        EventTrackingHelper.reportInfo("updatedialog_close_click", null)
    }

    private suspend fun postDownloadProgress(
        dialog: AppUpgradeDialog,
        read: Long,
        total: Long
    ) {
        // downloadToFile never passes a total below 1, so this check is only a guard.
        if (total <= 0L) return
        // Example: 3,000 of 12,000 bytes gives 25. When the length is unknown, total equals read
        // and every chunk shows 100. coerceIn caps the value when a server under-reports the
        // length.
        val percent = (read.toDouble() / total * 100).toInt().coerceIn(0, 100)
        // Called from the IO dispatcher, so the switch to Main is needed before touching the
        // dialog.
        withContext(Dispatchers.Main) {
            if (dialog.isAdded && dialog.isVisible) {
                dialog.setProgress(percent)
            }
        }
    }

    private fun installApk(applicationId: String, apkPath: String) {
        try {
            val apkFile = File(apkPath)
            // A missing file is skipped without any message.
            if (!apkFile.exists()) {
                return
            }
            val activity = activityRef.get() ?: return
            // The installer is launched only from an activity that is still alive.
            if (!LifeCycleChecker.isActivitySurvival(activity)) {
                return
            }
            // The FileProvider authority is built as the package name plus ".fileProvider".
            ApkUtil.installApk(activity, "$applicationId.fileProvider", apkFile)
            // The activity finishes right after handing the file to the installer.
            activity.finish()
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }

    private suspend fun downloadToFile(
        url: String,
        destFile: File,
        onProgress: suspend (read: Long, total: Long) -> Unit
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Make sure the folder exists and delete any earlier file, so a retry never
                // appends to partial data.
                destFile.parentFile?.mkdirs()
                if (destFile.exists()) {
                    destFile.delete()
                }

                // use closes the response body even when reading or writing throws.
                dataSource.downloadApk(url).use { body ->
                    val total = body.contentLength().takeIf { it > 0 } ?: 0L
                    body.byteStream().use { input ->
                        destFile.outputStream().use { output ->
                            val buffer = ByteArray(STREAM_BUFFER_SIZE)
                            var read = 0L
                            while (true) {
                                // Checks for cancellation between chunks; the exception it throws
                                // becomes a failed Result that startDownloadApk checks for.
                                coroutineContext.ensureActive()
                                val size = input.read(buffer)
                                if (size == -1) {
                                    break
                                }
                                output.write(buffer, 0, size)
                                read += size
                                // With no Content-Length, the bytes read so far stand in for the
                                // total, with a minimum of 1.
                                val safeTotal = if (total > 0L) total else read.coerceAtLeast(1L)
                                onProgress(read, safeTotal)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun resolveUpdateApkFile(activity: FragmentActivity): File {
        // Falls back from the app-specific Downloads folder to the external files root, then to
        // internal storage.
        val root = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: activity.getExternalFilesDir(null)
            ?: activity.filesDir
        // Example: " apk/ " becomes "apk" and a blank label becomes "update". Only one trailing
        // slash is removed, so "a//" becomes "a/".
        val safeFolder = storageFolderLabel.trim().removeSuffix("/").ifBlank { "update" }
        val dir = File(root, safeFolder).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        // The fixed name means every download overwrites the same file.
        return File(dir, "client_update.apk")
    }

    private fun exitApplicationForMandatoryUpdate() {
        try {
            val activityManager = activityRef.get()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // A null manager gives an empty list, so the loop is skipped.
            val processInfoList = activityManager?.runningAppProcesses ?: ArrayList()
            for (processInfo in processInfoList) {
                // Every listed process except the current one is killed before the activities are
                // finished.
                if (processInfo.pid != Process.myPid()) {
                    Process.killProcess(processInfo.pid)
                }
            }
            ActivityStackMgr.getInstance().finishAllActivities()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        // exitProcess follows killProcess in case the kill does not end the process at once.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
