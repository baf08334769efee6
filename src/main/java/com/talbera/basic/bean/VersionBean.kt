/*
 * Version-check result: two integers and an optional ClientVersion, null by default.
 */
package com.talbera.basic.bean

data class VersionBean(
    val newest: Int,
    val updateMust: Int,
    val newestClientVersion: ClientVersion? = null
)
