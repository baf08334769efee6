package com.talbera.libutil.bitmaputil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.talbera.libutil.commonutil.Clog
import java.io.FileOutputStream
import java.io.IOException

/** Saves images to local files. */
object LocalImageHelper {
    /** Draws [icon] at its own size (1 px where it has none) and writes it as a PNG to [path]. */
    fun saveApkIcon(path: String, icon: Drawable) {
        val width = icon.intrinsicWidth.coerceAtLeast(1)
        val height = icon.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val bounds = icon.copyBounds()
        icon.setBounds(0, 0, width, height)
        icon.draw(Canvas(bitmap))
        icon.bounds = bounds
        try {
            FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            Clog.e("LocalImageHelper", "saveApkIcon $path: ${e.message}")
        } finally {
            bitmap.recycle()
        }
    }
}
