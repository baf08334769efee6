package com.talbera.picturelib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import com.talbera.picturelib.entity.LocalMedia
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/** Reading picked items and writing the module's files (all under cacheDir/picturelib/). */
internal object MediaFiles {
    private val counter = AtomicInteger()

    /** cacheDir/picturelib/[name], created. */
    fun dir(context: Context, name: String): File =
        File(File(context.cacheDir, "picturelib"), name).apply { mkdirs() }

    /** A new file name: [prefix]_time_n.[ext]. */
    fun newFile(context: Context, dirName: String, prefix: String, ext: String): File {
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
        return File(dir(context, dirName), "${prefix}_${stamp}_${counter.incrementAndGet()}.$ext")
    }

    private fun isUri(source: String) = Uri.parse(source).scheme != null

    /** Opens a content/file uri or a plain file path. */
    fun open(context: Context, source: String): InputStream? =
        if (isUri(source)) context.contentResolver.openInputStream(Uri.parse(source)) else FileInputStream(source)

    /** Bytes of [source], or -1 when it cannot be read. */
    fun length(context: Context, source: String): Long {
        if (!isUri(source)) return File(source).let { if (it.isFile) it.length() else -1 }
        val uri = Uri.parse(source)
        if (uri.scheme == "file") return File(uri.path ?: return -1).let { if (it.isFile) it.length() else -1 }
        runCatching {
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { if (it.length >= 0) return it.length }
        }
        return runCatching { open(context, source)?.use { stream -> stream.skipAll() } ?: -1 }.getOrDefault(-1)
    }

    private fun InputStream.skipAll(): Long {
        val buffer = ByteArray(64 * 1024)
        var total = 0L
        while (true) {
            val n = read(buffer)
            if (n < 0) return total
            total += n
        }
    }

    /** A picked item as [LocalMedia]: name, size and mime type from the resolver, the name, or its bytes. */
    fun fromUri(context: Context, uri: Uri): LocalMedia {
        val media = LocalMedia()
        media.path = uri.toString()
        val resolver = context.contentResolver
        if (uri.scheme == "file") {
            val file = File(uri.path ?: "")
            media.realPath = file.absolutePath
            media.fileName = file.name
            media.size = file.length()
        } else {
            runCatching {
                resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        val name = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val size = c.getColumnIndex(OpenableColumns.SIZE)
                        if (name >= 0 && !c.isNull(name)) media.fileName = c.getString(name)
                        if (size >= 0 && !c.isNull(size)) media.size = c.getLong(size)
                    }
                }
            }
            if (media.fileName.isEmpty()) media.fileName = uri.lastPathSegment ?: ""
        }
        media.mimeType = runCatching { resolver.getType(uri) }.getOrNull()
            ?: media.fileName.substringAfterLast('.', "").lowercase(Locale.US).takeIf { it.isNotEmpty() }
                ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
            ?: bounds(context, media.path)?.outMimeType
            ?: ""
        if (media.size <= 0) media.size = maxOf(length(context, media.path), 0)
        return media
    }

    /** Image header of [source] (size and mime type), or null when it is no decodable image. */
    fun bounds(context: Context, source: String): BitmapFactory.Options? = runCatching {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(context, source)?.use { BitmapFactory.decodeStream(it, null, options) }
        options.takeIf { it.outWidth > 0 && it.outHeight > 0 }
    }.getOrNull()

    /**
     * Decodes [source] upright (EXIF orientation applied), subsampled by powers of two while its
     * shorter side ([byShortSide]) or longer side stays at least [reqSide].
     */
    fun decode(context: Context, source: String, reqSide: Int, byShortSide: Boolean): Bitmap? {
        val bounds = bounds(context, source) ?: return null
        val side = if (byShortSide) minOf(bounds.outWidth, bounds.outHeight) else maxOf(bounds.outWidth, bounds.outHeight)
        var sample = 1
        while (side / (sample * 2) >= reqSide) sample *= 2
        val bitmap = open(context, source)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return null
        val degrees = runCatching {
            open(context, source)?.use { ExifInterface(it).rotationDegrees } ?: 0
        }.getOrDefault(0)
        if (degrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Scales [bitmap] down so that its longer side is at most [maxSide]. */
    fun fit(bitmap: Bitmap, maxSide: Int): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= maxSide) return bitmap
        val scale = maxSide.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    }

    fun saveJpeg(bitmap: Bitmap, file: File, quality: Int): Boolean =
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) } && file.length() > 0
}
