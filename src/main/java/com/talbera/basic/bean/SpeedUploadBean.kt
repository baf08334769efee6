/*
 * Pairs an upload's success flag with its file record id.
 */
package com.talbera.basic.bean

data class SpeedUploadBean(
    var uploadSuccess: Boolean,
    var fileRecordId: Long
)
