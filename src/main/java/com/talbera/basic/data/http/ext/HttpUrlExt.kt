package com.talbera.basic.data.http.ext

import okhttp3.HttpUrl
import okhttp3.MediaType

class HttpUrlExt {
    companion object{
        @JvmStatic
        @JvmName("parse")
        fun String.toHttpUrlOrNull(): HttpUrl? {
            return try {
                // An IllegalArgumentException from this call becomes null; other exceptions still
                // propagate.
                HttpUrl.r(this)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        @JvmStatic
        @JvmName("parseMedia")
        fun String.toMediaType(): MediaType {
            // !! throws NullPointerException if the call returns null.
            return MediaType.d(this)!!
        }

        @JvmStatic
        @JvmName("parseMediaOrNull")
        fun String.toMediaTypeOrNull(): MediaType? {
            return try {
                MediaType.d(this)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
