package com.talbera.basic.data.http.ext

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * Parsing helpers for URLs and media types, callable as HttpUrlExt.parse(...) from Kotlin and Java.
 */
class HttpUrlExt {
    companion object{
        @JvmStatic
        fun parse(url: String): HttpUrl? {
            return try {
                // An IllegalArgumentException from this call becomes null; other exceptions still
                // propagate.
                url.toHttpUrl()
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        @JvmStatic
        fun parseMedia(type: String): MediaType {
            // Throws IllegalArgumentException for a malformed type.
            return type.toMediaType()
        }

        @JvmStatic
        fun parseMediaOrNull(type: String): MediaType? {
            return try {
                type.toMediaType()
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
