package com.talbera.picturelib

import android.content.Context
import android.graphics.Bitmap
import com.talbera.picturelib.entity.LocalMedia
import com.talbera.picturelib.utils.MediaFiles

/**
 * Crops a picture to the centred square (an avatar), at most [OUTPUT_SIDE] pixels a side, as a
 * JPEG in cacheDir/picturelib/crop/.
 */
class CustomCropEngine(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    /** Sets [LocalMedia.cutPath] on success; returns whether it cropped. Runs off the main thread. */
    fun crop(media: LocalMedia): Boolean {
        if (!media.mimeType.startsWith("image/")) return false
        val bitmap = MediaFiles.decode(appContext, media.availablePath, OUTPUT_SIDE, byShortSide = true) ?: return false
        val side = minOf(bitmap.width, bitmap.height)
        var square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        square = MediaFiles.fit(square, OUTPUT_SIDE)
        val out = MediaFiles.newFile(appContext, "crop", "CROP", "jpg")
        if (!MediaFiles.saveJpeg(square, out, QUALITY)) {
            out.delete()
            return false
        }
        media.cutPath = out.absolutePath
        media.isCut = true
        media.width = square.width
        media.height = square.height
        return true
    }

    companion object {
        const val OUTPUT_SIDE = 1080
        const val QUALITY = 90
    }
}
