/*
 * Holds chunked upload state: chunk size and count, finish flag and nullable part list.
 */
package com.talbera.device.bean

data class SpeedUploadCloudDiskBean(
    val uploadId: String,
    val chunkSize: Int,
    val objectName: String,
    val finish: Boolean,
    val chunkNum: Int,
    val exitPartList: MutableList<String>?,
    val userPanUploadId: Long
)
