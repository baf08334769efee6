/*
 * Carries one upload URL string, which is empty when the caller passes none.
 */
package com.talbera.basic.bean

data class PreInstallUploadUrlBean(
    val url: String = "",
)
