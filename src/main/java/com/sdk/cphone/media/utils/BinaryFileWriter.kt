/*
 * Writes raw bytes to a single file, in the public Downloads directory when external storage is
 * mounted and otherwise in the app's private files directory. createFile must succeed first,
 * because it is what opens outputStream. writeData then writes through that stream, and close
 * flushes and releases it. When a lifecycle owner is given, its stop event calls close, so later
 * writes do nothing until createFile opens a file again.
 */
package com.sdk.cphone.media.utils

import android.content.Context
import android.os.Environment
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.locks.ReentrantLock

class BinaryFileWriter(
        private val context: Context? = null,
        lifecycleOwner: LifecycleOwner? = null,
) {
    companion object {
        private const val TAG = "BinaryFileWriter"
    }

    /**
     * Null until createFile opens a file, and null again after close; writeData does nothing while
     * it is null.
     */
    var outputStream: OutputStream? = null
    private val lock: ReentrantLock
    private var filePath: String? = null

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                // Close the file when the owner stops
                Log.i("ContentValues", "关闭 BinaryFileWriter")
                close()
            }

        })
        lock = ReentrantLock()
    }

    fun close() {
        try {
            lock.lock()

            Log.i(TAG, "${filePath}")
            outputStream?.flush()
            outputStream?.close()
            outputStream = null
        } catch (e: IOException) {
            Log.e(TAG, "Error closing file output stream", e)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Returns true only when a new file was created and a stream opened on it. If the file already
     * exists, createNewFile returns false, so without existsDelete the external attempt fails and
     * the call falls back to internal storage, where nothing is deleted. If that file exists too,
     * the result is false and no stream is opened.
     */
    fun createFile(fileName: String, existsDelete: Boolean = false): Boolean {
        var fileCreated = false

        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(directory, fileName)

            filePath = file.absolutePath
            Log.i(TAG, "文件保存路径: ${filePath}")
            try {
                if (existsDelete) {
                    file.delete()
                }
                fileCreated = file.createNewFile()

                if (fileCreated) {
                    this.outputStream = FileOutputStream(file)
                }
            } catch (e: IOException) {
                Log.e(TAG, "Failed to create file on external storage", e)
            }
        }

        // Fall back to app-internal storage
        if (!fileCreated) {
            context?.let {
                val internalDir = it.filesDir
                val file = File(internalDir, fileName)
                try {
                    fileCreated = file.createNewFile()

                    if (fileCreated) {
                        this.outputStream = it.openFileOutput(fileName, Context.MODE_PRIVATE)
                    }
                    // Set even when creation failed, so filePath names the last path tried.
                    filePath = file.absolutePath
                    Log.i(TAG, "文件保存路径: ${filePath}")
                } catch (e: IOException) {
                    Log.e(TAG, "Failed to create file in internal storage", e)
                }
            }
        }

        return fileCreated
    }

    fun writeData(data: ByteArray?) {
        outputStream?.write(data)
    }

}
