/*
 * Parses spuIds as one Long; null or non-numeric text, like "1,2", yields 0L.
 */
package com.talbera.transaction.bean

import com.talbera.basic.bean.InstanceReqBean

fun InstanceReqBean.scopeSpuId(): Long = spuIds?.toLongOrNull() ?: 0L
