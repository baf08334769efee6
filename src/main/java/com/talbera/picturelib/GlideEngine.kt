package com.talbera.picturelib

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures of the selection into views with Glide (the session's image engine). */
class GlideEngine private constructor() {

    /** Shows [url] (uri or file path) in [imageView]; nothing when the activity is gone. */
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (context is android.app.Activity && (context.isFinishing || context.isDestroyed)) return
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val INSTANCE = GlideEngine()

        @JvmStatic
        fun createGlideEngine(): GlideEngine = INSTANCE
    }
}
