/*
 * Holds a single mutable Long giving the maximum share duration.
 */
package com.talbera.basic.bean

data class SharingConfig(
    var maxShareDuration: Long,
)
