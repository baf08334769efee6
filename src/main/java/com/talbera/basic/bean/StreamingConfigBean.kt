/*
 * Mutable holder of two strings, codec and decoding, with no defaults.
 */
package com.talbera.basic.bean

data class StreamingConfigBean(
    var codec: String,
    // 串流解码格式
    var decoding: String
)
