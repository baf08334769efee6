/*
 * Immutable client version record; only versionDesc may be null or left out.
 */
package com.talbera.basic.bean

data class ClientVersion(
    val updateUrl: String,
    val versionCode: Int,
    val versionDesc: String? = null,
    val fileSize: String
)
