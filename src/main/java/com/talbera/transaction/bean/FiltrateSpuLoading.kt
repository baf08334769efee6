/*
 * Flags whether one SPU id is loading, with true meaning in progress.
 */
package com.talbera.transaction.bean

data class FiltrateSpuLoading(
    val spuId: Long,
    val loading: Boolean
)
