package com.talbera.picturelib.entity

/** One selected or taken picture. */
class LocalMedia {
    /** Where it came from: the picker's content uri, or the camera output's uri. */
    var path: String = ""
    /** Its file, when the source is a file (camera pictures, file uris). */
    var realPath: String? = null
    /** Copy in the app's own storage made by the session's sandbox engine. */
    var sandboxPath: String? = null
    /** Square crop made by the crop engine. */
    var cutPath: String? = null
    var isCut = false
    /** Smaller JPEG made by the compress engine. */
    var compressPath: String? = null
    var isCompressed = false
    var mimeType: String = ""
    var fileName: String = ""
    /** Bytes of the source. */
    var size: Long = 0
    var width = 0
    var height = 0

    /** The best file to use: compressed, else cropped, else the sandbox copy, else the source. */
    val availablePath: String
        get() = compressPath ?: cutPath ?: sandboxPath ?: realPath ?: path

    override fun toString(): String = "LocalMedia(path=$path, mimeType=$mimeType, size=$size, availablePath=$availablePath)"
}
