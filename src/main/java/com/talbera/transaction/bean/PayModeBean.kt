/*
 * A payment mode with its default flag and the pay channel codes it enables.
 */
package com.talbera.transaction.bean

import java.io.Serializable

data class PayModeBean(
    var payModeCode: String,
    var payModeName: String,
    var default: Boolean,
    val enablePayChannelCodes: List<String>
) : Serializable
