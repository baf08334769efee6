/*
 * Tells whether a MessageItemBean row shows message content or a time marker.
 */
package com.talbera.message.bean

enum class MessageItemType {
    CONTENT,
    TIME
}
