/*
 * Holds keyword search hits for one SPU id, with an empty list by default.
 */
package com.talbera.transaction.bean

import com.talbera.basic.bean.InstanceBean

data class FiltrateSearchResult(
    val spuId: Long,
    val keyword: String,
    val instances: List<InstanceBean> = ArrayList()
)
