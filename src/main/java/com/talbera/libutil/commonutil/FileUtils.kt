package com.talbera.libutil.commonutil

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

/** File checksums and the app's own folders. */
object FileUtils {
    /** Lower-case hex MD5 of the content of [file], or null when it cannot be read. */
    @JvmStatic
    fun getFileMD5(file: File?): String? {
        if (file == null || !file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: IOException) {
            Clog.e("FileUtils", "getFileMD5 ${file.path}: ${e.message}")
            null
        }
    }

    /**
     * The folder [path] under the app's external files folder (the internal one when there is no
     * external storage), created when missing; null when it cannot be created.
     */
    @JvmStatic
    fun getSpecifyFileForPath(context: Context, path: String): String? {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(base, path)
        return if (dir.isDirectory || dir.mkdirs()) dir.absolutePath else null
    }
}
