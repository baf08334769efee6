package com.talbera.libutil.bitmaputil

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

/** Decodes image streams into smaller bitmaps. */
object CompressBitmapUtil {
    /**
     * Decodes [input] into a bitmap of [config], keeping every [inSampleSize]-th pixel per side (0
     * or 1 keep all); null when the stream is no image.
     */
    fun compressBitmap(input: InputStream, inSampleSize: Int, config: Bitmap.Config): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = config
            this.inSampleSize = inSampleSize.coerceAtLeast(1)
        }
        return BitmapFactory.decodeStream(input, null, options)
    }
}
