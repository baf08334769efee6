/*
 * Loads the native xlog libraries the first time the object is used, then opens an asynchronous
 * xlog appender. The appender caches in the app's internal files directory and writes to the
 * external files directory. getPath and clean both flush the appender first, so buffered lines
 * reach disk before a file is read or deleted.
 */
package com.sdk.cphone.coresdk

import android.content.Context
import android.util.Log

import com.tencent.mars.xlog.Xlog

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * sdk 日志工具类.
 */
object SDKLogUtil {
    private const val LOG_DIR = "slogs"
    private const val TAG = "SDKLogUtil"

    /**
     * 是否加载库.
     */
    var isLibraryLoaded = false

    /**
     * Runs on first access to the object, so the libraries are loaded before any method body runs;
     * a missing library fails here with UnsatisfiedLinkError.
     */
    init {
        loadSo()
    }


    private fun getCacheDir(context: Context): String {
        return context.filesDir.toString() + "/" + LOG_DIR
    }

    /**
     * 加载 so 库.
     */
    private fun loadSo() {
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
        // The flag is set only after both loads return, so a failed load leaves it false and
        // openLog tries again.
        isLibraryLoaded = true
        Log.i(TAG, "加载xlog 成功")
    }

    /**
     * 删除日志文件.
     */
    fun clean(filePath: String?) {
        if (filePath.isNullOrBlank()) return
        // Deletion runs on a new IO coroutine, so clean returns before the file is gone and
        // reports failures only through the log.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                com.tencent.mars.xlog.Log.appenderFlush()
                val file = File(filePath)
                if (file.exists()) {
                    val deleteFile = file.delete()
                    android.util.Log.i(TAG, "删除日志文件:$deleteFile")
                } else {
                    android.util.Log.w(TAG, "不存在日志文件:$filePath")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                android.util.Log.e(TAG, "删除日志失败,路径$filePath")
            }
        }
    }

    // 获取日志文件夹下最后一个修改时间有效的文件路径
    fun getPath(context: Context): String? {
        com.tencent.mars.xlog.Log.appenderFlush()
        val filesDir = context.filesDir
        // This is the same internal directory openLog passes to the appender as its cache
        // directory.
        val dir = File(filesDir, LOG_DIR)
        if (!dir.exists()) {
            Log.w(TAG, "日志路径不存在.")
            return null
        }

        if (!dir.isDirectory) {
            Log.w(TAG, "日志目录非文件夹.")
            return null
        }

        val files = dir.listFiles()

        if (files.isNullOrEmpty()) {
            Log.w(TAG, "日志目录下没有文件.")
            return null
        }

        var result: File? = null
        // Keeps the last entry in listing order that has a positive timestamp; lastModified
        // returns 0 when the time cannot be read, so those files are skipped.
        files.forEach {
            if (it.lastModified() > 0) {
                result = it
            }
        }

        return result?.absolutePath
    }

    /**
     * 开启日志.
     */
    fun openLog(context: Context) {
        if (!isLibraryLoaded) loadSo()

        val xLogCacheDir = getCacheDir(context)
        val externalFilesDir = context.getExternalFilesDir(null)
        val xLogPath = File(externalFilesDir, LOG_DIR)
        val absoluteFile = xLogPath.absolutePath
        Log.i(TAG, "xLog Path:$absoluteFile")
        com.tencent.mars.xlog.Log.setLogImp(Xlog())
        com.tencent.mars.xlog.Log.setConsoleLogOpen(true)
        // 使用异步模式（第2个参数）
        com.tencent.mars.xlog.Log.appenderOpen(
            Xlog.LEVEL_INFO,
            Xlog.AppednerModeAsync,
            xLogCacheDir,
            absoluteFile,
            "xlog",
            3
        )
    }

    @Deprecated("")
    fun install() = Unit
}
