package com.talbera.picturelib

import android.content.Context
import com.talbera.picturelib.entity.LocalMedia
import com.talbera.picturelib.utils.MediaFiles

/**
 * Makes large pictures smaller: a still image over [MIN_SIZE] bytes is decoded upright with its
 * longer side at most [MAX_SIDE] and re-encoded as a JPEG (quality [QUALITY]) in
 * cacheDir/picturelib/compress/, kept only when smaller than the source.
 */
class CompressEngine {

    /** Sets [LocalMedia.compressPath] on success; returns whether it compressed. Runs off the main thread. */
    fun compress(context: Context, media: LocalMedia): Boolean {
        if (!media.mimeType.startsWith("image/") || media.mimeType == "image/gif") return false
        val source = media.availablePath
        val size = MediaFiles.length(context, source)
        if (size in 0..MIN_SIZE) return false
        val bitmap = MediaFiles.decode(context, source, MAX_SIDE, byShortSide = false)?.let { MediaFiles.fit(it, MAX_SIDE) }
            ?: return false
        val out = MediaFiles.newFile(context, "compress", "CMP", "jpg")
        if (!MediaFiles.saveJpeg(bitmap, out, QUALITY) || (size > 0 && out.length() >= size)) {
            out.delete()
            return false
        }
        media.compressPath = out.absolutePath
        media.isCompressed = true
        media.width = bitmap.width
        media.height = bitmap.height
        return true
    }

    companion object {
        const val MIN_SIZE = 100 * 1024L
        const val MAX_SIDE = 1920
        const val QUALITY = 80
    }
}
