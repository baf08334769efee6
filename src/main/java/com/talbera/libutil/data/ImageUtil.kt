package com.talbera.libutil.data

/** Callbacks of image saving. */
object ImageUtil {
    /** Told once whether an image was saved. */
    interface SaveResultCallback {
        fun onSavedSuccess()

        fun onSavedFailed()
    }
}
