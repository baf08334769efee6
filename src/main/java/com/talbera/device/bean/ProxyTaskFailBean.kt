/*
 * Serializable pairing of a proxy task id with its per-instance failure reasons.
 */
package com.talbera.device.bean

import java.io.Serializable

data class ProxyTaskFailBean(
    val failList: List<ReasonBean>,
    val proxyTaskId: Long
) : Serializable
