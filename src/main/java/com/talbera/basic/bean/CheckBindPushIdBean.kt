/*
 * Immutable holder for a single integer action value.
 */
package com.talbera.basic.bean

data class CheckBindPushIdBean(
    val action: Int,
)
