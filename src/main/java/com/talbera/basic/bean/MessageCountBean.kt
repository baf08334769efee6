/*
 * Holds one message category's count and latest publish time; only those two fields are mutable.
 */
package com.talbera.basic.bean

data class MessageCountBean(
    val category: String,
    val categoryName: String,
    var lastPublished: Long,
    var count: Int
)
