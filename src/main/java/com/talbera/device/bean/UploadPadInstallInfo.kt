/*
 * Wraps a mutable list of file entries that callers may extend.
 */
package com.talbera.device.bean

data class UploadPadInstallInfo(
    val fileList: MutableList<UploadPadInstallBean>
)
