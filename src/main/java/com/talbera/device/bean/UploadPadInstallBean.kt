/*
 * Carries a file name with its md5 and sha strings.
 */
package com.talbera.device.bean

data class UploadPadInstallBean(
    val md5: String,
    val sha: String,
    val fileName: String
)
