package com.sdk.cphone.coresdk.enums

/**
 * The media type in the first int of the 16-byte header of binary stream packets (uplink: the
 * first half of the 32-byte header). The numbers follow the AV mode the cloud phone asks for:
 * 1 audio, 2 video; pictures for the camera are 3.
 */
enum class DataMediaType(val code: Int) {
    AAC(1),
    H264(2),
    PICTURE(3),
}
