/*
 * Bundles a group's instance-count data, which may be null, with two flags and a mutable keyword.
 */
package com.talbera.basic.bean

data class RequestInstanceCountSuccessResult(
    val groupId: Long,
    val data: InsCountBean?,
    val refreshDialog: Boolean,
    val isShowLoading: Boolean,
    var keyword: String
)
