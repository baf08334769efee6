/*
 * Reports a failure message tied to a single SPU id.
 */
package com.talbera.transaction.bean

data class FiltrateSpuFail(
    val spuId: Long,
    val message: String
)
