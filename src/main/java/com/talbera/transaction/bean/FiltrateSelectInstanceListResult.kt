/*
 * Groups mutable instance lists under each GroupBean key, tagged with one SPU id.
 */
package com.talbera.transaction.bean

import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean

data class FiltrateSelectInstanceListResult(
    val spuId: Long,
    val data: Map<GroupBean, MutableList<InstanceBean>>
)
