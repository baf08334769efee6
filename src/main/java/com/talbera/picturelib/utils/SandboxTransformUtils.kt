package com.talbera.picturelib.utils

import android.content.Context
import android.util.Log
import java.io.File
import java.util.Locale

/** Copies picked items into the app's own storage (cacheDir/picturelib/sandbox/). */
object SandboxTransformUtils {

    /**
     * Copies [url] (a content or file uri, or a file path) of type [mimeType] into the sandbox and
     * returns the copy's path, or null when it cannot be read. Runs I/O: call it off the main thread.
     */
    @JvmStatic
    fun copyPathToSandbox(context: Context, url: String, mimeType: String?): String? {
        var ext = mimeType?.substringAfter('/', "")?.lowercase(Locale.US).orEmpty()
        if (ext == "jpeg") ext = "jpg"
        if (!ext.matches(Regex("[a-z0-9]{1,8}"))) {
            ext = url.substringAfterLast('/').substringAfterLast('.', "").lowercase(Locale.US)
            if (!ext.matches(Regex("[a-z0-9]{1,8}"))) ext = "tmp"
        }
        val out: File = MediaFiles.newFile(context, "sandbox", "SB", ext)
        return try {
            val copied = MediaFiles.open(context, url)?.use { input -> out.outputStream().use { input.copyTo(it) } }
            if (copied == null) {
                out.delete()
                null
            } else {
                out.absolutePath
            }
        } catch (e: Exception) {
            Log.w("SandboxTransformUtils", "copy of $url failed", e)
            out.delete()
            null
        }
    }
}
