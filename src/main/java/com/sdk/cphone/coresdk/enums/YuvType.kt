package com.sdk.cphone.coresdk.enums

import android.graphics.ImageFormat

/**
 * The pixel layout of camera frames, sent in the second int of the video packet header; the
 * code is Android's ImageFormat value.
 */
enum class YuvType(val code: Int) {
    NV21(ImageFormat.NV21),
}
