/*
 * Top-level extensions let callers read one field from any FilterParams without branching: a
 * subclass of the wrong kind yields that field's unset value, and the as- helpers return null
 * instead.
 */
@file:JvmName("FilterParamsKt")

package com.talbera.basic.bean

// ============================================================
// 统一字段访问扩展：调用方"想要哪个字段"，不关心当前是哪个子类
// ============================================================

val FilterParams.insStatus: Int get() = (this as? FilterParams.InsParams)?.status ?: FilterParams.STATUS_ALL
/**
 * For OrderParams or ProxyParams this gives 0L, the same as an InsParams with no group.
 */
val FilterParams.groupId: Long get() = (this as? FilterParams.InsParams)?.groupId ?: 0L
val FilterParams.spuType: Int get() = (this as? FilterParams.OrderParams)?.spuType ?: 0
val FilterParams.orderType: Int get() = (this as? FilterParams.OrderParams)?.orderType ?: 0
val FilterParams.source: Int get() = (this as? FilterParams.ProxyParams)?.source ?: 0

/**
 * Inside each branch the smart cast makes the member hasFilter win over this extension, so the
 * call reaches the subclass rule rather than recursing.
 */
fun FilterParams.hasFilter(): Boolean =
    when (this) {
        is FilterParams.InsParams -> hasFilter()
        is FilterParams.OrderParams -> hasFilter()
        is FilterParams.ProxyParams -> hasFilter()
    }

// ============================================================
// Typed 扩展：转换为具体子类，类型不符时为 null
// ============================================================

fun FilterParams.asInsParams(): FilterParams.InsParams? = this as? FilterParams.InsParams
fun FilterParams.asOrderParams(): FilterParams.OrderParams? = this as? FilterParams.OrderParams
fun FilterParams.asProxyParams(): FilterParams.ProxyParams? = this as? FilterParams.ProxyParams
