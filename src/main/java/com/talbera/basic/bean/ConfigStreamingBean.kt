/*
 * Mutable pair of non-null codec and decoding strings, with no defaults.
 */
package com.talbera.basic.bean

data class ConfigStreamingBean(
    var codec: String,
    var decoding: String,
)
