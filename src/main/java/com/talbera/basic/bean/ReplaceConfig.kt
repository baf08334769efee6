/*
 * Wraps a single mutable replace rule string, which Kotlin keeps non-null.
 */
package com.talbera.basic.bean

data class ReplaceConfig(
    var replaceRule: String,
)
