/*
 * Tags an instance list payload with the SPU id it belongs to.
 */
package com.talbera.transaction.bean

import com.talbera.basic.bean.InstanceListBean

data class FiltrateInstanceListResult(
    val spuId: Long,
    val payload: InstanceListBean
)
