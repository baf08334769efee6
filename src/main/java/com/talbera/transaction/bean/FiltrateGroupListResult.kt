/*
 * Tags an API result holding group beans with its SPU id.
 */
package com.talbera.transaction.bean

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean

data class FiltrateGroupListResult(
    val spuId: Long,
    val result: ApiBaseResult<List<GroupBean>>
)
